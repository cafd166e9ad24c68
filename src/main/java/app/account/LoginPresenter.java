/*
 * Drives sign-in through several channels and reports the outcome to a View2. Each login method
 * stores a channel code in the static loginType and sends a request through RequestExecutor,
 * mostly with this presenter as callback. onResponse parses the returned user JSON, saves it in
 * UserPrefs and fetches points when the reply lacks them. It then sends a second request whose
 * reply merges validity and registration time into the stored user before finishLogin runs. Phone
 * binding uses its own callback and saves nothing, and results reach the UI only after setView has
 * been called.
 */
package app.account;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;

import app.api.ApiClient;
import app.bean.ToggleState;
import app.data.manager.UserPrefs;
import app.resource.ResourceIds2;
import app.share.login.QqLoginInfo;
import app.share.login.SinaLoginInfo;
import app.share.login.WeixinLoginInfo;
import app.util.AppContext;

import app.util.Codec;

import de.greenrobot.event.EventBus;

import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LoginPresenter implements ResponseCallback{

    /**
     * Receives the final outcome; onLoginFailure gets either the server's message or a fixed local
     * text.
     */
    public interface View2 {
        void onLoginSuccess();

        void onLoginFailure(String msg);
    }

    public interface LoginView extends View2 {}

    public EditText accountInput;
    public EditText passwordInput;
    public int from = 0;
    public View2 view;
    public UserPrefs userManager;

    // login channel stored on success: 0 account/phone/ticket, 1 QQ, 2 WeChat, 3 Weibo, 4 quick login
    public static int loginType;
    /**
     * Leaves both input fields null, so loginWithPassword cannot be used on a presenter built this
     * way.
     */
    public LoginPresenter(int from) {
        this.from = from;
    }
    /**
     * Prefills the account field with the name saved by an earlier loginWithPassword; both fields
     * must be non-null because loginWithPassword reads them.
     */
    public LoginPresenter(EditText accountInput, EditText passwordInput, int from) {
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        accountInput.setText(UserPrefs.getInstance().getInnerUserName());
        this.from = from;
    }

    @Override
    public void onResponse(Wf_BaseBean bean) {
        // A successful reply is cast to User_LoginRes without a check, so every request using this
        // callback must answer with that type.
        if(bean.isSucess()) {
            UserBeans.User_LoginRes loginRes = (UserBeans.User_LoginRes)bean;
            String json;
            if(loginRes.getResult()!=null) {
                json = loginRes.getResult();
                Bean_User user = JsonUtils.fromJson(json, Bean_User.class);
                if (user != null) {
                    // The raw result string is stored as the current user before any further
                    // request, and loadUserPoint and the follow-up callback then read it back.
                    UserPrefs.getInstance().saveLoginUser(json);
                    if(!TextUtils.isEmpty(user.getUserpoint())) {
                        UserPrefs.getInstance().setUserPointString(user.getUserpoint());
                    } else {
                        // Points are fetched from the server only when the login reply carries
                        // none; an empty string counts as none.
                        loadUserPoint();
                    }
                    user.setFrom(from);
                    //请求用户属性和有效期，然后更新保存
                    RequestExecutor.execute(new ApiClient.NewRegUserInfo(user.getOpenid(), new ResponseCallback() {
                        @Override
                        public void onResponse(Wf_BaseBean bean) {

                            if(bean.isSucess()) {
                                UserBeans.User_LoginRes loginRes = (UserBeans.User_LoginRes)bean;
                                String json;
                                if(loginRes.getResult()!=null) {
                                    json = loginRes.getResult();
                                    Bean_User user = JsonUtils.fromJson(json, Bean_User.class);
                                    if (user != null) {
                                        // Starts from the user already stored rather than the new
                                        // reply and copies only validday and regtime from the
                                        // reply. Username, pic and newuser are passed through
                                        // Codec.encode before the user is serialized and saved
                                        // again.
                                        Bean_User oldUser = UserPrefs.getInstance().getCurrentUser();
                                        oldUser.setUsername(Codec.encode(oldUser.getUsername()));
                                        oldUser.setPic(Codec.encode(oldUser.getPic()));
                                        oldUser.setNewuser(Codec.encode(oldUser.getNewuser()));
                                        oldUser.setValidday(user.getValidday());
                                        oldUser.setRegtime(user.getRegtime());
                                        String userString = JsonUtils.toJson(oldUser);
                                        UserPrefs.getInstance().saveLoginUser(userString);
                                    }
                                }
                            }
                            // Runs whether or not the follow-up request succeeds, so login
                            // completes even when the validity data cannot be merged.
                            finishLogin();
                        }
                    }));
                } else {
                    showError("拉取信息失败，请重试");
                }
            } else {
                showError("拉取信息失败，请重试");
            }

        } else {
            String msg;
            if(!TextUtils.isEmpty(bean.getMessage())) {
                msg = bean.getMessage();
            } else  if(!NetworkUtil.getInstance(AppContext.getContext()).isConnected()){
                ToastUtil.showNetworkError("");
                return;
            } else {
                // A fixed timeout text is used when the device is connected but the server gave no
                // message.
                msg = "连接超时";
            }
            showError(msg);
        }
    }

    public void setView(View2 view) {
        this.view = view;
    }

    /**
     * Does nothing unless UserPrefs reports a logged-in user, and uses that user's openid and
     * token; onResponse calls it after saveLoginUser.
     */
    public void loadUserPoint() {
        userManager = UserPrefs.getInstance();
        if (userManager.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if(bean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint userPayUserpoint = (ListBean.UserPayUserpoint)bean;
                        try {
                            // Saves the points both as a string and as the result object, then
                            // posts ToggleState on EventBus. Any exception here, including a null
                            // result, is swallowed and nothing is posted.
                            userManager.setUserPointString(userPayUserpoint.getResult().getUserpoint()+"");
                            userManager.setUserPoint(userPayUserpoint.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception ignored) {}
                    }
                }
            }, userManager.getCurrentUser().getOpenid(), userManager.getCurrentUser().getToken()));
        }
    }

    /**
     * Requires exactly 11 digits, since matches covers the whole string: a 1, then one of 3, 4, 5,
     * 7 or 8, then nine digits. For example 13812345678 passes, 12812345678 fails on the second
     * digit and 1381234567 fails on length.
     */
    public boolean isPhoneValid(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return false;
        String regExp = "[1][34578]\\d{9}";
        return phoneNum.matches(regExp);
    }


    /**
     * Binds the phone through its own callback instead of onResponse, so no user is parsed or
     * saved. loginType is not set here, so finishLogin records whatever value the static field
     * last held.
     */
    public void loginWithPhone(String phone, String vcode) {
        if (TextUtils.isEmpty(phone)) {
            showError(AppContext.getContext().getString(ResourceIds2.login_phone_num_empty));
        } else if (TextUtils.isEmpty(vcode)) {
            showError(AppContext.getContext().getString(ResourceIds2.login_phone_code_empty));
        } else {
            RequestExecutor.execute(new ApiClient.BindPhone(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if(bean.isSucess()) {
                        finishLogin();
                    } else {
                        if(!TextUtils.isEmpty(bean.getMessage())) {
                            String msg = bean.getMessage();
                            showError(msg);
                        } else if(!NetworkUtil.getInstance(AppContext.getContext()).isConnected()){
                            ToastUtil.showNetworkError("");
                        } else
                            showError("连接超时");
                    }
                }
            }, phone, vcode));
        }
    }

    /**
     * The user name is saved before the request, so the next presenter built with input fields
     * prefills it even if this login fails.
     */
    public void loginWithPassword() {
        String username = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showError("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showError("密码不能为空");
        } else {
            UserPrefs.getInstance().setInnerUserName(username);
            loginType = 0;
            RequestExecutor.execute(new ApiClient.Login(username, password, this));
        }
    }

    public void loginWithQq(QqLoginInfo info) {
        loginType = 1;
        RequestExecutor.execute(new ApiClient.QqLogin(info.getName(), info.getOpenId(), this));
    }

    public void loginWithOpenId(String openId) {
        loginType = 4;
        RequestExecutor.execute(new ApiClient.QuickLogin(openId, this));
    }
    /**
     * Checks run in the order empty, format, code, so an empty number reports emptiness rather
     * than a format error.
     */
    public void registerWithPhone(String phone, String vcode) {
        if (TextUtils.isEmpty(phone)) {
            showError("手机号不能为空");
        } else if (!isPhoneValid(phone)) {
            showError("请输入正确的手机号！");
        } else if (TextUtils.isEmpty(vcode)) {
            showError("验证码不能为空");
        } else {
            loginType = 0;
            RequestExecutor.execute(new ApiClient.PhoneLogin(phone, vcode, this));
        }
    }

    public void loginWithWeibo(SinaLoginInfo info) {
        loginType = 3;
        RequestExecutor.execute(new ApiClient.WbLogin(info.getName(), info.getUid(), this));
    }

    /**
     * A null or empty ticket returns silently, with no error sent to the view.
     */
    public void loginWithTicket(String tiket) {

        if(tiket==null||tiket.isEmpty()) return;
        loginType = 0;
        RequestExecutor.execute(new ApiClient.SynchroLogin(tiket, this));
    }

    public void loginWithWeixin(WeixinLoginInfo info) {
        loginType = 2;
        RequestExecutor.execute(new ApiClient.WxLogin(info.getName(), info.getOpenId(),info.getUnionId(), this));
    }

    /**
     * Without a view both this method and finishLogin do nothing, so results that arrive before
     * setView are lost.
     */
    public void showError(String msg) {
        if(view!=null)
        view.onLoginFailure(msg);
    }

    public void finishLogin() {
        if(view!=null) {
            // Passes the channel code held in loginType to setLastLoginTime before notifying the
            // view.
            UserPrefs.getInstance().setLastLoginTime(loginType);
            view.onLoginSuccess();
        }
    }
}
