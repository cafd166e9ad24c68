/*
 * Pages through the user's consumption records and appends each page to a list, with a fixed hint
 * header and a "no more" footer. loadPage sends the request with the callback it is handed,
 * parseList turns each response into rows and decides whether more pages exist, and onDataLoaded
 * appends those rows. onFirstPageLoaded empties the adapter first, so a reload starts from a blank
 * list. registerEvents builds the header, footer and status bar. createAdapter must run before any
 * rows arrive, because it is what assigns the adapter field.
 */
package app.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.adapter2.ConsumeLogAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

//消费记录
public class ConsumeLogFragment extends BasePagingFragment {

    /**
     * Assigned only in createAdapter and null before it; onFirstPageLoaded and onDataLoaded both
     * write through it.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    public View footerView;
    public ImmersionHelper immersionBar;
    public TextView footerText;

    public ConsumeLogFragment() {
    }

    @Override
    public void onFirstPageLoaded() {
        // Clearing here stops a reload of page one from stacking its rows under the ones already
        // shown.
        adapter.clear();
    }

    @Override
    public void loadPage(int page, ResponseCallback listener) {
        // The page index goes into the request unchanged, and the listener receives the response
        // that later reaches parseList.
        RequestExecutor.execute(new ApiClient.ConsumeLog(listener, page));
    }

    @Override
    public void onDataLoaded(List list) {
        adapter.addAll(list);
    }

    @Override
    public List parseList(Wf_BaseBean response) {
        // The cast assumes the consume-log response type; any other Wf_BaseBean subtype throws
        // ClassCastException here.
        ListBean.GetConsumeLog cta = (ListBean.GetConsumeLog) response;
        List list = new ArrayList();
        if (cta.getResult() != null && cta.getResult().size() != 0) {
            list.addAll(cta.getResult());
            // Twenty rows is treated as a full page. For example, 20 rows raise the page count to
            // Integer.MAX_VALUE so paging continues, and the footer stays hidden.
            if (list.size() >= 20) {
                setPageCount(Integer.MAX_VALUE);
                return list;
            }
        } else {
            // An empty result caps the page count at the current page, so no later page is asked
            // for.
            setPageCount(getCurrentPage());
        }
        // Reached for an empty result and for a short page (for example 7 rows), so the "no more"
        // footer appears only when the list has ended.
        footerContainer.setVisibility(View.VISIBLE);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消费记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "consumeLog");
        MobclickAgent.onPageStart("消费记录");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        setActivityTitle("消费记录");

        listView.setBackgroundColor(0xFFf6f6f6);
        View headView = inflateLayout(LayoutIds.charge_top_view);
        TextView desc = (TextView) headView.findViewById(ViewIds.desc);
        desc.setText("温馨提示：今日消费记录需次日才能查看。");
        headerContainer.addView(headView);

        footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
        footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
        footerText.setBackgroundColor(getContext().getResources().getColor(ColorIds.translucent));
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("没有更多了...");
        footerContainer.addView(footerView);
        // Hidden until parseList sees an empty or short page.
        footerContainer.setVisibility(View.GONE);

        // Kept in a field so onDestroy can release it.
        immersionBar = ImmersionHelper.attach(this);
        immersionBar.setLightStatusBar(true);
        immersionBar.setTransparent(false);
        immersionBar.setFullscreen(true);
        immersionBar.init();

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<Base_Bean>(getActivity());
        adapter.addItemType(0, new ConsumeLogAdapter(this));
        return adapter;
    }

}
