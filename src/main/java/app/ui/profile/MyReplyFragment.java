/*
 * Pages through the user's replies and opens the related comment when a row is tapped. requestPage
 * asks UserReplyList for a page, parseList tags and collects the replies and sets the page count,
 * onDataLoaded appends them, and onFirstPageLoaded clears old rows. A ReplyBean event triggers
 * onRefresh, so the list reloads after a reply changes elsewhere.
 */
package app.ui.profile;

import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.MyReplyAdapter;
import app.api.ApiClient;
import app.bean.ReplyBean;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class MyReplyFragment extends BasePagingFragment {

    /**
     * Built in createAdapter with row type 0 drawn by MyReplyAdapter; parseList tags items with
     * the same type.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        RequestExecutor.execute(new ApiClient.UserReplyList(page, callback));
    }

    @Override
    public void onDataLoaded(List items) {
        adapter.addItems(items);
    }

    @Override
    public List parseList(Wf_BaseBean mes) {
        List items = new ArrayList();
        ListBean.CommentReplyList listBean = (ListBean.CommentReplyList) mes;
        List<Bean_Reply> list = listBean.getResult();
        // A null or empty result caps the count at the current page and shows the end footer; any
        // non-empty page leaves the count at Integer.MAX_VALUE and hides it, so paging stops only
        // when a page comes back empty.
        if (listBean.getResult() == null || listBean.getResult().size() == 0) {
            setPageCount(getCurrentPage());
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            if (list != null)
                for (int i = 0; i < list.size(); i++) {
                    // Type 0 must match the row type registered in createAdapter, or the adapter
                    // has no view for the row.
                    list.get(i).setWf_type(0);
                    items.add(list.get(i));
                }
            setPageCount(Integer.MAX_VALUE);
            footerContainer.setVisibility(View.GONE);
        }
        return items;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.my_reply_item) {
            // Each row's tag holds its Bean_Reply; a tag of any other type is ignored.
            if (view.getTag() instanceof Bean_Reply) {
                Bean_Reply reply = (Bean_Reply) view.getTag();
                // Opens the comment detail from the reply's novel id and comment id.
                BookNavigator.openCommentDetail(getActivity(), reply.getNovelID(), reply.getCmtID());

            }
        }
    }

    /**
     * Any ReplyBean delivered on the main thread calls onRefresh.
     */
    public void onEventMainThread(ReplyBean event) {
        onRefresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的回复");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的回复");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Uses the same title as the comment tab and its container page.
        setActivityTitle("我的书评");

        // The wl_list_end footer starts hidden; parseList shows it on an empty page.
        footerContainer.addView(inflateLayout(LayoutIds.wl_list_end));
        footerContainer.setVisibility(View.GONE);
        listView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new MyReplyAdapter(this));
        return adapter;
    }
}
