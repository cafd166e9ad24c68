/*
 * Base for list pages. It builds a layout holding a pull-to-refresh list, a loading indicator, a
 * no-result screen and extra containers, and switches between them with showLoading, hideLoading,
 * showNoResult and showList. The view tree is built only once; later onCreateView calls detach and
 * return the same root, so the fields and the adapter survive when the fragment's view is
 * recreated. createAdapter supplies the adapter, and registerEvents runs at the end of the first
 * build, after every view field is set. The fragment also listens to the list for pull and
 * item-click events.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import frame.adapter.ListAdapterBase;

import org.incoding.mini.ui.weiget.Wf_PullListView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 带下拉刷新列表的Fragment基类
 */
public abstract class BasePullListFragment<T> extends BaseFragment implements Wf_PullListView.ListViewPullListener, AdapterView.OnItemClickListener {
    /**
     * Kept across onCreateView calls; when non-null, the views below are already built.
     */
    public View rootView;
    public ListAdapterBase<T> listAdapter;
    public Wf_PullListView pullListView;
    public View noResultView;
    public LinearLayout footerContainer;
    public LinearLayout topContainer;
    public LinearLayout headerContainer;
    public LinearLayout bottomContainer;
    public TextView noResultText;
    public LinearLayout topView;
    public LinearLayout noResultLayout;
    public ImageView noResultImage;
    public View loadingContent;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView backToTopButton;
    /**
     * The same views as loadingContent, noResultView, topContainer (twice), headerContainer,
     * footerContainer and bottomContainer.
     */
    public View loadingView;
    public View emptyView;
    public LinearLayout containerLayout;
    public LinearLayout listContainer;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public LinearLayout bottomLayout;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflateLayout(LayoutIds.zz_pulllistview_container);
            noResultView = rootView.findViewById(ViewIds.zz_quanzi_noresult);
            noResultView.setOnClickListener(this);//error情况点击重试
            //加载中页面
            loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(ViewIds.nomal_loading_img);
            loadingContent = rootView.findViewById(ViewIds.nomal_loadingcontent);
            noResultLayout = (LinearLayout) rootView.findViewById(ViewIds.no_result_ll);
            noResultText = (TextView) rootView.findViewById(ViewIds.zz_quanzi_noresult_txt);
            TextView noResultText2 = (TextView) rootView.findViewById(ViewIds.zz_quanzi_noresult_txt2);
            TextView noResultText3 = (TextView) rootView.findViewById(ViewIds.zz_quanzi_noresult_txt3);
            TextView noResultText4 = (TextView) rootView.findViewById(ViewIds.zz_quanzi_noresult_txt4);
            noResultImage = (ImageView) rootView.findViewById(ViewIds.zz_quanzi_noresult_iv);

            pullListView = (Wf_PullListView) rootView.findViewById(ViewIds.wf_pulllistview);
            topContainer = (LinearLayout) rootView.findViewById(ViewIds.inner_top_contain);
            RelativeLayout rl = (RelativeLayout) rootView.findViewById(ViewIds.zz_book_layout);
            GifImageView image = (GifImageView) rootView.findViewById(ViewIds.zz_book_image);
            ImageView close = (ImageView) rootView.findViewById(ViewIds.zz_book_close);

            topView = (LinearLayout) rootView.findViewById(ViewIds.fragment_topview);
            // Header and footer are separate inflations of the same layout, added to the list so
            // pages can put views above and below the rows.
            headerContainer = (LinearLayout) inflateLayout(LayoutIds.zz_listtop_contain);
            footerContainer = (LinearLayout) inflateLayout(LayoutIds.zz_listtop_contain);
            bottomContainer = (LinearLayout) rootView.findViewById(ViewIds.inner_bottom_contain);
            loadingView = loadingContent;
            emptyView = noResultView;
            containerLayout = topContainer;
            listContainer = topContainer;
            headerLayout = headerContainer;
            footerLayout = footerContainer;
            bottomLayout = bottomContainer;

            // The adapter must exist before setAdapter, and createAdapter runs before any subclass
            // setup in onContentReady.
            listAdapter = createAdapter();
            pullListView.addHeaderView(headerContainer);
            pullListView.addFooterView(footerContainer);

            pullListView.setAdapter(listAdapter);

            pullListView.setPullLoadEnable(true);//底部加载
            pullListView.setPullRefreshEnable(true);//头部刷新
            pullListView.setListViewPullListener(this);
            backToTopButton = (ImageView) rootView.findViewById(ViewIds.inner_back_up);
            backToTopButton.setOnClickListener(this);

            // Runs once, after all views and the adapter are set, since subclasses such as the
            // paging list use them to start loading.
            registerEvents();
        } else {
            // A View can have only one parent, so the cached root is removed from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // These run on every onCreateView, for a freshly built root and for a reused one alike.
        pullListView.setOnItemClickListener(this);
        onContentReady();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * onContentReady
     * onCreateView结束时调用
     */
    public void onContentReady() {
    }

    /**
     * createAdapter
     */
    public abstract ListAdapterBase<T> createAdapter();

    /**
     * 注册事件
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
    }

    /**
     * Hides the list and the top view as well, so only the no-result screen is visible.
     */
    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
    }

    /**
     * Hides the list while the indicator shows; hideLoading shows the list again but leaves
     * topView hidden.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.smoothToShow();
        pullListView.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);

    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.smoothToHide();
        pullListView.setVisibility(View.VISIBLE);

    }

    public void setNoResultText(String msg) {
        if (noResultView != null) {
            noResultText.setText(msg);
        }
    }

    /**
     * Does not touch the loading view, so callers that were loading call hideLoading as well.
     */
    public void showList() {
        hideNoResultView();
        pullListView.setVisibility(View.VISIBLE);
    }

    public void hideNoResultView() {
        noResultView.setVisibility(View.GONE);
    }

    /**
     * showContent, showListView and finishLoading are aliases of showList, and updateFooter is an
     * alias of hideLoading.
     */
    public void showContent() {
        showList();
    }

    public void showListView() {
        showList();
    }

    public void finishLoading() {
        showList();
    }

    public void updateFooter() {
        hideLoading();
    }

    /**
     * Called when the list is scrolled to its end; a list that pages overrides loadNextPage.
     */
    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Empty by default, so a list that does not page ignores load-more.
     */
    public void loadNextPage() {
    }
}
