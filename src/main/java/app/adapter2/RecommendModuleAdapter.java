/*
 * Shows a recommendation block. The first book in the block's list is laid out in detail (cover,
 * name, author, category, word count, intro), and the remaining books go into a four-column grid.
 * bindView reads the Holder cached by getView and wires per-book clicks that open the book's
 * detail page and log the click with its position. It also shows a "more" link when the block has
 * a section.
 */
package app.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.EventReporter;
import app.adapter.BookListAdapter2;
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

public class RecommendModuleAdapter extends BaseAdapter<Base_Bean>{
    /**
     * Starts at -1 but is set by the only constructor; it is passed to getModuleTag when logging
     * clicks.
     */
    public int moduleIndex = -1;

	public RecommendModuleAdapter(View.OnClickListener listener, int mod_index) {
		super(listener);
        this.moduleIndex = mod_index;
	}

	@Override
	public View getView(Base_Bean data, int position, View convertView, ViewGroup aparent) {
		View view=inflate(LayoutIds.find_recommend_layout);
        Holder holder=new Holder();
		holder.title=(TextView) view.findViewById( ViewIds.mod1_title);
		// The title is drawn with fake bold on its paint rather than with a bold typeface.
		holder.title.getPaint().setFakeBoldText (true);

		holder.dec=(TextView) view.findViewById( ViewIds.mod1_dec);

		holder.bookcover=(ImageView) view.findViewById( ViewIds.mod1_bookcover1);
        holder.bookName=(TextView) view.findViewById( ViewIds.mod1_bookname1);
        holder.author=(TextView) view.findViewById( ViewIds.mod1_author1);
	    holder.classify=(TextView) view.findViewById( ViewIds.mod1_classfy1);
	    holder.wordcount=(TextView) view.findViewById( ViewIds.mod1_wordcounts1);
	    holder.intro=(TextView) view.findViewById( ViewIds.mod1_desc);
	    holder.bookrecycle=(RecyclerView) view.findViewById( ViewIds.recommend_book_ry);
		holder. book=(RelativeLayout) view.findViewById( ViewIds.mod1_book1);// 书

		holder.more=(TextView) view.findViewById( ViewIds.more);
		holder.more_inner=(LinearLayout) view.findViewById( ViewIds.inner_more_novel);
		// The "more" link uses the shared listener, and bindView tags it with the block bean so
		// that listener can tell which block was clicked.
		holder.more_inner.setOnClickListener( listener);

		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View convertView) {
	    Holder holder=(Holder) convertView.getTag();
		final Bean_HomeList homelist=(Bean_HomeList)data;
	    // The list must hold at least one book, since index 0 is read without a check for the
	    // featured entry.
	    final  List<Bean_Book>books= homelist.getTr_booklist();

	    bindText(holder.title,homelist.getName());
		// The description is added with a " · " prefix only when it is non-empty.
		if(!TextUtils.isEmpty(homelist.getDesc()))
			bindText(holder.dec," · "+homelist.getDesc() );
		bindText(holder.bookName,books.get(0).getBookname());
		bindText(holder.author,books.get(0).getAuthorname());
		bindText(holder.classify,books. get(0). getClassname());
		bindText(holder.wordcount, ReaderFormats.formatWordCount(books.get(0).getContentbyte()));
		bindText(holder.intro, books.get(0).getOnewordintro());


 		// A click on the featured book opens its detail page and logs it as position "1".
 		holder.book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Bean_Book book=books.get(0);
            	BookNavigator.openBookDetailById( getActivity(), 1, book.getNovelid(), book.getBookname() );
                EventReporter.logEvent(activity, homelist.getBlockstaticid(), "1", getModuleTag(moduleIndex));

			}
		});


		ImageHelper.displayImageWithOptions(books.get(0).getBookimage(), holder.bookcover, ImageOptions.coverOptions);


        // Books after the first form the grid, so a block of five books gives the grid four
        // entries, indexed 0 to 3.
        final List<Bean_Book> bookslist=new ArrayList<>();
 		for(int i=1;i<books.size();i++)
 		   bookslist.add(books.get(i));

		final BookListAdapter2 bookListadapter2 = new BookListAdapter2(getActivity(),bookslist);
		// Four vertical columns; nested scrolling is disabled so the grid scrolls with its parent
		// list.
		holder.bookrecycle.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,GridLayoutManager.VERTICAL,false));
        holder.bookrecycle.setNestedScrollingEnabled(false);
        bookListadapter2.setListener(new BookListAdapter2.BookClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bean_Book book=bookslist.get(position);
                BookNavigator.openBookDetailById( getActivity(), 1, book.getNovelid(), book.getBookname() );
                // Grid position 0 is the second book overall, hence position+2: the first grid
                // item logs "2", following the featured book's "1".
                EventReporter.logEvent(activity, homelist.getBlockstaticid(), ""+(position+2), getModuleTag(moduleIndex));
            }
        });
		holder.bookrecycle.setAdapter(bookListadapter2);

		// A section id of 0 hides the "more" link; any other id shows it with the section name.
		if(homelist.getSectionid( )!=0) {
			holder.more_inner.setVisibility(View.VISIBLE);
			bindText(holder.more,homelist.getSectionname());
			holder.more_inner.setTag(homelist);
		}else 
			holder.more_inner.setVisibility(View.GONE);

	}
	
public class Holder{ 
	
    public TextView title;
    public TextView dec;
    public TextView more;
    public LinearLayout more_inner;

	public ImageView bookcover;
    public TextView bookName;
    public TextView author;
    public TextView classify;
    public TextView wordcount;
    public TextView intro;
    public RecyclerView bookrecycle;
	public RelativeLayout book;

	
}

}
