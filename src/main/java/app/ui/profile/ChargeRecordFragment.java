/*
 * Lists the user's charge history page by page through BasePagingFragment's hooks. requestPage
 * sends a ChargeLog request for a page number with the base class's callback, parseList turns the
 * response into items and sets the page count, onDataLoaded appends the items, and
 * onFirstPageLoaded clears the adapter so a reload starts empty. The end-of-list footer built in
 * registerEvents stays hidden until parseList decides the last page has arrived.
 */
package app.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.ChargeLogAdapter;
import app.api.ApiClient;
import app.bar.ImmersionHelper;
import app.fragment.BasePagingFragment;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ChargeRecordFragment extends BasePagingFragment {

    /**
     * Built in createAdapter with a single row type 0 drawn by ChargeLogAdapter.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    public View                footerView;
    public TextView            footerText;
    public ImmersionHelper statusHelper;

    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        RequestExecutor.execute(new ApiClient.ChargeLog(callback, page));
    }

    @Override
    public void onDataLoaded(List items) {
        adapter.addItems(items);
    }

    @Override
    public List parseList(Wf_BaseBean mes) {
        // The cast assumes the base class hands over only GetChargeLog responses.
        ListBean.GetChargeLog query = (ListBean.GetChargeLog) mes;
        List items = new ArrayList();
        // A null or empty result caps the page count at the current page and falls through to show
        // the footer.
        if (query.getResult() == null || query.getResult().size() == 0) {
            setPageCount(getCurrentPage());
        } else {
            items.addAll(query.getResult());
            // 20 serves as the full page size: a page of 20 or more sets the count to
            // Integer.MAX_VALUE and returns before the footer, so paging goes on; a page of 7
            // keeps the existing count and shows the footer.
            if (items.size() < 20) {
                // less than a full page: this is the last one, show the end footer
            } else {
                setPageCount(Integer.MAX_VALUE);
                return items;
            }
        }
        footerContainer.setVisibility(View.VISIBLE);
        return items;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusHelper != null) {
            statusHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "recharge_record");
        MobclickAgent.onPageStart("充值记录");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("充值记录");
        listView.setBackgroundColor(0xFFF6F6F6);
        // A fixed header from charge_top_view sits above the list.
        View topView = inflateLayout(LayoutIds.charge_top_view);
        topContainer.addView(topView);

        // A loading-more layout reused as a static "no more" label on a translucent background,
        // added hidden.
        footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
        footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
        footerText.setBackgroundColor(getContext().getResources().getColor(ColorIds.translucent));
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("没有更多了...");
        footerContainer.addView(footerView);
        footerContainer.setVisibility(View.GONE);
        // Same status-bar setup as the other profile pages; released in onDestroy.
        statusHelper = ImmersionHelper.with(this);
        statusHelper.setFitsSystemWindows(true);
        statusHelper.setTransparent(false);
        statusHelper.setDarkStatusText(true);
        statusHelper.init();
    }

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new ChargeLogAdapter(this));
        return adapter;
    }
}
