/*
 * Shows one book comment as a list header with its replies paged beneath it, and lets the reader
 * reply to it or delete the comment or one of their own replies. When the intent carries the
 * comment as JSON, loadData requests reply pages directly. Otherwise it first fetches the comment
 * by book id and comment id, stores the response in result and posts a CommentLoadedEvent. The
 * onEventMainThread handler for that event then builds the header and requests the saved page with
 * the saved callback. Each delete goes through a confirm dialog and the shared loading dialog, and
 * success is posted as an event whose handler dismisses the dialog and updates the views.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.adapter2.ReplyItem;
import app.account.CommentPresenter2;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.CommentDeletedEvent;
import app.bean.CommentLoadedEvent;
import app.bean.ReplyBean;
import app.common.dialog.LoadingDialog;
import app.common.dialog.NomalDialog;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.fragment.BasePagingFragment;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.image.transform.AvatarTransformation;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DateFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentReplyFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Stays null until the intent JSON yields a comment or the single-comment request succeeds.
     * Both the header and every reply-list request read it.
     */
    public Bean_Comment comment;
    public String bookId, cmtId, bookInfoJson;
    /**
     * Guards addCommentHeader, which is called from initView and again after the comment is
     * fetched, so the header, bottom bar and footer are added once.
     */
    public boolean headerAdded;
    /**
     * The page most recently passed to loadData, replayed when the reply list can only be
     * requested after the comment arrives.
     */
    public int  position;
    public ResponseCallback callback;
    public ChapterListAdapter<Base_Bean> adapter;
    /**
     * One dialog is shared by both delete flows; it is shown on confirm and dismissed either on
     * failure or in the matching success event handler.
     */
    public LoadingDialog loadingDialog2;
    /**
     * Response of the single-comment request, read by the CommentLoadedEvent handler. A null
     * response does not overwrite it.
     */
    public Wf_BaseBean result;
    public ImmersionHelper immersionBar;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        bookInfoJson = intent.getStringExtra("key_bookinfo");
        // If this yields null, loadData falls back to fetching the comment through the bookId and
        // cmtId extras.
        comment = JsonUtils.fromJson(bookInfoJson, Bean_Comment.class);
        bookId = intent.getStringExtra("key_bookid");
        cmtId = intent.getStringExtra("key_cmtid");
    }

    @Override
    public void initView() {
        super.initView();
        listView.setBackgroundColor(Color.rgb(246, 246, 246));

        // The host may not be a WL_NomalActivity; the failed cast is swallowed so the rest of
        // initView still runs.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        }catch (Exception e){}
        // Only does work when the comment came from the intent; otherwise it runs again once the
        // comment is fetched.
        addCommentHeader();

        immersionBar = ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        loadingDialog2 = new LoadingDialog(getContext());
        loadingDialog2.setMessage("正在删除……");
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(1, new ReplyItem(this));
        return adapter;
    }

    @Override
    public void loadData(int page, ResponseCallback response) {
        // Saved so the CommentLoadedEvent handler can request this same page, with this callback,
        // after the comment is known.
        this.callback = response;
        this.position = page;
        if (comment != null) {
            RequestExecutor.execute(new ApiUrls.CommentReplyListRequest(comment.getNovelID(), comment.getCmtID(), page, response));
        } else {
            if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(cmtId)) {
                // The paging callback is not handed to this request. Instead the result is stored
                // and an event posted, and the list request is issued from the event handler.
                RequestExecutor.execute(new ApiUrls.CommentSingleRequest(bookId, cmtId, new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean response) {
                        // A null response leaves result as it was, so on a first load the handler
                        // sees null and reports a timeout.
                        if (response != null) {
                            result = response;
                        }
                        EventBus.getDefault().post(new CommentLoadedEvent());
                    }
                }));
            } else {
                // With neither a comment nor both ids there is nothing to load, so the screen
                // closes.
                getActivity().finish();
                ToastUtil.showToast(false, "出错啦，退出重试下");
            }
        }
    }

    @Override
    public void appendData(List<Base_Bean> data) {
        adapter.addAll(data);
    }

    @Override
    public List<Base_Bean> parseData(Wf_BaseBean wf_BaseBean) {
        List<Base_Bean> nomallist = new ArrayList<>();
        // The cast holds because the paging callback is only given to CommentReplyListRequest,
        // both here and in the event handler.
        ListBean.CommentReplyList nomalList = (ListBean.CommentReplyList) wf_BaseBean;
        List<Bean_Reply> morelist = nomalList.getResult();
        if (nomalList.getResult() != null && nomalList.getResult().size() != 0) {
            for (int i = 0; morelist != null && i < morelist.size(); i++) {
                // Type 1 selects the ReplyItem renderer registered in createAdapter.
                morelist.get(i).setWf_type(1);
                nomallist.add(morelist.get(i));
            }
        } else {
            // An empty page marks the current page as the last, so paging stops there.
            setMaxPage(getCurrentPage());
        }
        return nomallist;
    }

    /**
     * Fills the comment header with author, time, avatar, text and reply count. It also adds the
     * reply input bar to bottomLayout and an end marker to footerLayout. It returns early while
     * comment is null.
     */
    public void addCommentHeader() {
        if (headerAdded || comment == null) return;
        headerAdded = true;
        View headerView = inflateLayout(LayoutIds.tr_listitem_bookcomment);
        View comment_reply_ll = headerView.findViewById(ViewIds.aa_comment_reply_ll);
        // Taps on the reply area and on the write button both open the reply dialog in onClick.
        comment_reply_ll.setOnClickListener(this);
        TextView tv_name = (TextView) headerView.findViewById(ViewIds.nomal_author);
        TextView tv_time = (TextView) headerView.findViewById(ViewIds.nomal_time);
        TextView tv_info = (TextView) headerView.findViewById(ViewIds.nomal_title);
        ImageView comment_iv = (ImageView) headerView.findViewById(ViewIds.aa_comment_iv);
        TextView aa_comment_reply = (TextView) headerView.findViewById(ViewIds.aa_comment_reply);
        tv_name.setText(comment.getUserName());
        tv_time.setText(DateFormatter.formatTime(String.valueOf(comment.getCreatDatetime())));
        ImageRequest avatarRequest = ImageLoader.with(getActivity()).load(comment.getUserHand());
        avatarRequest.transform(new AvatarTransformation(getActivity()));
        avatarRequest.placeholder(DrawableIds.ic_nomal_user_av);
        avatarRequest.into(comment_iv);
        tv_info.setText(comment.getCmtContent());
        aa_comment_reply.setText(comment.getReplyCount() + "");
        headerView.findViewById(ViewIds.comment_line).setVisibility(View.GONE);
        headerView.findViewById(ViewIds.comment_line2).setVisibility(View.VISIBLE);
        comment_reply_ll.setBackgroundColor(Color.WHITE);
        // The delete icon appears only when a user is logged in and their id string equals the
        // comment's user id turned into a string.
        if (UserPrefs.getInstance().isLoggedIn() && UserPrefs.getInstance().getCurrentUser().getUserid().equals(comment.getUserID() + "")) {
            ImageView iv_delet = (ImageView) headerView.findViewById(ViewIds.delete_comment);
            iv_delet.setVisibility(View.VISIBLE);
            iv_delet.setOnClickListener(this);
        }
        headerLayout.addView(headerView);

        View bottom_view = inflateLayout(LayoutIds.aa_commentreply_send);
        View aa_reply_write_btn = bottom_view.findViewById(ViewIds.aa_reply_write_btn);
        aa_reply_write_btn.setOnClickListener(this);
        bottomLayout.addView(bottom_view);
        footerLayout.addView(inflateLayout(LayoutIds.wl_list_end));
    }

    /**
     * The comment itself is the list's header, so a comment without replies keeps the list shown.
     */
    @Override
    public void onEmptyShown() {
        showList();
    }

    @Override
    public void showListView() {
        // Hides the loading view and shows the list, so the header stays visible even when loading
        // ends without any reply data.
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the branches below only react to this
        // screen's ids.
        super.onClick(v);
        if (v.getId() == ViewIds.aa_reply_write_btn || v.getId() == ViewIds.aa_comment_reply_ll) {
            if (comment != null) {
                CommentPresenter2 commentPresenter = new CommentPresenter2(getActivity());
                commentPresenter.openReplyDialog(comment);
            }

        } else if (v.getId() == ViewIds.delete_comment) {
            // On confirm this shows the loading dialog unless it is already up, then sends a
            // "delcomment" request with an empty reply id.
            NomalDialog dialog = new NomalDialog(getActivity()) {
                @Override
                public void onConfirm() {
                    if (!loadingDialog2.isShowing()) {
                        loadingDialog2.show();
                    }
                    RequestExecutor.execute(new ApiClient.DeleteCommentReply("delcomment", comment.getNovelID(), comment.getCmtID(), "", new ResponseCallback() {

                        @Override
                        public void onResponse(Wf_BaseBean response) {
                            // On success the loading dialog stays up until the CommentDeletedEvent
                            // handler dismisses it; on failure it is dismissed here.
                            if (response.isSucess()) {
                                EventBus.getDefault().post(new CommentDeletedEvent());
                            } else {
                                if (loadingDialog2.isShowing()) {
                                    loadingDialog2.dismiss();
                                }
                                ToastUtil.showToast(false, "删除失败，请重试！");
                            }
                        }
                    }));
                }
            };
            dialog.setTitleText("删除此书评？");
            dialog.show();
        } else if (v.getId() == ViewIds.delete_reply) {
            // Reply rows carry their Bean_Reply as the view tag; a click with any other tag does
            // nothing.
            Object tag = v.getTag();
            if (tag instanceof Bean_Reply) {
                final Bean_Reply reply = (Bean_Reply) tag;
                NomalDialog dialog = new NomalDialog(getActivity()) {
                    @Override
                    public void onConfirm() {
                        if (!loadingDialog2.isShowing()) {
                            loadingDialog2.show();
                        }
                        RequestExecutor.execute(new ApiClient.DeleteCommentReply("delreply", reply.getNovelID(), reply.getCmtID(), reply.getReplyID(), new ResponseCallback() {
                            @Override
                            public void onResponse(Wf_BaseBean response) {
                                if (response.isSucess()) {
                                    // The posted event wraps the same reply object taken from the
                                    // row tag, which the handler then removes from the adapter.
                                    ReplyBean replyBean = new ReplyBean();
                                    replyBean.setReply(reply);
                                    EventBus.getDefault().post(replyBean);
                                } else {
                                    if (loadingDialog2.isShowing()) {
                                        loadingDialog2.dismiss();
                                    }
                                    ToastUtil.showToast(false, "删除失败，请重试！");
                                }
                            }
                        }));
                    }
                };
                dialog.setTitleText("删除此回复？");
                dialog.show();
            }
        }
    }

    /**
     * Handles the result of the single-comment request. A successful CommentSingle sets comment,
     * requests the reply page saved in position, and builds the header.
     */
    public void onEventMainThread(CommentLoadedEvent event) {
        if (result == null) {
            hideLoading();
            showListView();
            ToastUtil.showToast(false, "连接超时");
            return;
        }
        if (result.isSucess() && result instanceof ListBean.CommentSingle) {
            comment = ((ListBean.CommentSingle) result).getResult();
            RequestExecutor.execute(new ApiUrls.CommentReplyListRequest(comment.getNovelID(), comment.getCmtID(), position, callback));
            addCommentHeader();
        } else {
            int wf_code = result.getWf_code();
            hideLoading();
            // Code -402 puts the deleted-comment layout into the header instead of showing the
            // list.
            if (wf_code==-402){
                    View view = inflateLayout(LayoutIds.comment_deleted_layout);
                    headerLayout.addView(view);
            }else {
                showListView();
                String message ;
                if (!TextUtils.isEmpty(result.getMessage())) {
                    message = result.getMessage();
                } else if (!NetworkUtil.getInstance(AppContext.get()).isConnected()) {
                    ToastUtil.showText("");
                    return;
                } else {
                    message = "连接超时";
                }
                ToastUtil.showToast(false,message);
            }

        }
    }

    /**
     * After the comment is deleted, the header, bottom bar, footer and replies are all cleared and
     * pull-to-refresh is turned off. The deleted-comment layout is left as the only header
     * content.
     */
    public void onEventMainThread(CommentDeletedEvent event) {
        if (loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        ToastUtil.showToast(true, "删除成功！");
            headerLayout.removeAllViews();
            bottomLayout.removeAllViews();
            footerLayout.removeAllViews();
            adapter.clear();
            adapter.notifyDataSetChanged();
            listView.setPullRefreshEnable(false);
            View view = inflateLayout(LayoutIds.comment_deleted_layout);
            headerLayout.addView(view);
    }

    public void onEventMainThread(ReplyBean event) {
        if (loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        // Drops the deleted reply from the list without reloading the page.
        adapter.remove(event.getReply());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initView never ran.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name.
        MobclickAgent.onPageEnd("评论回复列表页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论回复列表页面");
    }
}
