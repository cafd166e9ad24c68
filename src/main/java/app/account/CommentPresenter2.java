/*
 * Collects a reply to an existing comment and sends it to the server. openReplyDialog checks
 * login, shows the input dialog and remembers the target comment. onSubmit validates the typed
 * text, shows the loading dialog and sends an AddReply request with this presenter as its
 * callback. onResponse then moves to the main thread to report the outcome, close the dialogs and
 * post an EmptyT event.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Comment;

import app.api.ApiClient;
import app.bean.EmptyT;
import app.common.dialog.CommentDialog;
import app.common.dialog.LoadingDialog;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import reader.log.Logger;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentPresenter2 extends BaseActivityPresenter implements CommentDialog.CommentListener, ResponseCallback {
    public CommentDialog inputDialog;
    public LoadingDialog loadingDialog;
    /**
     * The comment being replied to, set by openReplyDialog and read by onSubmit; a request is only
     * built while it is non-null.
     */
    public Bean_Comment comment;

    public CommentPresenter2(Activity context) {
        super(context);
        inputDialog = new CommentDialog(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在回复");
    }

    @Override
    public void onSubmit(Dialog dlg, String text) {
        String toastMsg = null;
        // Empty text and text shorter than five characters each end in a failure toast; text of
        // five or more characters, e.g. "abcde", skips the toast and returns after sending.
        if (TextUtils.isEmpty(text)) {
            toastMsg = "请添加回复";
        } else if (text.length() >= 5) {
            loadingDialog.show();
            if (comment != null) {
                // The reply carries the comment's novel ID and comment ID plus the current user's
                // openid, and its result comes back through onResponse.
                RequestExecutor.execute(new ApiClient.AddReply(comment.getNovelID(), comment.getCmtID(), text, UserPrefs.getInstance().getCurrentUser().getOpenid(), this));
            }
            return;
        } else {
            toastMsg = "回复至少5个字哦";
        }
        ToastUtil.showToast(false, toastMsg);
    }

    public void openReplyDialog(Bean_Comment comment) {
        // Users who are not logged in get a toast and are sent on through startTitledActivity
        // instead of seeing the dialog.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            ToastUtil.showToast(false, "请登录后回复");
            startTitledActivity(3, "");
            return;
        }
        inputDialog.setHint("我来说两句...");
        inputDialog.setListener(this);
        inputDialog.show();
        this.comment = comment;
    }

    @Override
    public void onResponse(final Wf_BaseBean bean) {
        Logger.log(this, bean.toString());
        // The response may arrive off the main thread, so all dialog and toast work is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the input dialog has been closed in the meantime, the result is dropped
                // without a toast.
                if (!inputDialog.isShowing()) return;
                if (bean.isSucess()) {
                    ToastUtil.showToast(true, "审核中，请稍后查看");
                    loadingDialog.dismiss();
                    inputDialog.dismiss();
                    EventBus.getDefault().post(new EmptyT());
                } else {
                    String toastMsg = null;
                    // A failure shows the server's message when there is one; without one, an
                    // offline device gets the network-error toast and an online one gets a timeout
                    // toast.
                    if (!TextUtils.isEmpty(bean.getMessage())) {
                        toastMsg = bean.getMessage();
                        ToastUtil.showToast(false, toastMsg);
                    } else {
                        if (!NetworkUtil.from(AppContext.get()).isConnected()) {
                            ToastUtil.showNetworkError("");
                        } else {
                            toastMsg = "连接超时";
                            ToastUtil.showToast(false, toastMsg);
                        }
                    }
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
