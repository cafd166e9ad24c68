/*
 * Shows a paged list of books in one of two sort orders, high score or newest, picked by two tabs
 * that live in the host activity's layout. requestPage sends the current sortMode and page number
 * to the server. parseList turns each response into rows and sets the page count: a non-empty page
 * keeps paging open, and an empty page ends it and adds an end-of-list footer. onFirstPageLoaded
 * empties the adapter and onDataLoaded appends to it. A tab click that changes sortMode restyles
 * both tabs, reloads through onRefresh and scrolls back to the top.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.adapter2.HighmarkBookItem;
import app.api.ApiUrls;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 高分全本页
 */
public class HighScoreFragment extends BasePagingFragment<Base_Bean> {
	public TextView highMarkTab;
	public TextView newTab;
	/**
	 * 排序方式 0-高分 1-最新
	 */
	public int sortMode;
	/**
	 * Created in createAdapter; the load callbacks below clear and append to it, so they depend on
	 * createAdapter having run first.
	 */
	public ChapterListAdapter<Base_Bean> adapter;
	public ImmersionHelper immersionBar;
	/**
	 * Built lazily in parseList the first time an empty page comes back.
	 */
	public View footerView;
	public TextView footerText;

	@Override
	public void onFirstPageLoaded() {
		adapter.clearData();
	}

	@Override
	public void requestPage(int page, ResponseCallback callback) {
		RequestExecutor.execute(new ApiUrls.GaofenBookListRequest(
				sortMode,
				page, // 当前页
				callback));
	}

	@Override
	public void onDataLoaded(List<Base_Bean> items) {
		adapter.addData(items);
	}

	@Override
	public List<Base_Bean> parseList(Wf_BaseBean baseResponse) {
		// The cast assumes the request built in requestPage always yields a BookList; any other
		// response type throws ClassCastException here.
		ListBean.BookList response = (ListBean.BookList) baseResponse;
		List<Base_Bean> items = new ArrayList<Base_Bean>();
		if (response.getResult() != null
				&& response.getResult().size() != 0) {
			items.addAll(response.getResult());
			// The server gives no total, so a non-empty page sets the count to Integer.MAX_VALUE
			// and the next page is always asked for; the end is found only when a page comes back
			// empty.
			setPageCount(Integer.MAX_VALUE);
		} else {
			// An empty or null result caps the count at the current page. For example, an empty
			// page 4 sets the count to 4, so page 5 is never requested.
			setPageCount(getCurrentPage());
			// The child-count check stops repeated empty pages from stacking a second footer.
			if (footerContainer.getChildCount() == 0) {
				footerView = LayoutInflater.from(getContext())
						.inflate(LayoutIds.wf_loading_more, null);
				footerText = (TextView) footerView
						.findViewById(ViewIds.xlistview_footer_loadcomp);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText("");
				footerContainer.addView(footerView);
			}
		}
		return items;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.nomal_contain_inner) {
			// 书籍点击
			if (v.getTag() instanceof Bean_Book) {
				Bean_Book item = (Bean_Book) v.getTag();
				if (item != null) {
					BookNavigator.openBookDetailById(getActivity(),
							1, item.getNovelid(),
							item.getBookname());
				}
			}
			// A book tap returns here, so unlike a tab switch it never triggers a reload.
			return;
		} else if (v.getId() == ViewIds.high_mark) {
			// 点击高分
			if (sortMode == 1) {
				highMarkTab.setTextColor(0xFF222222);
				highMarkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

				newTab.setTextColor(0xFFCCCCCC);
				newTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				sortMode = 0;
			} else {
				return;
			}
		} else if (v.getId() == ViewIds.high_new) {
			if (sortMode == 0) {
				newTab.setTextColor(0xFF222222);
				newTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

				highMarkTab.setTextColor(0xFFCCCCCC);
				highMarkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				sortMode = 1;
			} else {
				return;
			}
		} else {
			return;
		}
		// Reached only after a mode change. requestPage reads the new sortMode on the reload, and
		// the list jumps back to its first row.
		onRefresh();
		listView.setSelection(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when registerEvents never ran.
		if (immersionBar != null) {
			immersionBar.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("高分全本页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("高分全本页面");
	}

	@Override
	public void registerEvents() {
		super.registerEvents();

		try {
			// If the host is not a WL_NomalActivity, or lacks these views, the exception is
			// swallowed and the tabs stay unbound.
			WL_NomalActivity activity = (WL_NomalActivity) getActivity();
			activity.findViewById(ViewIds.high_ll).setVisibility(View.VISIBLE);
			highMarkTab = (TextView) activity.findViewById(ViewIds.high_mark);
			newTab = (TextView) activity.findViewById(ViewIds.high_new);
			highMarkTab.setOnClickListener(this);
			newTab.setOnClickListener(this);
		} catch (Exception e) {
		}
		setActivityTitle("");
		immersionBar = ImmersionHelper.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.fullScreen(false);
		immersionBar.statusBarDarkFont(true);
		immersionBar.init();
		listView.setBackgroundColor(0xffffffff);
	}

	@Override
	public ListAdapterBase<Base_Bean> createAdapter() {
		adapter = new ChapterListAdapter<Base_Bean>(getActivity());
		// Every row uses item type 0, rendered by HighmarkBookItem, which is given this fragment.
		adapter.addItemType(0, new HighmarkBookItem(this));
		return adapter;
	}
}
