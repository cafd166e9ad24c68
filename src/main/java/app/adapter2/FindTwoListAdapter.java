/*
 * Renders a block as a titled two-column grid of all its books, with an optional "more" row.
 * createView caches the views in a TwoListHolder stored as the view tag. bindData builds a fresh
 * BookTwoColumnAdapter on each bind and wires its item clicks to open the book detail page and log
 * an event. The "more" row shows only when the block's section id is nonzero.
 */
package app.adapter2;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.account.EventReporter;
import app.adapter.BookTwoColumnAdapter;
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

import java.util.List;

public class FindTwoListAdapter extends BaseAdapter<Base_Bean> {
	/**
	 * Module index of this block; it is passed to getBlockName for the logged block name.
	 */
	public int position;
	
	public FindTwoListAdapter(View.OnClickListener onClickListener,int modulePosition) {
		super(onClickListener);
		this.position=modulePosition;
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		View view=inflate(LayoutIds.find_list_two);
		TwoListHolder holder=new TwoListHolder();
		
		holder.title=(TextView)view.findViewById(ViewIds.mod5_title);
		holder.title.getPaint().setFakeBoldText(true);
		holder.subtitle=(TextView)view.findViewById(ViewIds.mod5_title2);
		holder.bookList=(RecyclerView)view.findViewById(ViewIds.list_two_ry);
		holder.moreText  =(TextView)view.findViewById(ViewIds.more);
		holder.moreLayout=(LinearLayout)view.findViewById(ViewIds.inner_more_novel);
		holder.moreLayout.setOnClickListener(clickListener);
		
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bean_HomeList homeList=(Bean_HomeList) object;
		final List<Bean_Book>books=homeList.getTr_booklist();
		TwoListHolder holder=(TwoListHolder)view.getTag();
		
		setText(holder.title, homeList.getName());
		
		// The description is written only when non-empty, and the " · " prefix separates it from
		// the title.
		if(!TextUtils.isEmpty(homeList.getDesc()))
			setText(holder.subtitle, " · "+homeList.getDesc());
		
		final BookTwoColumnAdapter columnAdapter = new BookTwoColumnAdapter(view.getContext(),books);
		
		// With a span of 2, books fill the rows left to right, so item 3 sits in the second row,
		// right column.
		GridLayoutManager manager=new GridLayoutManager(view.getContext(), 2,GridLayoutManager.VERTICAL,false);
		holder.bookList.setLayoutManager(manager);
		holder.bookList.setNestedScrollingEnabled(false);
		columnAdapter.setItemClickListener(new BookTwoColumnAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Bean_Book book = books.get(position);
				BookNavigator.openBookDetailById(getActivity(), 1,book.getNovelid(), book.getBookname());

				// The logged slot is the 1-based index (item 0 logs "1"). The qualified
				// this.position is used because the callback parameter hides the field.
				EventReporter.logEvent(activityOf(FindTwoListAdapter.this),homeList.getBlockstaticid(),(position + 1)+"",getBlockName(FindTwoListAdapter.this.position));

			}
		});
		holder.bookList.setAdapter(columnAdapter);
		
		// Tagging moreLayout with the block lets the shared click listener know which section to
		// open.
		if(homeList.getSectionid()!=0){
			holder.moreLayout.setVisibility(View.VISIBLE);
			setText(holder.moreText, homeList.getSectionname());
			holder.moreLayout.setTag(homeList);
		}else
			holder.moreLayout.setVisibility(View.GONE);
		
	}

	private static Activity activityOf(FindTwoListAdapter adapter){
		return adapter.activity;
	}
	public class TwoListHolder{
		public TextView title;
		public TextView subtitle;
		public RecyclerView bookList;
		public LinearLayout moreLayout;
		public TextView moreText;
	}

}
