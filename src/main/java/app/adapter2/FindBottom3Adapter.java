/*
 * Renders one home-list block as a featured first book followed by a three-column grid holding the
 * remaining books. createView inflates the row and stores a Bottom3Holder as the view tag, and
 * bindData reads that tag back, so createView must have run on the view before it is bound.
 * Tapping the featured card or a grid cell opens the book detail page and logs an event with the
 * block's static id, a 1-based slot number and a block name looked up from the module position
 * given at construction. The "more" row appears only when the block has a nonzero section id.
 */
package app.adapter2;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.account.EventReporter;
import app.adapter.ThreeColumnBookAdapter;
import app.bookshelf.nav.BookNavigator;
import reader.display.theme.ReaderFormats;
import app.image.ImageLoader;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindBottom3Adapter extends BaseAdapter<Base_Bean> {
	/**
	 * Module index of this block on the page; it is passed to getBlockName when click events are
	 * logged.
	 */
	public int position;
	
	public FindBottom3Adapter(View.OnClickListener onClickListener,int modulePosition) {
		super(onClickListener);
		this.position=modulePosition;
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		
		// The holder fields below are looked up once here so bindData can reach them through the
		// tag instead of searching the view tree again.
		View view =  inflate(LayoutIds.find_bottom3_layout);
		Bottom3Holder holder=new Bottom3Holder();
		
		holder.title=(TextView)view.findViewById(ViewIds.mod1_title);
		holder.title.getPaint().setFakeBoldText(true);
		holder.desc=(TextView)view.findViewById(ViewIds.mod1_dec);
		holder.cover=(ImageView)view.findViewById(ViewIds.mod1_bookcover1);
		holder.bookName=(TextView)view.findViewById(ViewIds.mod1_bookname1);
		holder.author=(TextView)view.findViewById(ViewIds.mod1_author1);
		holder.classify=(TextView)view.findViewById(ViewIds.mod1_classfy1);
		holder.wordCount=(TextView)view.findViewById(ViewIds.mod1_wordcounts1);
		holder.intro=(TextView)view.findViewById(ViewIds.mod1_desc);
		
		holder.recyclerView=(RecyclerView)view.findViewById(ViewIds.recommend_book_ry);
		holder.bookLayout=(RelativeLayout)view.findViewById(ViewIds.mod1_book1);
		holder.moreText  =(TextView)view.findViewById(ViewIds.more);	
		holder.moreLayout=(LinearLayout)view.findViewById(ViewIds.inner_more_novel);
		// The shared listener gets the block through the tag that bindData sets on moreLayout.
		holder.moreLayout.setOnClickListener(clickListener);

		view.setTag(holder);
		return view;
	}

	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bottom3Holder holder=(Bottom3Holder)view.getTag();
		final Bean_HomeList homeList=(Bean_HomeList) object;
		// bindData expects this list to hold at least one book, because the featured card reads
		// index 0 without a size check.
		final List<Bean_Book>books=homeList.getTr_booklist();
		
		setText(holder.title, homeList.getName());
		// The description is written only when non-empty, and the " · " prefix separates it from
		// the title.
		if(!TextUtils.isEmpty(homeList.getDesc()))
			setText(holder.desc, " · "+homeList.getDesc());
		
		setText(holder.bookName, books.get(0).getBookname());
		setText(holder.author, books.get(0).getAuthorname());
		setText(holder.classify, books.get(0).getClassname());
		setText(holder.wordCount, ReaderFormats.formatWordCount(books.get(0).getContentbyte()));
		setText(holder.intro, books.get(0).getOnewordintro());
		
		// The listener reads books.get(0) when the tap happens, so it always opens the featured
		// book; its logged slot is the fixed string "1".
		holder.bookLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bean_Book book= books.get(0);
				BookNavigator.openBookDetailById(getActivity(), 1,book.getNovelid(), book.getBookname());
				EventReporter.logEvent(firstListActivity(FindBottom3Adapter.this),homeList.getBlockstaticid(),"1",getBlockName(position));


				
			}
		});
		// The cover URL comes from bookimage and falls back to image when bookimage is empty.
		ImageLoader.displayImage(TextUtils.isEmpty(books.get(0).getBookimage())?books.get(0).getImage():books.get(0).getBookimage(),
                holder.cover, ImageOptions.coverOptions);

		
		// the first book is shown on its own, the rest go into the grid
		final List<Bean_Book> restBooks =new ArrayList<Bean_Book>();
		// Starting at 1 skips the featured book, so grid index i holds books[i+1].
		for (int i = 1; i < books.size(); i++) {
			restBooks.add(books.get(i));
		}
		// A new grid adapter and layout manager are created on every bind, so the grid always
		// shows the current block's books.
		final ThreeColumnBookAdapter newAdapter=new ThreeColumnBookAdapter(getActivity(),restBooks);
		GridLayoutManager layoutManager=new GridLayoutManager(view.getContext(), 3,GridLayoutManager.VERTICAL,false);
		holder.recyclerView.setLayoutManager(layoutManager);
		// Turning nested scrolling off stops the inner grid from scrolling on its own inside the
		// outer list.
		holder.recyclerView.setNestedScrollingEnabled(false);

		newAdapter.setItemClickListener(new ThreeColumnBookAdapter.ThreeColumnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Bean_Book book = restBooks.get(position);
				BookNavigator.openBookDetailById(getActivity(), 1,book.getNovelid(), book.getBookname());

				// The slot number is position + 2 because grid cell 0 is the block's second book
				// (slot 1 is the featured one). For example, a tap on grid cell 2 logs "4". The
				// qualified FindBottom3Adapter.this.position is needed because the callback
				// parameter hides the field.
				EventReporter.logEvent(secondListActivity(FindBottom3Adapter.this),homeList.getBlockstaticid(),(position + 2)+"",getBlockName(FindBottom3Adapter.this.position));


			}
		});

		holder.recyclerView.setAdapter(newAdapter);
		
		if(homeList.getSectionid()!=0){
			holder.moreLayout.setVisibility(View.VISIBLE);
			setText(holder.moreText, homeList.getSectionname());
			// Tagging moreLayout with the block lets the shared click listener know which section
			// to open.
			holder.moreLayout.setTag(homeList);
		}else
			holder.moreLayout.setVisibility(View.GONE);
	}

	/**
	 * Both helpers return the same activity field.
	 */
	private static Activity firstListActivity(FindBottom3Adapter adapter){
		return adapter.activity;
	}
	private static Activity secondListActivity(FindBottom3Adapter adapter){
		return adapter.activity;
	}

	public class Bottom3Holder{
		public TextView title;
		public TextView desc;
		public ImageView cover;
		public TextView bookName;
		public TextView author;
		public TextView classify;
		public TextView wordCount;
		public TextView intro;
		
		public RecyclerView recyclerView;
		public RelativeLayout bookLayout;
		public LinearLayout moreLayout;
		public TextView moreText;
	}
	
}
