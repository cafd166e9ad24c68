/*
 * Adds page-by-page loading to the pull-to-refresh list. registerEvents wires up the list and asks
 * for page 1. Each request goes through the requestData hook chain with this fragment as its
 * callback. onResponse then either shows an empty, no-network or failure screen, or hands the
 * parsed rows to the page on the UI thread and advances currentPage. The loading flag stops
 * requests from overlapping: requestPage, onScroll and onRefresh all check it, and a refresh that
 * arrives mid-load is remembered and run when setLoading(false) clears the flag. The first good
 * response fixes pageCount, and scrolling near the end loads further pages until currentPage
 * passes it.
 */
package app.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.prinetra.commont.bean.ErrorBean;

import app.resource.DrawableIds;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.incoding.mini.ui.weiget.Wf_PullListView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 带分页的列表
 */
public abstract class BasePagingFragment<T> extends BasePullListFragment<T> implements AbsListView.OnScrollListener, ResponseCallback {

    public BasePagingFragment() {
        getClass().getSimpleName();
        new ArrayList<>();
    }

    /**
     * Number of the next page to request. It starts at 1, goes up by one after each page is shown,
     * and onRefresh resets it to 1.
     */
    public volatile int currentPage = 1;
    /**
     * Total number of pages; -1 until the first good response sets it from wf_pagesize or a page
     * calls setPageCount.
     */
    public volatile int pageCount = -1;
    /**
     * True from requestPage until a response path calls setLoading(false); while it is true,
     * further page requests are dropped and refreshes are held back.
     */
    public volatile boolean loading = false;
    /**
     * Set when onRefresh arrives during a load, so that setLoading(false) can run that refresh
     * once.
     */
    private volatile boolean refreshPending = false;
    /**
     * How many unseen rows may remain below the visible ones before onScroll asks for the next
     * page.
     */
    public int preloadThreshold = 5;
    /**
     * Null until the first good response, and null again after a refresh. Only whether it is null
     * is used, to tell whether pageCount has been read yet.
     */
    public PageState pageState;
    public Handler handler2 = new Handler();


    public Wf_PullListView listView;
    public ListAdapterBase<T> dataAdapter;

    /**
     * 获取“获取失败”的文字
     */
    public String getLoadFailedText() {
        return "加载失败，请重试";
    }

    /**
     * 获取“加载错误”的文字
     */
    public String getLoadErrorText() {
        return "加载失败，请重试";
    }

    /**
     * 获取“空数据”的文字
     */
    public String getEmptyText() {
        return "暂无数据";
    }

    public String getNoNetworkText() {
        return "网络君调皮了";
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 初始化ListView，在registerEvents中调用
     */
    public void setupListView(Wf_PullListView listView, ListAdapterBase<T> listAdapter) {
        this.listView = listView;
        this.dataAdapter = listAdapter;
        // Both must be non-null, or a RuntimeException is thrown before anything is requested.
        if (listView == null || listAdapter == null) {
            throw new RuntimeException("请初始化列表和适配器");
        }
        dataAdapter.attach(this);
        // Asks for the current page straight away, so setup also starts the first load.
        requestPage();
    }

    /**
     * 请求分页数据
     */
    public final void requestPage() {
        // One request at a time; a call made while loading is dropped, not queued.
        if (isLoading()) {
            return;
        }
        // Set before requesting, so a scroll, retry or refresh during the request is held off.
        setLoading(true);
        requestData(currentPage, this);
        // For a first load into an empty adapter, shows the loading view. showList hides any
        // earlier no-result screen, and the list is then hidden again so only the loading view is
        // seen.
        if (currentPage == 1 && dataAdapter != null && dataAdapter.getCount() == 0) {
            showLoading();
            showList();
            pullListView.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 判断列表是否较短
     */
    public final boolean isListShort(int listLength) {
        // A totalItemCount below 5 counts as short, and onScroll then never loads more by
        // scrolling.
        return listLength < 5;
    }

    /**
     * 末页时是否通知列表已无更多数据
     */
    public boolean shouldStopLoadMoreAtEnd() {
        return true;
    }

    /**
     * 请求分页的数据
     * Pages call this hook under several names; each name hands on to the next, so a page
     * overrides the one it uses: requestData, requestPage, loadPage, fetchPage, request or loadData.
     */
    public void requestData(int pageIndex, ResponseCallback callback) {
        requestPage(pageIndex, callback);
    }

    public void requestPage(int pageIndex, ResponseCallback callback) {
        loadPage(pageIndex, callback);
    }

    public void loadPage(int pageIndex, ResponseCallback callback) {
        fetchPage(pageIndex, callback);
    }

    public void fetchPage(int pageIndex, ResponseCallback callback) {
        request(pageIndex, callback);
    }

    public void request(int pageIndex, ResponseCallback callback) {
        loadData(pageIndex, callback);
    }

    /**
     * The end of the chain does nothing. A page must override one link and deliver a response to
     * the callback, or loading stays true and no later page is requested.
     */
    public void loadData(int pageIndex, ResponseCallback callback) {
    }

    /**
     * 当数据加载成功后调用
     */
    public void onDataLoaded(List<T> list) {
        // The default passes the rows to appendData. The list is cleared right after this returns,
        // so the rows must be copied rather than the list kept.
        appendData(list);
    }

    public void appendData(List<T> list) {
    }

    /**
     * 当第一页数据加载后调用
     */
    public void onFirstPageLoaded() {
        // Runs before page 1's rows are passed on, which lets a page drop rows from an earlier
        // load through clearData.
        clearData();
    }

    public void clearData() {
    }

    /**
     * 加载失败后调用
     */
    public void showLoadFailed() {
        // A failure on page 1 shows a full-screen message with a retry click. Later pages only
        // show a toast and keep the rows already loaded. In both cases loading is cleared inside
        // the posted Runnable.
        handler2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 1) {
                    hideLoading();
                    setNoResultText(getLoadFailedText());
                    showNoResult();
                    noResultImage.setImageResource(DrawableIds.noreslut);
                    // Replaces the fragment-wide click handler on this view with one that hides
                    // the view before retrying.
                    noResultView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noResultView.setVisibility(View.GONE);
                            onRetry();
                        }
                    });
                } else {
                    ToastUtil.show(false, getLoadErrorText());
                }
                setLoading(false);
            }
        });
    }

    /**
     * 数据为空时调用
     */
    public void showEmpty() {
        // Posted like the other screens; it clears loading and then calls the onEmptyShown hook
        // last.
        handler2.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                setNoResultText(getEmptyText());
                showNoResult();
                setLoading(false);
                noResultImage.setImageResource(DrawableIds.nodata);
                noResultLayout.setVisibility(View.GONE);
                onEmptyShown();
            }
        });

    }

    /**
     * 当显示空白时调用
     */
    public void onEmptyShown() {
    }

    /**
     * 没有网络时调用
     */
    public void showNoNetwork() {
        // The same split as showLoadFailed: page 1 gets the full screen with retry, and later
        // pages get a toast.
        handler2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 1) {
                    hideLoading();
                    setNoResultText(getNoNetworkText());
                    showNoResult();
                    noResultImage.setImageResource(DrawableIds.nosignal);
                    noResultView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noResultView.setVisibility(View.GONE);
                            onRetry();
                        }
                    });
                } else {
                    ToastUtil.show(false, getNoNetworkText());
                }
                setLoading(false);
            }
        });
    }

    /**
     * 重试
     */
    public void onRetry() {
        // Retries the current page number, which a failed load never advances.
        requestPage();
    }

    /**
     * 将bean里的数据解析成列表
     */
    public List<T> parseList(Wf_BaseBean bean) {
        return parseData(bean);
    }

    /**
     * The default gives an empty list, which on page 1 makes onResponse show the empty or
     * no-network screen; pages override this to read their rows from the bean.
     */
    public List<T> parseData(Wf_BaseBean bean) {
        return new ArrayList<>();
    }

    @Override
    public void onLoadMore() {
        // Replaces the parent's loadNextPage route and goes through the same loading guard as
        // every other request.
        requestPage();
    }

    @Override
    public void onResponse(Wf_BaseBean bean) {
        // A response counts as good only when isSucess is true and it is not an ErrorBean;
        // anything else goes to the failure branch.
        if (bean.isSucess() && !(bean instanceof ErrorBean)) {
            if (pageState == null) {
                // The first response fixes the page count; a negative wf_pagesize makes the
                // response show the load failure and return here.
                if (bean.getWf_pagesize() < 0) {
                    showLoadFailed();
                    return;
                }
                //首次获取分页数据，分页状态
                pageState = new PageState();
                pageCount = bean.getWf_pagesize();
            }

            final List<T> list = parseList(bean);
            // An empty first page picks its screen by connectivity: offline shows the no-network
            // screen, and online shows the empty screen. An empty later page falls through and is
            // shown as a page with no rows.
            if (getCurrentPage() == 1 && (list == null || list.size() == 0)) {
                if (!NetworkUtil.get(getContext()).isConnected()) {
                    showNoNetwork();
                } else {
                    showEmpty();
                }
                pullListView.stopRefresh();
                return;
            }

            // 显示数据
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // Rows are applied inside a Runnable posted to the list, so adapter changes
                    // happen on the UI thread.
                    if (currentPage == 1) {
                        onFirstPageLoaded();
                    }
                    onDataLoaded(list);
                    dataAdapter.notifyDataSetChanged();

                    listView.setVisibility(View.VISIBLE);
                    list.clear();
                    pullListView.stopRefresh();
                    pullListView.stopLoadMore(bean);
                    // Example: with pageCount 3, showing page 3 turns pull-to-load off and may
                    // show the no-more-data footer, while pages 1 and 2 keep it on.
                    if (currentPage >= pageCount) {
                        listView.setPullLoadEnable(false);
                        if (shouldStopLoadMoreAtEnd()) {
                            listView.showNoMoreData();
                        }
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    // Incremented before setLoading(false), because that call may run a pending
                    // refresh that resets currentPage to 1; incrementing afterwards would undo the
                    // reset.
                    currentPage++;
                    setLoading(false);
                    showList();
                    hideLoading();
                }
            });
        } else {
            // The failure path also picks its message by connectivity, and it stops both the
            // refresh and load-more indicators.
            if (!NetworkUtil.get(getContext()).isConnected()) {
                showNoNetwork();
            } else {
                showLoadFailed();
            }
            pullListView.stopRefresh();
            pullListView.stopLoadMore(bean);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the no-result view is handled; other views sending clicks to this fragment, such as
        // the back-to-top button, do nothing here.
        if (v == noResultView) {
            onRetry();
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setMaxPage(int pageCount) {
        setPageCount(pageCount);
    }

    public void setPageTitle(String title) {
        setActivityTitle(title);
    }

    /**
     * Called once the list is set up and the first page asked for, for pages that add their own
     * views.
     */
    public void initView() {
    }

    /**
     * A deferred refresh runs when the flag is cleared, so every response path must end in
     * setLoading(false).
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading && refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    /**
     * 分页的状态
     */
    public static class PageState {
    }

    /**
     * 数据适配器中数据已改变
     */
    public void notifyDataSetChanged() {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    // Uses listAdapter, the same adapter that registerEvents passes on as
                    // dataAdapter; the update is skipped when the fragment is not resumed.
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (isLoading()) {
            refreshPending = true;
            return;
        }
        // Resetting pageState makes the next response read the page count again, and pull-to-load
        // stays off until that response decides.
        currentPage = 1;
        pageState = null;
        pullListView.setPullLoadEnable(false);
        requestPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化列表并注册事件
     */
    @Override
    public void registerEvents() {
        // Runs during the first onCreateView, so page 1 is requested before the view is returned.
        setupListView(pullListView, listAdapter);
        // Pull-to-load is turned off after setup and is turned back on only once a response shows
        // that more pages exist.
        pullListView.setPullLoadEnable(false);
        super.registerEvents();
        initView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem,
                         int visibleItemCount, int totalItemCount) {
        Log.i("onScroll", "firstVisiableItem:" + firstVisiableItem +
                "    visibleItemCount:" + visibleItemCount + "    totalItemCount:" + totalItemCount);
        if (isLoading()) {
            return;
        }

        if (isListShort(totalItemCount)) {
            return;
        }

        // Example: with 40 items, the first visible at 30 and 6 visible, 4 remain, which is within
        // 5, so the next page is asked for. Once currentPage passes pageCount, such as page 4 of
        // 3, scrolling stops loading.
        int remain = totalItemCount - firstVisiableItem - visibleItemCount;
        if (remain <= preloadThreshold && (pageState == null || currentPage <= pageCount)) {
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
