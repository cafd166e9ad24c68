/*
 * Pages through the user's own book comments and opens a comment's detail when a row is tapped.
 * requestPage asks UserCommentList for a page, parseList marks each comment as row type 5 and sets
 * the page count, onDataLoaded appends the rows, and onFirstPageLoaded clears old rows on reload.
 * An EmptyT event calls onRefresh so the list reloads after a change made elsewhere.
 */
package app.ui.profile;

import android.util.Log;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.MyCommentAdapter;
import app.api.ApiClient;
import app.bean.EmptyT;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.JsonUtils;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class MyReviewFragment extends BasePagingFragment {

    /**
     * Built in createAdapter with row type 5 drawn by MyCommentAdapter; parseList tags items with
     * that type.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        RequestExecutor.execute(new ApiClient.UserCommentList(page, callback));
    }

    @Override
    public void onDataLoaded(List items) {
        adapter.addItems(items);
    }

    @Override
    public List parseList(Wf_BaseBean mes) {
        List items = new ArrayList();
        ListBean.BookCommentList listBean = (ListBean.BookCommentList) mes;
        List<Bean_Comment> list = listBean.getResult();
        // A null or empty page caps the count at the current page and shows the end footer; any
        // rows keep the count at Integer.MAX_VALUE and hide the footer, so only an empty page ends
        // paging.
        if (listBean.getResult() == null || listBean.getResult().size() == 0) {
            setPageCount(getCurrentPage());
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            if (list != null)
                for (int i = 0; i < list.size(); i++) {
                    Log.i("replyUserid", "parse:" + list.get(i).getUserID());
                    // Type 5 has to match the registration in createAdapter, or the row has no
                    // view type to draw it.
                    list.get(i).setWf_type(5);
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
        if (view.getId() == ViewIds.my_comment_item) {
            // The row's tag carries its Bean_Comment; tags of other types are ignored.
            if (view.getTag() instanceof Bean_Comment) {
                Bean_Comment comment = (Bean_Comment) view.getTag();
                // The whole comment goes to the detail screen as JSON, with a title built from the
                // reply count; a count of 3 gives "3条回复".
                String json = JsonUtils.toJson(comment);
                Log.i("replyUserid", json + "\n" + comment.getUserID());
                BookNavigator.openCommentDetailByInfo(getActivity(), json, comment.getReplyCount() + "条回复");
            }
        }
    }

    /**
     * Reloads the list whenever a EmptyT is posted.
     */
    public void onEventMainThread(EmptyT event) {
        onRefresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的书评");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的书评");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("我的书评");

        // The wl_list_end footer starts hidden until parseList meets an empty page.
        footerContainer.addView(inflateLayout(LayoutIds.wl_list_end));
        footerContainer.setVisibility(View.GONE);
        listView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public ListAdapterBase createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(5, new MyCommentAdapter(this));
        return adapter;
    }
}
