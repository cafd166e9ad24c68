/*
 * Shows a feature block built much like the recommendation block. The first book gets a
 * banner-style cover with name, category and word count, and the rest fill a two-column grid
 * through BookFlowAdapter. Clicks on either open the book's detail page and log the block id,
 * position and module tag. The "more" link appears only for blocks with a non-zero section id.
 */
package app.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.EventReporter;
import app.adapter.BookFlowAdapter;
import app.bookshelf.nav.BookNavigator;
import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.core.base.adapter.BaseAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.ArrayList;
import java.util.List;

public class SpecialModuleAdapter extends BaseAdapter<Base_Bean> {
    /**
     * Passed to getModuleTag in every click log of this block.
     */
    public int moduleIndex;
	
	public SpecialModuleAdapter(View.OnClickListener listener,int mod_index) {
		super(listener);
        this.moduleIndex=mod_index;
	}

	@Override
	public View getView(Base_Bean data, int position, View convertView, ViewGroup aparent) {
		View view=inflate(LayoutIds.find_special);
        Holder holder=new Holder();
		holder.title=(TextView) view.findViewById( ViewIds.mod2_title);
		// The title is drawn with fake bold on its paint rather than with a bold typeface.
		holder.title.getPaint().setFakeBoldText (true);
        holder.dec=(TextView) view.findViewById( ViewIds.mod2_title2);
		holder.bookcover= (ImageView) view.findViewById( ViewIds.mod2_bookcover1);
		holder. bookName=(TextView) view.findViewById( ViewIds.mod2_bookname1);
		holder.classfy=(TextView) view.findViewById( ViewIds.mod2_classfy1);
		holder.wordcount=(TextView) view.findViewById( ViewIds.mod2_wordcounts1);
		holder.bookrecycle=(RecyclerView) view.findViewById( ViewIds.special_ry);

	    holder.bookLayout=(LinearLayout) view.findViewById( ViewIds.book);// 书

		holder.more=(TextView) view.findViewById( ViewIds.more);
		holder.more_inner=(LinearLayout) view.findViewById( ViewIds.inner_more_novel);
		// The "more" link goes to the constructor's listener, which reads the block bean that
		// bindView puts on its tag.
		holder.more_inner.setOnClickListener( listener);

		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View convertView) {

		final Bean_HomeList homelist=(Bean_HomeList)data;
		// Index 0 is read without a check below, so the list needs at least one book.
		final List<Bean_Book> books= homelist.getTr_booklist();
	    Holder holder=(Holder) convertView.getTag();
		bindText(holder.title,homelist.getName());
		if(!TextUtils.isEmpty(homelist.getDesc()))
		   bindText(holder.dec ," · "+homelist.getDesc());
		// The cover uses the banner image options rather than the cover options.
		ImageHelper.displayImageWithOptions( books.get(0). getBookimage(), holder.bookcover, ImageOptions.bannerOptions);
		holder.bookName.setText( books.get(0). getBookname());
		holder. classfy.setText(books. get(0). getClassname());
		holder.wordcount.setText(ReaderFormats.formatWordCount(books.get(0).getContentbyte()));

		holder.bookLayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Bean_Book book=books.get(0);
            	BookNavigator.openBookDetailById( getActivity(), 1, book.getNovelid(), book.getBookname() );
                // The featured book is logged as position "1".
                EventReporter.logEvent(activity, homelist.getBlockstaticid(), "1", getModuleTag(moduleIndex));
			}
		});

        // Copies books 1 to n-1 for the grid, so a one-book list gives an empty grid.
        final List<Bean_Book> bookList=new ArrayList<Bean_Book>();
 		for(int i=1;i<books.size();i++)
 		   bookList.add(books.get(i));
		// Two vertical columns, with nested scrolling disabled so the grid scrolls with its parent
		// list.
		holder.bookrecycle.setLayoutManager(new GridLayoutManager(convertView.getContext() ,2,GridLayoutManager.VERTICAL,false));
		final BookFlowAdapter bookFlowAdapter = new BookFlowAdapter(convertView.getContext(),bookList);
        holder.bookrecycle.setNestedScrollingEnabled(false);
        bookFlowAdapter.setListener(new BookFlowAdapter.BookClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bean_Book book=bookList.get(position);
                BookNavigator.openBookDetailById(getActivity(),1,book.getNovelid(),book.getBookname());
                // Grid position is offset by 2, so the first grid book logs "2", right after the
                // featured one.
                EventReporter.logEvent(activity, homelist.getBlockstaticid(), ""+(position+2), getModuleTag(moduleIndex));
            }
        });
		holder.bookrecycle.setAdapter(bookFlowAdapter);

		// A zero section id hides the "more" link. Any other id shows the section name and tags
		// the link with the block bean.
		if(homelist.getSectionid( )!=0) {
			holder.more_inner.setVisibility(View.VISIBLE);
			bindText(holder.more,homelist.getSectionname());
			holder.more_inner.setTag(homelist);
		}else 
			holder.more_inner.setVisibility(View.GONE);

	}
	
/**
 * Views of one feature block, looked up once in getView and read back from the view tag in
 * bindView.
 */
public class Holder{ 
	
    public TextView title;
    public TextView dec;
    public TextView more;
    public LinearLayout more_inner;
	
	public ImageView bookcover;
	public TextView bookName;
	public TextView classfy;
	public TextView wordcount;
    public RecyclerView bookrecycle;
    public LinearLayout bookLayout;

	
}

}
