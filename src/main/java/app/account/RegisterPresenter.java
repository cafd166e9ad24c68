/*
 * Validates a registration form and, on success, stores the new user as the logged-in user.
 * submitRegister reads four EditTexts, checks them in order and sends a Register request with this
 * presenter as callback. onResponse parses the returned user JSON, saves it, sets the user's
 * point, then sends NewRegUserInfo to merge validity and registration time into the stored user
 * before telling the listener it is finished. fetchUserPoint loads the logged-in user's point
 * separately and posts a ToggleState event. Errors and completion go to the optional
 * RegisterListener.
 */
package app.account;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;

import app.api.ApiClient;
import app.bean.ToggleState;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.util.Codec;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import app.util.AppContext;
import app.data.manager.UserPrefs;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class RegisterPresenter implements ResponseCallback {
    public EditText usernameInput;
    public EditText nicknameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public RegisterListener listener;
    /**
     * Set by fetchUserPoint to the UserPrefs singleton; the point callback writes into it.
     */
    public UserPrefs userSession;

    /**
     * Does nothing when no user is logged in; otherwise it sends the stored openid and token and,
     * on a UserPayUserpoint reply, stores the point both as a string and as the result object. Any
     * exception while storing is swallowed, so ToggleState is posted only if both setters succeed.
     */
    public void fetchUserPoint() {
        userSession = UserPrefs.getInstance();
        if (userSession.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if (response instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint info = (ListBean.UserPayUserpoint) response;
                        try {
                            userSession.setUserPointString("" + info.getResult().getUserpoint());
                            userSession.setUserPoint(info.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, userSession.getCurrentUser().getOpenid(), userSession.getCurrentUser().getToken()));
        }
    }

    /**
     * Both callbacks are optional: showError and notifyFinish skip a null listener.
     */
    public interface RegisterListener {
        void onFinish();

        void onError(String error);
    }

    public RegisterPresenter(EditText usernameInput, EditText nicknameInput, EditText passwordInput, EditText confirmPasswordInput) {
        this.usernameInput = usernameInput;
        this.nicknameInput = nicknameInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
    }

    public void submitRegister() {
        String email = usernameInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirm = confirmPasswordInput.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one error is
        // reported; an empty confirm field is caught by the mismatch check, which runs only after
        // the email format passes.
        if (TextUtils.isEmpty(email)) {
            showError("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            showError("用户昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError("密码不能为空");
            return;
        }
        String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!email.matches(emailRegex)) {
            showError("请用有效邮箱注册");
            return;
        }
        if (!password.equals(confirm)) {
            showError("两次输入密码不一致，请重新输入");
            return;
        }
        // Only email, nickname and password are sent, and the reply arrives in this presenter's
        // onResponse.
        RequestExecutor.execute(new ApiClient.Register(email, nickname, password, this));
    }

    public void showError(String s) {
        if (listener != null) listener.onError(s);
    }

    public void notifyFinish() {
        if (listener != null) listener.onFinish();
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Wf_BaseBean response) {
        // A success reply is cast to User_LoginRes; its result is the user JSON string, which must
        // be present and parse into a Bean_User, or the listener gets a retry error.
        if (response.isSucess()) {
            UserBeans.User_LoginRes loginResp = (UserBeans.User_LoginRes) response;
            if (loginResp.getResult() == null) {
                showError("拉取信息失败，请重试");
                return;
            }
            String jsonResult = loginResp.getResult();
            Bean_User user = JsonUtils.parseObject(jsonResult, Bean_User.class);
            if (user == null) {
                showError("拉取信息失败，请重试");
                return;
            }
            // The parsed user keeps the raw JSON as its userinfo, and that same JSON is what gets
            // stored as the login user.
            user.setUserinfo(jsonResult);
            // Uses the point from the register result if present. Otherwise fetchUserPoint asks for
            // the point of this user, which saveLoginUser has stored first.
            UserPrefs.getInstance().saveLoginUser(jsonResult);
            if (!TextUtils.isEmpty(user.getUserpoint())) {
                UserPrefs.getInstance().setUserPointString(user.getUserpoint());
            } else {
                fetchUserPoint();
            }
            UserPrefs.getInstance().setLastLoginTime(0);
            // A second request by openid fetches the new user's validity and registration time;
            // these two fields are copied onto the user read back from UserPrefs, and the merged
            // user is serialised and saved again.
            RequestExecutor.execute(new ApiClient.NewRegUserInfo(user.getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if (response.isSucess()) {
                        UserBeans.User_LoginRes resp = (UserBeans.User_LoginRes) response;
                        if (resp.getResult() != null) {
                            Bean_User user = JsonUtils.parseObject(resp.getResult(), Bean_User.class);
                            if (user != null) {
                                Bean_User localUser = UserPrefs.getInstance().getCurrentUser();
                                localUser.setValidday(user.getValidday());
                                localUser.setRegtime(user.getRegtime());
                                // username, pic and newuser come back decoded from getCurrentUser,
                                // so they are encoded again before the user is saved back.
                                localUser.setUsername(Codec.encode(localUser.getUsername()));
                                localUser.setPic(Codec.encode(localUser.getPic()));
                                localUser.setNewuser(Codec.encode(localUser.getNewuser()));
                                String updatedUserJson = JsonUtils.toJson(localUser);
                                UserPrefs.getInstance().saveLoginUser(updatedUserJson);
                            }
                        }
                    }
                    // Called whatever this follow-up returns, so a failed or unparsable reply
                    // still completes registration for the listener.
                    notifyFinish();
                }
            }));
        } else {
            // A failed registration shows the server message if any; without one, an offline
            // device gets the network-error toast and the listener is not called, while an online
            // one gets a timeout error through showError.
            String message;
            if (!TextUtils.isEmpty(response.getMessage())) {
                message = response.getMessage();
            } else {
                if (!NetworkUtil.from(AppContext.get()).isConnected()) {
                    ToastUtil.showNetworkError("");
                    return;
                }
                message = "连接超时";
            }
            showError(message);
        }
    }
}
