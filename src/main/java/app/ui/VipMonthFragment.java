/*
 * Pages through the user's VIP monthly membership records, fetching each page with a VipMonthList
 * request and registering VipMonthAdapter as item type 0. loadData remembers the requested page so
 * parseData can tell whether an empty response came from the first page. An empty page ends paging
 * and, past the first page, adds a single "no more" footer. A page of 20 or more records lifts the
 * page cap so another page can be requested.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.adapter2.VipMonthAdapter;
import app.api.ApiClient;
import app.bar.ImmersionHelper;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * @des  VIP包月记录
 */

public class VipMonthFragment extends BasePagingFragment {
    public ChapterListAdapter<Base_Bean> adapter;
    public ImmersionHelper immersionBar;
    /**
     * The page passed to the latest loadData call; parseData reads it to skip the footer on page
     * 0.
     */
    public int  pageIndex;
    public View footerView;
    public TextView footerText;


    @Override
    public void initView() {
        super.initView();
        setPageTitle("会员记录");
        immersionBar = ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0,new VipMonthAdapter(this));
        return adapter;
    }

    @Override
    public void appendData(List list) {
        adapter.addAll(list);
    }

    @Override
    public List parseData(Wf_BaseBean wf_BaseBean) {
        ListBean.GetVipMonthList response = (ListBean.GetVipMonthList) wf_BaseBean;
        List list =new ArrayList<>();
        // A null or empty result marks the current page as the last.
        if (response.getResult() == null || response.getResult().size() == 0) {
            setMaxPage(getCurrentPage());
            // only show the "no more" footer once, and not on the first page
            if (footerLayout.getChildCount() == 0&&pageIndex !=0) {
                footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("没有更多了...");
                footerLayout.addView(footerView);
            }
               } else {
            list.addAll(response.getResult());
            // A full page of 20 raises the cap to Integer.MAX_VALUE so paging continues. A shorter
            // page, such as 12 records, leaves the cap unchanged.
            if (list.size() >= 20) {
                setMaxPage(Integer.MAX_VALUE);
            }
            return list;
        }
        return list;
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(int page, ResponseCallback callback) {
        // Stored before the request so parseData sees which page the response belongs to.
        this.pageIndex = page;
        RequestExecutor.execute(new ApiClient.VipMonthList(callback,page));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar!=null) {
            immersionBar.destroy();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume under the same name.
        MobclickAgent.onPageEnd("包月记录页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("包月记录页面");
    }
}
