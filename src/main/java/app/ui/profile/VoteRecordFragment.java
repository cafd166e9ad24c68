/*
 * Lists one page at a time of guard-ticket votes placed on books. It requests the same
 * ApiClient.MonthlyTicket endpoint as ProtectGetRecordFragment, but parseList keeps only the
 * records with a positive novel id. The base paging fragment drives requestPage, parseList and
 * onDataLoaded. Tapping a row reads the Bean_MonthlyTicket stored as the row's tag and opens that
 * book's detail page.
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

import app.adapter2.ProtectSetAdapter;
import app.api.ApiClient;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import app.resource.ViewIds;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

public class VoteRecordFragment extends BasePagingFragment<Base_Bean> {

    public ChapterListAdapter<Base_Bean> adapter;

    public List<Bean_MonthlyTicket> tickets;

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        // All rows use type 0, rendered by ProtectSetAdapter.
        adapter.addItemType(0, new ProtectSetAdapter(this));
        return adapter;
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        RequestExecutor.execute(new ApiClient.MonthlyTicket(callback, String.valueOf(page)));
    }

    @Override
    public List parseList(Wf_BaseBean response) {
        List<Base_Bean> data = new ArrayList<Base_Bean>();
        // The cast is unchecked, so the endpoint must answer with ListBean.Protect_Get. A null
        // result list yields an empty page.
        ListBean.Protect_Get getTicket = (ListBean.Protect_Get) response;
        tickets = getTicket.getResult();
        if (tickets != null) {
            for (int i = 0; i < tickets.size(); i++) {
                // Only records tied to a book, meaning a novel id above 0, are kept as votes.
                if (tickets.get(i).getNovelid() > 0)
                    data.add(tickets.get(i));
            }
        }
        return data;
    }

    @Override
    public void onFirstPageLoaded() {
        // Clears the adapter when the first page loads, so a reload starts from an empty list.
        adapter.clear();
    }

    @Override
    public void onDataLoaded(List data) {
        adapter.setData(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.item_protect_set_layout) {
            // The row's tag must be a Bean_MonthlyTicket. Rows without one are ignored.
            Object tag = v.getTag();
            if (tag instanceof Bean_MonthlyTicket) {

                Bean_MonthlyTicket protectSetBean = (Bean_MonthlyTicket) v.getTag();
                if (protectSetBean != null) {
                    // Opens the book detail page using the record's novel id as a string and its
                    // book name.
                    BookNavigator.openBookDetailById(getActivity(), 1, String.valueOf(protectSetBean.getNovelid()), protectSetBean.getBookname());
                }
            }
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        this.setActivityTitle("投票记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "voting_record");
        MobclickAgent.onPageStart("投票记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投票记录");
    }
}
