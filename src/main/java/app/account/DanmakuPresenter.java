/*
 * Lets a logged-in reader send a danmaku line for one chapter of a book. openDanmakuDialog checks
 * login, shows the input dialog and stores the book and chapter ID. onSubmit validates the text,
 * shows the loading dialog and sends an AddDanmaku request with this presenter as its callback.
 * onResponse switches to the main thread to report the result, close the dialogs and post an
 * EmptyT event.
 */
package app.account;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.reader.WL_Reader;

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

public class DanmakuPresenter extends BaseActivityPresenter implements CommentDialog.CommentListener, ResponseCallback {
    public CommentDialog inputDialog;
    public LoadingDialog loadingDialog;
    /**
     * The book and chapter the next danmaku belongs to, both set by openDanmakuDialog; a request
     * is only built while book is non-null.
     */
    public Bean_Book book;
    public String chapterId;

    public DanmakuPresenter(WL_Reader context) {
        super(context);
        inputDialog = new CommentDialog(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("发送弹幕");
    }

    @Override
    public void onSubmit(Dialog dlg, String text) {
        String toastMsg = null;
        // Empty text and text under five characters each end in a failure toast; five or more
        // characters, e.g. "hello", skips the toast and returns after sending.
        if (TextUtils.isEmpty(text)) {
            toastMsg = "请添加弹幕";
        } else if (text.length() >= 5) {
            loadingDialog.show();
            if (book != null) {
                // The request pairs the book's novel ID with the stored chapter ID and the current
                // user's openid, and its result arrives in onResponse.
                RequestExecutor.execute(new ApiClient.AddDanmaku(book.getNovelid(), chapterId, text, UserPrefs.getInstance().getCurrentUser().getOpenid(), this));
            }
            return;
        } else {
            toastMsg = "弹幕至少5个字哦";
        }
        ToastUtil.showToast(false, toastMsg);
    }

    public void openDanmakuDialog(Bean_Book book, String chapterId) {

        // Without a logged-in user, a toast is shown and control passes to startTitledActivity
        // instead of opening the dialog.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            ToastUtil.showToast(false, "请登录后发送");
            startTitledActivity(3, "");
            return;
        }
        inputDialog.setHint("我来说两句...");
        inputDialog.setListener(this);
        inputDialog.show();
        this.book = book;
        this.chapterId = chapterId;
    }

    @Override
    public void onResponse(final Wf_BaseBean bean) {
        Logger.log(this, bean.toString());
        // Dialogs and toasts are touched only on the main thread, so the handling is posted to the
        // main looper whatever thread delivered the response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A response that arrives after the input dialog was closed is ignored.
                if (!inputDialog.isShowing()) return;
                if (bean.isSucess()) {
                    ToastUtil.showToast(true, "发送成功……");
                    loadingDialog.dismiss();
                    inputDialog.dismiss();

                    EventBus.getDefault().post(new EmptyT());
                } else {
                    String toastMsg = null;
                    // On failure, a server message wins; otherwise the toast depends on
                    // connectivity: the network-error toast when offline, a timeout toast when
                    // online.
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
