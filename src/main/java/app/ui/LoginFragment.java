/*
 * Builds and drives the login screen, offering account/password, phone plus verification code, QQ,
 * WeChat, Weibo and device-ID guest login. registerEvents finds the views, creates the
 * LoginPresenter and ShareLoginManager, and wires every button to onClick, which checks the terms
 * box before starting most login paths. Third-party results come back through onLoginComplete and
 * are passed to the presenter, which reports back through onLoginSuccess or onLoginFailure. On
 * success, or on resuming while already logged in, the jumpType read from the launching intent
 * picks a follow-up page or EventBus event, and then the host activity is finished. A
 * Handler-driven 60-second countdown and onTextChanged share the countdown field to decide when
 * the get-code button is enabled.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.account.LoginPresenter;
import app.analytics.AnalyticsHelper;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.LoginBackEvent;
import app.bean.LoginEvent;
import app.bean.LoginJumpEvent;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.NomalDialog;
import app.common.dialog.PermissionPopup;
import app.common.dialog.SynLoginDialog;
import app.util.AppContext;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.share.login.LoginInfo;
import app.share.login.LoginListener;
import app.share.login.QqLoginInfo;
import app.share.login.ShareLoginManager;
import app.share.login.SinaLoginInfo;
import app.share.login.WeixinLoginInfo;
import app.util.ActivityUtil;
import app.util.DeviceInfo;
import app.util.NetworkUtil;
import app.util.ToastUtil;

/**
 * Acts as the presenter's view, the third-party login listener and a single TextWatcher shared by
 * all four input fields; every view field below is null until registerEvents runs.
 */
public class LoginFragment extends BaseViewFragment implements LoginPresenter.LoginView, LoginListener, TextWatcher {
    public LoginPresenter presenter;
    public ShareLoginManager shareLogin;
    public EditText phoneInput;
    public EditText codeInput;
    public Button getCodeButton;
    /**
     * Seconds left before another verification code may be requested; 0 or less means no countdown
     * is running, which onTextChanged relies on.
     */
    public int countdown;
    public NomalDialog weixinDialog;
    public SynLoginDialog synLoginDialog;
    public CheckBox agreeCheck;
    public TextView ruleText;
    public EditText userNameInput;
    public EditText passwordInput;
    public Button loginButton;
    public Button phoneLoginButton;
    public ImmersionHelper immersionHelper;
    public RadioGroup loginTypeGroup;
    public ImageView lastQqIcon;
    public ImageView lastWeixinIcon;
    public ImageView lastSinaIcon;
    public ImageView lastImeiIcon;
    //验证码倒计时
    public final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what==1 message is one tick: decrement, show the remaining seconds, and post
            // the next tick one second later while countdown is still above 0. Starting from 60,
            // the button reads 重新获取59, then 58, and so on, and after 60 ticks it shows 重新获取 again
            // and is re-enabled. Ticks that arrive after the fragment is detached are dropped,
            // which also ends the chain.
            if (msg.what == 1 && getActivity() != null) {
                countdown--;
                getCodeButton.setTextColor(0xff666666);
                getCodeButton.setText("重新获取" + countdown);
                getCodeButton.setEnabled(false);

                if (countdown > 0) {
                    Message message = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    getCodeButton.setTextColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
                    getCodeButton.setText("重新获取");
                    getCodeButton.setEnabled(true);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True when the launching intent carried key_from_reg; the register buttons then finish this
     * screen instead of opening another register page.
     */
    public boolean fromRegister = false;
    /**
     * Follow-up action after login, read from key_jumptype; -1 means none, so a plain LoginEvent
     * is posted instead.
     */
    public int jumpType = -1;
    public String h5Url = "";
    public String jumpTitle = "";

    /**
     * Runs guest login behind the READ_PHONE_STATE runtime permission. When granted, the device ID
     * is read and an empty one stops with a toast. When denied for good, a dialog offers the
     * system app-details settings page.
     */
    public void requestPhoneState() {
        PermissionRequest.with(getActivity())
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        if (getActivity() != null) {
                            if (TextUtils.isEmpty(DeviceInfo.getDeviceId(getActivity()))) {
                                ToastUtil.show(false, "对不起，获取不到您的设备号");
                                return;
                            }
                            showLoadingDialog("正在登录");
                            presenter.loginWithOpenId(DeviceInfo.getDeviceId(getActivity()));
                        }
                    }
                })
                .onDenied(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        // Only a permanent denial shows this dialog; an ordinary denial ends
                        // silently so the user can tap guest login again to be asked again.
                        if (getActivity() != null && PermissionRequest.hasPermanentlyDenied(getContext(), permissions)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setIcon(DrawableIds.ic_launcher);
                            builder.setTitle(ResourceIds2.app_name);
                            builder.setMessage("使用游客登录，我们需要获取以下权限：\n\n读取手机信息权限");
                            builder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //权限回跳
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    // Request code 400 is matched in onActivityResult, which calls
                                    // requestPhoneState again so the permission is checked afresh
                                    // after the user returns from settings.
                                    startActivityForResult(intent, 400);
                                }
                            });
                            builder.setNegativeButton("不登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    }
                })
                .start();
    }


    /**
     * Guest login by device ID.
     */
    public void loginWithImei() {
        // Above Android P, the no-argument DeviceInfo.getDeviceId is used and no phone permission
        // is requested at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            showLoadingDialog("正在登录");
            presenter.loginWithOpenId(DeviceInfo.getDeviceId());
        } else {
            // The explanation popup is shown only while the stored flag is false. Both confirming
            // and dismissing set it to true, so it appears at most once, and later taps go
            // straight to requestPhoneState.
            boolean isPhonePermission = UserPrefs.getInstance().isPhonePermissionGranted();
            if (!isPhonePermission) {
                PermissionPopup permissionPopup = new PermissionPopup(getActivity(), new PermissionPopup.Listener() {
                    @Override
                    public void onConfirm(View view) {
                        UserPrefs.getInstance().setPhonePermission(true);
                        requestPhoneState();
                    }

                    @Override
                    public void onDismiss(View view) {
                        UserPrefs.getInstance().setPhonePermission(true);
                    }
                });
                permissionPopup.setTitleDesc("开启电话权限", "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
                permissionPopup.show();
            } else {
                requestPhoneState();
            }
        }
    }


    /**
     * These two TextWatcher callbacks are left empty; all button-state logic lives in
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Called by ShareLoginManager once QQ, WeChat or Weibo authorization finishes. The LoginInfo
     * is cast to the subclass that matches its type and handed to the presenter. Any other type is
     * ignored and shows no loading dialog.
     */
    @Override
    public void onLoginComplete(LoginInfo.LoginType type, LoginInfo loginInfo) {
        if (type == LoginInfo.LoginType.QQ_TYPE) {
            showLoadingDialog("正在登录");
            QqLoginInfo qqLoginInfo = (QqLoginInfo) loginInfo;
            presenter.loginWithQq(qqLoginInfo);
        } else if (type == LoginInfo.LoginType.WEIXIN_TYPE) {
            showLoadingDialog("正在登录");
            WeixinLoginInfo weixinLoginInfo = (WeixinLoginInfo) loginInfo;
            presenter.loginWithWeixin(weixinLoginInfo);
        } else if (type == LoginInfo.LoginType.SINA_TYPE) {
            showLoadingDialog("正在登录");
            SinaLoginInfo sinaLoginInfo = (SinaLoginInfo) loginInfo;
            presenter.loginWithWeibo(sinaLoginInfo);
        }
    }

    /**
     * Shared end point for every login path that goes through the presenter.
     */
    @Override
    public void onLoginSuccess() {
        BookDao.migrateBooks();
        ToastUtil.show(true, "登录成功");
        dismissLoadingDialog();


        // Each listed jumpType value selects one follow-up (recharge page, a WL activity, an
        // EventBus event or the H5 page with h5Url and jumpTitle). A value that is not -1 and not
        // listed does nothing here, and no LoginEvent is posted for it.
        if (jumpType != -1) {
            if (jumpType == 1) {
                BookNavigator.openRecharge(getActivity(), "知道啦");
            } else if (jumpType == 3) {
                startWlActivity(40);
            } else if (jumpType == 7) {
                startWlActivity(22);
            } else if (jumpType == 66) {
                EventBus.getDefault().post(new LoginJumpEvent());
            } else if (jumpType == 985) {
                EventBus.getDefault().post(new LoginBackEvent());
            } else if (jumpType == 11) {
                BookNavigator.openH5Page(getActivity(), h5Url, jumpTitle);
            }
        }else{
            EventBus.getDefault().post(new LoginEvent());
        }
        // Keyboards are hidden before finish so that none stays up over the screen underneath; the
        // null check skips this when the fragment is already detached.
        if (getActivity() != null) {
            hideKeyboard(userNameInput);
            hideKeyboard(passwordInput);
            hideKeyboard(phoneInput);
            hideKeyboard(codeInput);
            getActivity().finish();
        }
    }

    /**
     * Also used by the get-code request to show its server messages, so it must stay harmless when
     * no loading dialog is open.
     */
    @Override
    public void onLoginFailure(String errorMsg) {
        ToastUtil.show(false, errorMsg);
        dismissLoadingDialog();
    }

    /**
     * Only shows a toast; no loading dialog has been opened yet on this path.
     */
    @Override
    public void onAppNotInstalled(LoginInfo.LoginType type) {
        ToastUtil.show(false, "登录失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 is the request code passed to the app-details settings intent in requestPhoneState.
        if (requestCode == 400) {
            requestPhoneState();
        }
    }

    /**
     * Central click handler for every view passed to bindClick in registerEvents. All four inputs
     * lose the keyboard first. Every login-starting branch (password, WeChat, QQ, Weibo, guest,
     * get code, phone login) returns with a toast while the terms box is unchecked.
     * Navigation-only branches (register, forgot password, panel switches, sync dialog, close)
     * skip that check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        hideKeyboard(userNameInput);
        hideKeyboard(passwordInput);
        hideKeyboard(phoneInput);
        hideKeyboard(codeInput);
        if (ViewIds.nomal_login == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            showLoadingDialog("正在登录");
            presenter.loginWithPassword();
        } else if (ViewIds.nomal_to_regpage == v.getId() || ViewIds.nomal_to_regpage1 == v.getId()) {
            // Not opened from registration: open the register page and keep this screen. Opened
            // from registration: close this screen instead of stacking another register page.
            if (!fromRegister) {
                BookNavigator.openRegister(getActivity(), true);
                return;
            }
            hideKeyboard(userNameInput);
            hideKeyboard(passwordInput);
            hideKeyboard(phoneInput);
            hideKeyboard(codeInput);
            getActivity().finish();
            ActivityUtil.close(getActivity());
        } else if (ViewIds.nomal_login_weixin == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            // WeChat login goes through weixinDialog first; its confirm button starts the actual
            // WeChat authorization.
            if (!weixinDialog.isShowing()) {
                weixinDialog.show();
            }
        } else if (ViewIds.nomal_login_qq == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            shareLogin.loginWithQq();
        } else if (ViewIds.nomal_login_sina == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            shareLogin.loginWithSina();
        } else if (ViewIds.nomal_login_imei == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            loginWithImei();
        } else if (ViewIds.nomal_login_forget_pass == v.getId()) {
            startWlActivity(16);
        } else if (ViewIds.nomal_login_into_phone == v.getId()) {
            // Switches from the account/password panel to the phone panel with a slide-in
            // animation; the branch below reverses it.
            findView(ViewIds.aa_login_mail_type).setVisibility(View.GONE);
            findView(ViewIds.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
            findView(ViewIds.aa_login_phone_type).setVisibility(View.VISIBLE);
        } else if (ViewIds.nomal_login_into_mail == v.getId()) {
            findView(ViewIds.aa_login_mail_type).setVisibility(View.VISIBLE);
            findView(ViewIds.aa_login_phone_type).setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
            findView(ViewIds.aa_login_phone_type).setVisibility(View.GONE);

        } else if (ViewIds.nomal_login_getverify == v.getId()) {
            //发送验证码
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            // AppContext.isPhoneValid is applied before any request, so an invalid number never
            // reaches SendPhoneVcode.
            if (!AppContext.isPhoneValid(phoneInput.getText().toString())) {
                ToastUtil.show(false, "请输入正确的手机号！");
                return;
            }
            // The button is disabled while the request is in flight so repeated taps cannot send
            // several code requests.
            getCodeButton.setEnabled(false);
            getCodeButton.setText("获取中");
            codeInput.requestFocus();
            RequestExecutor.execute(new ApiClient.SendPhoneVcode(phoneInput.getText().toString(),
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Wf_BaseBean baseBean) {

                            // On success the countdown starts at 60 and the first tick is posted
                            // one second later; the Handler then keeps the button disabled until
                            // it reaches 0.
                            if (baseBean.isSucess()) {
                                ToastUtil.show(true, "验证码已发送");
                                countdown = 60;
                                Message message = countdownHandler.obtainMessage(1);
                                countdownHandler.sendMessageDelayed(message, 1000);
                            } else {
                                // On failure the button is re-enabled at once. The server message
                                // is shown when present; otherwise the text depends on whether the
                                // network is connected.
                                getCodeButton.setEnabled(true);
                                getCodeButton.setText("重新获取");
                                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                    onLoginFailure(baseBean.getMessage());
                                } else {
                                    if (NetworkUtil.from(AppContext.getAppContext()).isConnected()) {
                                        onLoginFailure("连接超时");
                                    } else {
                                        ToastUtil.show("");
                                    }
                                }
                            }
                        }
                    }));


        } else if (ViewIds.nomal_phonelogin == v.getId()) {
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            showLoadingDialog("正在登录");
            // Uses whatever phone and code text is present; phoneLoginButton is only enabled by
            // onTextChanged when the phone has 11 characters and the code is non-empty.
            presenter.registerWithPhone(phoneInput.getText().toString(), codeInput.getText().toString());
        } else if (ViewIds.zz_nav_right_iv == v.getId()) {
            // The isShowing guard keeps repeated taps from calling show again on a dialog that is
            // already open; the same guard is used for weixinDialog.
            if (!synLoginDialog.isShowing()) {
                synLoginDialog.show();
            }
        } else if (ViewIds.login_close == v.getId()) {
            hideKeyboard(userNameInput);
            hideKeyboard(passwordInput);
            hideKeyboard(phoneInput);
            hideKeyboard(codeInput);
            getActivity().finish();
            ActivityUtil.close(getActivity());
        }
    }

    /**
     * Releases the ImmersionHelper created in registerEvents; the null check covers a fragment
     * destroyed before registerEvents ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.destroy();
        }
    }


    /**
     * Ends the Umeng page view that onResume starts under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "sign_in");
        MobclickAgent.onPageStart("登录页面");

        // A user who is already logged in when this screen resumes gets the same jumpType
        // follow-up as onLoginSuccess, and then the screen is closed.
        if (UserPrefs.getInstance().isLoggedIn()) {
            if (jumpType != -1) {
                if (jumpType == 1) {
                    BookNavigator.openRecharge(getActivity(), "知道啦");
                } else if (jumpType == 3) {
                    startWlActivity(40);
                } else if (jumpType == 7) {
                    startWlActivity(22);
                } else if (jumpType == 66) {
                    EventBus.getDefault().post(new LoginJumpEvent());
                } else if (jumpType == 985) {
                    EventBus.getDefault().post(new LoginBackEvent());
                } else if (jumpType == 11) {
                    BookNavigator.openH5Page(getActivity(), h5Url, jumpTitle);
                }
            }else{
                EventBus.getDefault().post(new LoginEvent());
            }
            hideKeyboard(userNameInput);
            hideKeyboard(passwordInput);
            hideKeyboard(phoneInput);
            hideKeyboard(codeInput);
            getActivity().finish();

        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_userlogin;
    }

    /**
     * Recomputes button states from all four fields on any edit, since the same watcher is
     * attached to each of them. Example: username "a" with an empty password leaves loginButton
     * disabled; an 11-character phone and a 4-digit code enable phoneLoginButton.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (userNameInput.getText().toString().length() == 0
                || passwordInput.getText().toString().length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
        // Only an exactly 11-character phone number counts; any other length disables the get-code
        // button and the phone login button.
        if (phoneInput.getText().toString().length() == 11) {
            // During a running countdown the get-code button is left disabled, so typing cannot
            // cut the 60-second wait short.
            if (countdown <= 0) {
                getCodeButton.setTextColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
                getCodeButton.setEnabled(true);
            }
            // Returns early so the disable just below is skipped only when phone and code are both
            // filled in.
            if (codeInput.getText().toString().length() != 0) {
                phoneLoginButton.setEnabled(true);
                return;
            }
        } else {
            getCodeButton.setTextColor(0xff666666);
            getCodeButton.setEnabled(false);
        }
        phoneLoginButton.setEnabled(false);

    }

    /**
     * Reads the navigation extras. getStringExtra returns null when an extra is absent, so h5Url
     * and jumpTitle can replace their "" defaults with null.
     */
    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        fromRegister = intent.getBooleanExtra("key_from_reg", false);
        jumpType = intent.getIntExtra("key_jumptype", -1);
        h5Url = intent.getStringExtra("key_h5_url");
        jumpTitle = intent.getStringExtra("key_jump_title");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Hides the host's toolbar; if the host is not a WL_NomalActivity or has no such view, the
        // exception is swallowed and setup continues.
        try {
            ((WL_NomalActivity) getActivity()).findViewById(ViewIds.nomal_toolbar).setVisibility(View
                    .GONE);
        } catch (Exception e) {
        }
        // Sizes a placeholder view to the status bar height so that content laid out under the
        // immersive status bar is pushed down.
        View statusBarView = findView(ViewIds.bookfind_statusBarView);
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams ps = statusBarView.getLayoutParams();
        ps.height = statusBarHeight;
        statusBarView.setVisibility(View.VISIBLE);
        // Status bar setup: light font, fitsSystemWindows, and ADJUST_NOTHING so the keyboard does
        // not resize the layout; init applies the settings.
        immersionHelper = ImmersionHelper.with(this);
        immersionHelper.statusBarDarkFont(false);
        immersionHelper.fitsSystemWindows(true);
        immersionHelper.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        immersionHelper.init();
        if (AppContext.isAccessLogin(getActivity())) {
            AnalyticsHelper.onEvent("access_login");
        }
        // The views must be found before the presenter is built below, since it receives
        // userNameInput and passwordInput directly.
        phoneInput = (EditText) findView(ViewIds.nomal_login_phonenum);
        codeInput = (EditText) findView(ViewIds.nomal_login_verify);
        getCodeButton = (Button) findView(ViewIds.nomal_login_getverify);
        agreeCheck = (CheckBox) findView(ViewIds.login_checkbox);
        ruleText = (TextView) findView(ViewIds.login_rule);
        userNameInput = (EditText) findView(ViewIds.nomal_login_username);
        passwordInput = (EditText) findView(ViewIds.nomal_login_password);
        loginButton = (Button) findView(ViewIds.nomal_login);
        phoneLoginButton = (Button) findView(ViewIds.nomal_phonelogin);
        loginTypeGroup = (RadioGroup) findView(ViewIds.login_rg);
        // Registering this fragment on all four inputs is what keeps onTextChanged's button states
        // current.
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        userNameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);

        lastQqIcon = (ImageView) findView(ViewIds.last_login_qq);
        lastWeixinIcon = (ImageView) findView(ViewIds.last_login_weixin);
        lastSinaIcon = (ImageView) findView(ViewIds.last_login_sina);
        lastImeiIcon = (ImageView) findView(ViewIds.last_login_imei);
        // The same presenter is shared with synLoginDialog below, and setView must run before any
        // login so its callbacks reach this fragment.
        presenter = new LoginPresenter(userNameInput, passwordInput, 0);
        bindClick(ViewIds.nomal_login);
        bindClick(ViewIds.nomal_to_regpage);
        bindClick(ViewIds.nomal_to_regpage1);
        bindClick(ViewIds.nomal_login_qq);
        bindClick(ViewIds.nomal_login_weixin);
        bindClick(ViewIds.nomal_login_sina);
        bindClick(ViewIds.nomal_login_imei);
        bindClick(ViewIds.nomal_login_forget_pass);
        bindClick(ViewIds.nomal_login_into_phone);
        bindClick(ViewIds.nomal_login_into_mail);
        bindClick(ViewIds.nomal_login_getverify);
        bindClick(ViewIds.nomal_phonelogin);
        bindClick(ViewIds.login_close);
        bindClick(ViewIds.zz_nav_right_iv);
        presenter.setView(this);
        shareLogin = new ShareLoginManager(getActivity(), this);
        // Confirm starts WeChat authorization. Cancel, labelled 手机登录, selects the phone radio
        // button and shows the phone panel before dismissing. The title opens the WeChat binding
        // guide page.
        weixinDialog = new NomalDialog(getActivity()) {
            @Override
            public void onConfirm() {
                shareLogin.loginWithWeixin();
            }

            @Override
            public void cancel() {
                loginTypeGroup.check(ViewIds.nomal_login_into_phone);
                getActivity().findViewById(ViewIds.aa_login_mail_type).setVisibility(View.GONE);
                getActivity().findViewById(ViewIds.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
                getActivity().findViewById(ViewIds.aa_login_phone_type).setVisibility(View.VISIBLE);
                dismiss();
            }

            @Override
            public void onTitleClicked() {
                BookNavigator.openUrl(getActivity(), ApiUrls.guideUrl(), "微信绑定说明");
            }
        };

        // The resource color is concatenated into the font tag as its int value.
        weixinDialog.setTitleHtml("原微信站用户绑定手机号后，即可用该手机号在APP登陆" +
                "<font color=" + getResources().getColor(ColorIds.main_top_navi_bg_color) + ">（点击查看详情）</font>");
        weixinDialog.setCommitText("继续登录");
        weixinDialog.setCancelText("手机登录");
        synLoginDialog = new SynLoginDialog(getActivity());
        synLoginDialog.presenter = presenter;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Span offsets below index this exact text, so changing it means recalculating them.
        builder.append("已阅读并同意《服务协议》和《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件处理
                BookNavigator.openUrl(getActivity(), ApiUrls.serviceRuleUrl(), getString(ResourceIds2.login_explain7));
                ruleText.setText(builder);
            }
        };
        ClickableSpan pan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件处理
                BookNavigator.openUrl(getActivity(), ApiUrls.strategyRuleUrl(), getString(ResourceIds2.login_explain8));
                ruleText.setText(builder);
            }
        };
        //设置部分文字点击事件
        builder.setSpan(clickableSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are character indices into the agreement text: 6 to 12 covers 《服务协议》 (indices 6
        // to 11, with the end exclusive) and 13 to 19 covers 《隐私政策》 (indices 13 to 18). The
        // connecting 和 at index 12 stays plain.
        builder.setSpan(pan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        // The black color spans cover the same two ranges as the click spans.
        builder.setSpan(foregroundColorSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //部分点击监听，需要添加该方法
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        ruleText.setText(builder);
        //提示上次登录方式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Guest login is hidden above Android P, even though loginWithImei still has a branch
            // for those versions.
            findView(ViewIds.nomal_login_imei).setVisibility(View.GONE);
        }
        // The stored last login value selects one marker icon: 1 for QQ, 2 for WeChat, 3 for Weibo
        // and 4 for guest login. Any other value shows none.
        if (UserPrefs.getInstance().getLastLoginTime() == 1) {
            lastQqIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 2) {
            lastWeixinIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 3) {
            lastSinaIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 4) {
            lastImeiIcon.setVisibility(View.VISIBLE);
        }
    }
}
