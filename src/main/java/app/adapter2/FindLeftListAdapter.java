/*
 * Renders a block as a titled single-column list of all its books, with an optional "more" row.
 * createView caches the views in a LeftListHolder set as the view tag, and bindData builds a fresh
 * BookListAdapter for the block's books on every bind. A tap on a book opens its detail page and
 * then logs an event chosen by the block's page type. The "more" row shows only for a nonzero
 * section id and is tagged with the block for the shared listener.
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
import app.adapter.BookListAdapter;
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

import java.util.List;

public class FindLeftListAdapter extends BaseAdapter<Base_Bean> {
	/**
	 * The value -1 stays when the one-argument constructor is used; it is then what gets passed to
	 * getBlockName for page type 1.
	 */
	public int position=-1;
	
	public FindLeftListAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}
	
	public FindLeftListAdapter(View.OnClickListener onClickListener,int modulePosition) {
		super(onClickListener);
		this.position=modulePosition;
	}
	
	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		
		View view=inflate(LayoutIds.find_list_left);
		LeftListHolder holder=new LeftListHolder();
		
		holder.title=(TextView)view.findViewById(ViewIds.mod3_title);
		holder.title.getPaint().setFakeBoldText(true);
		holder.subtitle=(TextView)view.findViewById(ViewIds.mod3_title2);
		holder.bookList=(RecyclerView)view.findViewById(ViewIds.find_left_ry);
		
		holder.moreText  =(TextView)view.findViewById(ViewIds.more);
		holder.moreLayout=(LinearLayout)view.findViewById(ViewIds.inner_more_novel);
		
		holder.moreLayout.setOnClickListener(clickListener);
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bean_HomeList homeList=(Bean_HomeList) object;
		// These values are final because the item-click callback below captures them.
		final List<Bean_Book>books=homeList.getTr_booklist();
		LeftListHolder holder=(LeftListHolder)view.getTag();
		
		setText(holder.title,homeList.getName());
		if(!TextUtils.isEmpty(homeList.getDesc()))
		  setText(holder.subtitle, " · "+homeList.getDesc());
		
		BookListAdapter listAdapter=new BookListAdapter(view.getContext(),books);
		
		// A GridLayoutManager with span 1 lays the books out as a plain vertical list.
		GridLayoutManager manager=new GridLayoutManager(view.getContext(), 1,GridLayoutManager.VERTICAL,false);
		holder.bookList.setLayoutManager(manager);
		// Turning nested scrolling off keeps the inner list from scrolling apart from the outer
		// page.
		holder.bookList.setNestedScrollingEnabled(false);
		listAdapter.setItemClickListener(new BookListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Bean_Book book= books.get(position);

				BookNavigator.openBookDetailById(getActivity(), 1,book.getNovelid(), book.getBookname());

				// page type: 1 find page, 2 book details, 3 editor's recommendation
				String blockName=null;
				// The logged slot is the 1-based index, so a tap on item 0 logs "1". Page type 1
				// takes its block name from the module position, page type 2 uses a fixed name and
				// the block's static id, and page type 3 uses a fixed static id and a fixed name.
				// Any other page type only navigates and logs nothing.
				if(homeList.getPagetype()==1) {
					blockName=getBlockName(FindLeftListAdapter.this.position);
					EventReporter.logEvent(activityForRecommend(FindLeftListAdapter.this),homeList.getBlockstaticid(), (position + 1)+"",blockName);
				} else if(homeList.getPagetype()==2) {
					blockName="book_details_tuijianwei";//详情页模块
					EventReporter.logEvent(activityForDetails(FindLeftListAdapter.this),homeList.getBlockstaticid(), (position + 1) +"",blockName);
				} else if(homeList.getPagetype()==3) {
					blockName="reading_page_booktuijian_tuijianwei";
					EventReporter.logEvent(activityForEditor(FindLeftListAdapter.this),"bianjituijian", (position + 1) + "",blockName);
				}
			}
		});
		holder.bookList.setAdapter(listAdapter);
		
		if(homeList.getSectionid()!=0){
			holder.moreLayout.setVisibility(View.VISIBLE);
			setText(holder.moreText, homeList.getSectionname());
			holder.moreLayout.setTag(homeList);
		}else
			holder.moreLayout.setVisibility(View.GONE);
		
	}

	/**
	 * All three helpers return the same activity field.
	 */
	private static Activity activityForRecommend(FindLeftListAdapter adapter){
		return adapter.activity;
	}
	private static Activity activityForDetails(FindLeftListAdapter adapter){
		return adapter.activity;
	}
	private static Activity activityForEditor(FindLeftListAdapter adapter){
		return adapter.activity;
	}

	public class LeftListHolder{
		public TextView title;
		public TextView subtitle;
		public RecyclerView bookList;
		public LinearLayout moreLayout;
		public TextView moreText;
	}
}
