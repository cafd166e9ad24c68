/*
 * Handles the server reply to a whole-book order sent by WholeBuyDialog, reaching back through
 * that dialog to its DiscountDialog and reader. On success it posts a purchase event over
 * EventBus, closes the discount dialog and reloads the current chapter. Codes -300 or -200 open
 * the recharge prompt, and any other failure shows an error toast.
 */
package app.reader.settings;

import android.text.TextUtils;

import app.bean.BookPurchasedEvent;

import app.util.AppContext;

import de.greenrobot.event.EventBus;

import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BuyResultCallback implements ResponseCallback {
    /**
     * Supplies the discount dialog, reader, chapter index and chapter that every branch below
     * uses.
     */
    public final WholeBuyDialog buyDialog;

    public BuyResultCallback(WholeBuyDialog buyDialog) {
        this.buyDialog = buyDialog;
    }

    @Override
    public void onResponse(Wf_BaseBean bean) {

        if (bean.isSucess()) {
            EventBus.getDefault().post(new BookPurchasedEvent());
            buyDialog.discountDialog.dismiss();
            buyDialog.reader.loadChapterByType(buyDialog.chapterIndex, String.valueOf(buyDialog.chapter.getChapterid()), false);
            ToastUtil.showResult(bean.isSucess(), bean.getWf_message());
        } else if (bean.getWf_code() == -300 || bean.getWf_code() == -200) {
            // The isShowing check keeps a repeated reply from opening a second recharge prompt.
            if (!buyDialog.discountDialog.rechargeDialog.isShowing()) {
                try {
                    buyDialog.discountDialog.rechargeDialog.refreshCountdown();
                    buyDialog.discountDialog.rechargeDialog.show();
                } catch (Exception e) {
                }
            }
        } else {
            String message;
            // The server's own message is used first. With no message, a lost connection takes its
            // own toast path and returns early; otherwise a timeout text is shown.
            if (!TextUtils.isEmpty(bean.getMessage())) {
                message = bean.getMessage();
            } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                message = "";
                ToastUtil.showMessage(message);
                return;
            } else {
                message = "连接超时";
            }
            ToastUtil.showResult(false, message);
        }
    }
}
