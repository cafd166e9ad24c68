/*
 * Lists the user's subscribed books page by page and opens a book's detail screen on tap.
 * requestPage sends the page number along with the callback. parseList turns each response into
 * rows and uses setPageCount to decide whether paging continues. onDataLoaded hands the rows to
 * the adapter, and an empty state shows a no-subscription message through onEmptyShown.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Getuserorderlist;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.HistoryReadAdapter;
import app.api.ApiClient;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.ViewIds;

public class OrderListFragment extends BasePagingFragment {

    /**
     * Holds only the result of the most recent parseList call.
     */
    public List<Bean_Getuserorderlist> orders;
    public ChapterListAdapter<Base_Bean> orderAdapter;
    public ImmersionHelper immersionBar;


    @Override
    public void onFirstPageLoaded() {
        orderAdapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        // The page number is included in the request, together with the callback.
        RequestExecutor.execute(new ApiClient.UserOrderList(callback, page));
    }

    @Override
    public void onDataLoaded(List items) {
        orderAdapter.setItems(items);
    }

    @Override
    public List parseList(Wf_BaseBean bean) {
        // The cast assumes a GetuserorderlistClient response; any other bean type would throw
        // ClassCastException.
        ListBean.GetuserorderlistClient response = (ListBean.GetuserorderlistClient) bean;
        List list = new ArrayList();
        orders = response.getResult();
        // && binds tighter than ||, so this branch runs when the result has rows or when the
        // fragment is detached. With rows, the page count becomes Integer.MAX_VALUE, so another
        // page is still expected. An empty page caps the count at the current page; for example,
        // an empty page 3 sets the count to 3.
        if (orders != null && orders.size() != 0 || getActivity() == null) {
            list.addAll(orders);
            setPageCount(Integer.MAX_VALUE);
        } else {
            setPageCount(getCurrentPage());  // no more pages
        }
        return list;
    }

    @Override
    public void onEmptyShown() {
        super.onEmptyShown();
        // Replaces the empty-state text after the base class has shown the empty state.
        setNoResultText("暂无订阅作品");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Reacts only to row containers tagged with an order; every other click is left to the
        // base handler.
        if (v.getId() == ViewIds.nomal_contain_inner && v.getTag() instanceof Bean_Getuserorderlist) {

            final Bean_Getuserorderlist order = (Bean_Getuserorderlist) v.getTag();
            if (order != null) {
                // The order carries a numeric novel id, converted here to a string, and the book
                // name is passed as empty.
                BookNavigator.openBookDetailById(getActivity(), 1,
                        String.valueOf(order.getNovelid()),"");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订阅列表页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"readorder");
        MobclickAgent.onPageStart("订阅列表页面");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // set activity title
        setActivityTitle("已订作品");

        // A host activity of another type makes the cast throw; the exception is swallowed and the
        // home button is simply not shown.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        } catch (Exception e) {}
        // Gives the list a white background under the dark status-bar font set below.
        listView.setBackgroundColor(Color.WHITE);

        immersionBar = ImmersionHelper.with(this);
        immersionBar.setDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.init();

    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        orderAdapter = new ChapterListAdapter<>(getActivity());
        // Rows are drawn by HistoryReadAdapter as item type 0, with this fragment passed in.
        orderAdapter.addItemType(0, new HistoryReadAdapter(this));
        return orderAdapter;
    }

}
