package org.incoding.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * ListView with pull-down refresh and a load-more footer. Pulling the top of the list down past
 * the header's height and letting go calls onRefresh; scrolling to the last row (or tapping the
 * footer) calls onLoadMore while loading more is enabled. The owner ends each with stopRefresh and
 * stopLoadMore.
 */
public class Wf_PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewPullListener {
        void onRefresh();

        void onLoadMore();
    }

    public ListViewPullListener pullListener;
    public OnScrollListener scrollListener;
    public TextView headerText, footerText;
    public boolean pullRefreshEnable, pullLoadEnable, refreshing, loadingMore;
    public float lastY = -1;
    /** 1 after the finger last moved down the screen, 2 after it moved up, 0 before any move. */
    public int moveType;
    public int refreshHeight;

    public Wf_PullListView(Context context) {
        this(context, null);
    }

    public Wf_PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setMinHeight(refreshHeight * 2 / 3);
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setListViewPullListener(ListViewPullListener listener) {
        this.pullListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            footerText.setText("查看更多");
        }
    }

    public int getMoveType() {
        return moveType;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setHeaderHeight(int height) {
        headerText.getLayoutParams().height = Math.max(0, height);
        headerText.requestLayout();
    }

    public int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (dy != 0) {
                moveType = dy > 0 ? 1 : 2;
            }
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (dy > 0 || getHeaderHeight() > 0)) {
                setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
                headerText.setText(getHeaderHeight() > refreshHeight ? "松开刷新" : "下拉刷新");
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        } else {
            lastY = -1;
            if (pullRefreshEnable && !refreshing && getHeaderHeight() > refreshHeight) {
                refreshing = true;
                headerText.setText("正在刷新...");
                setHeaderHeight(refreshHeight);
                if (pullListener != null) {
                    pullListener.onRefresh();
                }
            } else if (!refreshing) {
                setHeaderHeight(0);
            }
        }
        return super.onTouchEvent(ev);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void startLoadMore() {
        if (pullLoadEnable && !loadingMore) {
            loadingMore = true;
            footerText.setText("正在加载...");
            if (pullListener != null) {
                pullListener.onLoadMore();
            }
        }
    }

    /** Ends a load; a failed result leaves a retry hint in the footer. */
    public void stopLoadMore(Wf_BaseBean result) {
        loadingMore = false;
        footerText.setText(result != null && !result.isSucess() ? "加载失败，点击重试" : "查看更多");
    }

    public void showResult(Wf_BaseBean result) {
        stopLoadMore(result);
    }

    public void showStatus(Wf_BaseBean result) {
        stopLoadMore(result);
    }

    public void handleResult(Wf_BaseBean result) {
        stopLoadMore(result);
    }

    public void stopLoad() {
        stopLoadMore(null);
    }

    public void finishLoading() {
        stopLoadMore(null);
    }

    /** Shows the end of the list in the footer. */
    public void showNoMoreData() {
        loadingMore = false;
        pullLoadEnable = false;
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("没有更多了");
    }

    public void showNoMore() {
        showNoMoreData();
    }

    public void showLoadEnd() {
        showNoMoreData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
