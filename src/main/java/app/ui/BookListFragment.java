/*
 * Shows a paged list of books loaded from a URL given in the launching intent. The paging hooks of
 * BasePagingFragment are overridden here: requestPage sends the network request, parseList turns a
 * reply into rows and sets the page count, onFirstPageLoaded clears the adapter and onDataLoaded
 * appends rows to it. An empty reply ends paging and shows a one-time end-of-list footer. Tapping
 * a book row opens its detail page, and analytics page timing runs under the intent title.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter2.NormalBookAdapter;
import app.api.ApiUrls;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BasePagingFragment;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookListFragment extends BasePagingFragment<Base_Bean> {

	/**
	 * Created in createAdapter; the clear and append hooks below rely on it already existing.
	 */
	public ChapterListAdapter<Base_Bean> adapter;
	/**
	 * Both are set only when the intent has "key_loveurl"; without it the request gets a null URL
	 * and analytics is skipped.
	 */
	public String pageTitle, loveUrl;
	public ImmersionHelper statusBar;
	public View footerView;
	public TextView footerText;

	@Override
	public void onFirstPageLoaded() {
		adapter.clear();
	}

	@Override
	public void requestPage(int pageIndex, ResponseCallback responseListener) {
		ApiUrls.UrlBookListRequest request = new ApiUrls.UrlBookListRequest(responseListener,
				loveUrl, pageIndex);
		RequestExecutor.execute(request);
	}

	@Override
	public void onDataLoaded(List<Base_Bean> list) {
		adapter.addAll(list);
	}

	@Override
	public List<Base_Bean> parseList(Wf_BaseBean wf_BaseBean) {
		ListBean.BookList listBean = (ListBean.BookList) wf_BaseBean;
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		// An empty or missing result caps the page count at the current page, so paging stops
		// there; for example, an empty page 3 sets the count to 3.
		if (listBean.getResult() == null || listBean.getResult().size() == 0) {
			setPageCount(getCurrentPage());
			//提示没有更多数据
			if(footerContainer.getChildCount() == 0) {
				footerView = LayoutInflater.from(getContext())
						.inflate(LayoutIds.wf_loading_more, null);
				footerText = (TextView) footerView
						.findViewById(ViewIds.xlistview_footer_loadcomp);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText("没有更多了...");
				footerContainer.addView(footerView);
			}
		} else {
			list.addAll(listBean.getResult());
			// A non-empty page leaves paging open-ended, because the reply gives no total.
			setPageCount(Integer.MAX_VALUE);
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.nomal_contain_inner) {
			// Rows carry their Bean_Book as the view tag; a tap on anything else is ignored.
			if (!(v.getTag() instanceof Bean_Book)) {
				return;
			}
			Bean_Book book = (Bean_Book) v.getTag();
			if (book == null) {
				return;
			}

			BookNavigator.openBookDetailById(this.getActivity(),1,book.getNovelid(),book.getBookname());
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (statusBar != null)
			statusBar.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start use the same title, so each visit is timed under one name.
		if (!TextUtils.isEmpty(pageTitle))
			MobclickAgent.onPageEnd(pageTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(pageTitle))
			MobclickAgent.onPageStart(pageTitle);
	}

	@Override
	public void readTitleFromIntent(Intent intent) {
		super.readTitleFromIntent(intent);
		if (intent.hasExtra("key_loveurl")) {
			loveUrl = intent.getStringExtra("key_loveurl");
			pageTitle = intent.getStringExtra("key_title");
		}
	}

	@Override
	public void registerEvents() {
		super.registerEvents();
		// The cast fails when the host activity is another type; the exception is swallowed so
		// setup continues.
		try {
			((WL_NomalActivity) getActivity()).showRightEntry();
		} catch (Exception e) {
		}
		// Released again in onDestroy.
		statusBar = ImmersionHelper.with(this);
		statusBar.fitsSystemWindows(true);
		statusBar.fullScreen(false);
		statusBar.statusBarDarkFont(true);
		statusBar.init();
		rootView.setBackgroundColor(Color.WHITE);

	}
	
	@Override
	public ListAdapterBase<Base_Bean> createAdapter() {
		// Every row uses view type 0, drawn by NormalBookAdapter.
		adapter = new ChapterListAdapter<Base_Bean>(getActivity());
		adapter.addType(0, new NormalBookAdapter(this));
		return adapter;
	}
}
