/*
 * Lets a logged-in user comment on a book. showCommentDialog either opens the comment dialog or
 * shows a toast and opens page type 3. onSubmit checks the text and sends an AddComment request,
 * and onResponse reports the outcome. The book passed to showCommentDialog is kept in a field and
 * read by onSubmit, so the dialog must be shown before a submit can send anything.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;

import app.api.ApiClient;
import app.bean.EmptyT;
import app.common.dialog.CommentDialog;
import app.common.dialog.LoadingDialog;
import app.data.manager.UserPrefs;
import app.util.AppContext;

import de.greenrobot.event.EventBus;

import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentPresenter extends BaseActivityPresenter implements CommentDialog.CommentListener, ResponseCallback {
    public CommentDialog commentDialog;
    public LoadingDialog loadingDialog;
    public CommentPresenter(Activity activity) {
        super(activity);
        commentDialog = new CommentDialog(activity);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("正在评论");
    }
    @Override
    public void onResponse(final Wf_BaseBean bean) {
        // All dialog, toast and EventBus work is posted to the main looper, so it runs on the UI
        // thread whatever thread delivers the response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A result that arrives after the comment dialog has closed is dropped with no
                // toast, and the loading dialog is left as it is.
                if(commentDialog.isShowing()) {
                    if(bean.isSucess()) {
                        ToastUtil.showToast(true, "审核中，请稍后查看");
                        loadingDialog.dismiss();
                        commentDialog.dismiss();
                        // The EmptyT event goes out on the default EventBus for any subscriber; it
                        // carries no data.
                        EventBus.getDefault().post(new EmptyT());
                    } else {
                        // The failure message is chosen in this order: the server's message if
                        // present, else a network error toast when offline, else a timeout toast.
                        // Only the loading dialog closes; the comment dialog stays open.
                        String msg;
                        if(!TextUtils.isEmpty(bean.getMessage())){
                            msg = bean.getMessage();
                            ToastUtil.showToast(false,msg);
                        } else if(!NetworkUtil.getInstance(AppContext.getContext()).isConnected()){
                            ToastUtil.showNetworkError("");
                        } else {
                            msg = "连接超时";
                            ToastUtil.showToast(false,msg);
                        }
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
    public Bean_Book book;
    public void showCommentDialog(Bean_Book book) {
        if(UserPrefs.getInstance().isLoggedIn()) {
            commentDialog.setHint("我来说两句...");
            commentDialog.setListener(this);
            commentDialog.show();
            this.book = book;
        } else {
            ToastUtil.showToast(false, "请登录后评论");
            startTitledActivity(3, "");
        }
    }
    @Override
    public void onSubmit(Dialog dialog, String commentContent) {
        // The length counts UTF-16 chars, so five Chinese characters pass and four fail.
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToast(false, "请添加评论");
        } else if (commentContent.length() < 5) {
            ToastUtil.showToast(false, "评论至少5个字哦");
        } else {
            loadingDialog.show();
            if(book!=null)
            RequestExecutor.execute(new ApiClient.AddComment(book.getNovelid(),commentContent,UserPrefs.getInstance().getCurrentUser().getOpenid(),this));
        }
    }
}
