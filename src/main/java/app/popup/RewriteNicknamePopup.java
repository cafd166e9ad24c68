/*
 * Lets the logged-in user change their nickname. The edit box is filled with the current username
 * at setup and on each show, and the OK button checks the trimmed text locally before sending it.
 * A name passes only when it has 2 to 32 characters and none outside the allowed set; both
 * failures show the same toast. On success the stored user is updated with encoded fields and
 * saved as JSON, an EmptyO event is posted, the nickname-changed flag is set and the popup closes.
 * A loading dialog covers the request and is hidden on either outcome.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_User;

import app.api.ApiClient;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.bean.EmptyO;
import app.common.dialog.LoadingDialog;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.Codec;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class RewriteNicknamePopup extends BasePopup implements View.OnClickListener {

    public View rootView;
    public EditText nicknameEdit;
    public LoadingDialog loadingDialog;

    public RewriteNicknamePopup(Activity activity) {
        super(activity);
        initViews();
    }

    public static boolean containsInvalidChars(String text) {
        String pattern = "[^a-zA-Z0-9\\u4e00-\\u9fa5]";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);
        return matcher.find();
    }

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_nn_touch_anim);
    }

    @Override
    public View createView() {
        rootView = inflateView(LayoutIds.rewrite_nickname_pop);
        return rootView;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the base dismiss, on cancel as well as after a successful
        // change.
        hideKeyboard(nicknameEdit);
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_nn_touch_dismiss);
    }

    @Override
    public Animation createAnimation() {
        return buildAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.popup_nn_ok) {
            String userNickname= nicknameEdit.getText().toString().trim();
            // Length is counted in UTF-16 chars after trimming, so a one-char or 33-char name
            // fails before the pattern check.
            if (userNickname.length() >= 2 && userNickname.length() <= 32) {
                if (!containsInvalidChars(userNickname)) {
                    // Shown only when not already showing; loadingDialog stays null if initViews
                    // found no rootView.
                    if ((loadingDialog != null) && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // The request sends the stored username and the new trimmed text; the reply
                    // handler reads the edit box again for the saved copy.
                    ApiClient.ChangeNickname changeRequest = new ApiClient.ChangeNickname(
                            UserPrefs.getInstance().getCurrentUser().getUsername(),
                            nicknameEdit.getText().toString().trim(),
                            new ResponseCallback() {
                                @Override
                                public void onResponse(Wf_BaseBean result) {
                                    String errorMessage = "";
                                    if (result.isSucess()) {
                                        Bean_User updatedUser = UserPrefs.getInstance().getCurrentUser();
                                        // The stored copy holds Codec-encoded values: the new
                                        // name, plus pic and newuser passed through Codec.encode,
                                        // before the user is saved as JSON.
                                        updatedUser.setUsername(Codec.encode(nicknameEdit.getText().toString().trim()));
                                        updatedUser.setPic(Codec.encode(updatedUser.getPic()));
                                        updatedUser.setNewuser(Codec.encode(updatedUser.getNewuser()));
                                        UserPrefs.getInstance().saveLoginUser(JsonUtils.toJson(updatedUser));
                                        // EmptyO is posted after the save, so a subscriber that
                                        // rereads the user gets the new name.
                                        EventBus.getDefault().post(new EmptyO());
                                        UserPrefs.getInstance().setNicknameChanged(true);
                                        if ((loadingDialog != null) && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        ToastUtil.showResult(true, "");
                                        dismiss();
                                    } else {
                                        if ((loadingDialog != null) && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        // Code -138 also sets the nickname-changed flag, even
                                        // though the change failed and the failure toast still
                                        // shows.
                                        if (result.getWf_code() == -138) {
                                            UserPrefs.getInstance().setNicknameChanged(true);
                                        }
                                        if (!TextUtils.isEmpty(result.getMessage())) {
                                            errorMessage = result.getMessage();
                                        } else {
                                            // When there is no server message and the network is
                                            // unavailable, a plain toast replaces the failure
                                            // result.
                                            if (!NetworkUtil.getInstance(AppContext.getContext()).isAvailable()) {
                                                ToastUtil.showToast("");
                                                return;
                                            }
                                            errorMessage = "";
                                        }
                                        ToastUtil.showResult(false, errorMessage);
                                    }
                                }
                            });
                    RequestExecutor.execute(changeRequest);
                } else {
                    ToastUtil.showResult(false, "\u6635\u79f0\u97002~32\u4f4d\u5b57\u7b26\uff0c\u652f\u6301\u4e2d\u6587\u3001\u82f1\u6587\u3001\u6570\u5b57");
                }
            } else {
                ToastUtil.showResult(false, "\u6635\u79f0\u97002~32\u4f4d\u5b57\u7b26\uff0c\u652f\u6301\u4e2d\u6587\u3001\u82f1\u6587\u3001\u6570\u5b57");
            }
        } else if (view.getId() == ViewIds.popup_nn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Resets the field on every show, so text left from an earlier unsaved edit is replaced.
        nicknameEdit.setText(UserPrefs.getInstance().getCurrentUser().getUsername());
    }

    /**
     * Called from the constructor; binds the field, both buttons and the loading dialog only when
     * rootView is already set.
     */
    public final void initViews() {
        if (rootView != null) {
            nicknameEdit = (EditText) rootView.findViewById(ViewIds.popup_nn_edit);
            findView(ViewIds.popup_nn_ok).setOnClickListener(this);
            findView(ViewIds.popup_nn_cancel).setOnClickListener(this);
            nicknameEdit.setText(UserPrefs.getInstance().getCurrentUser().getUsername());
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage("\u6b63\u5728\u63d0\u4ea4\u2026\u2026");
        }
    }

}
