/*
 * Lists one page at a time of guard-ticket records in which tickets were received. The base paging
 * fragment calls requestPage with a page number, and the response passes through parseList before
 * onDataLoaded hands it to the adapter. The request uses the same ApiClient.MonthlyTicket endpoint
 * as VoteRecordFragment. parseList keeps only the records with no positive novel id, which is the
 * opposite of the vote list's filter.
 */
package app.ui.profile;

import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ProtectGetAdapter;
import app.api.ApiClient;
import app.fragment.BasePagingFragment;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

public class ProtectGetRecordFragment extends BasePagingFragment<Base_Bean> {

    public ChapterListAdapter<Base_Bean> adapter;

    public List<Bean_MonthlyTicket> tickets;

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        // All rows use type 0, which is rendered by ProtectGetAdapter.
        adapter.addItemType(0, new ProtectGetAdapter(this));
        return adapter;
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        // The page number is sent as a string.
        RequestExecutor.execute(new ApiClient.MonthlyTicket(callback, String.valueOf(page)));
    }

    @Override
    public List parseList(Wf_BaseBean response) {
        List<Base_Bean> data = new ArrayList<>();
        // The cast is unchecked, so the endpoint must answer with ListBean.Protect_Get. A null
        // result list yields an empty page.
        ListBean.Protect_Get getTicket = (ListBean.Protect_Get) response;
        tickets = getTicket.getResult();
        if (tickets != null) {
            for (int i = 0; i < tickets.size(); i++) {
                // Records with a novel id of 0 or less count as received tickets. Positive ids
                // belong to the vote list instead.
                if (tickets.get(i).getNovelid() <= 0)
                    data.add(tickets.get(i));
            }
        }
        return data;
    }


    @Override
    public void onDataLoaded(List data) {
        adapter.setData(data);
    }

    @Override
    public void onFirstPageLoaded() {
        // Clears the adapter when the first page loads, so a reload does not keep rows from
        // earlier pages.
        adapter.clear();
    }

    @Override
    public void hideNoResultView() {
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        this.setActivityTitle("获取记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "get_record");
        MobclickAgent.onPageStart("获取守护票记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("获取守护票记录");
    }
}
