/*
 * Runs an email registration form, with third-party and device-ID login as alternatives. Text
 * changes in the four form fields recolor their divider lines, and the submit button is enabled
 * only when all four are filled. Every action button first requires the agreement checkbox.
 * Registration goes through registerForm, with this fragment as its listener. QQ, Weixin and Sina
 * logins go through thirdPartyLogin, whose onLoginComplete hands the result to registerPresenter,
 * which reports back through onLoginSuccess, onLoginFailure or onError. Device-ID login depends on
 * the API level and on a stored phone-permission flag before READ_PHONE_STATE is requested.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.account.LoginPresenter;
import app.account.RegisterPresenter;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.PermissionPopup;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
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
import app.util.DeviceInfo;
import app.util.ToastUtil;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

/**
 * Acts as its own listener for both presenters, the share-login manager and all four text fields.
 */
public class RegisterFragment
        extends BaseViewFragment
        implements RegisterPresenter.RegisterListener, LoginPresenter.LoginView, LoginListener, TextWatcher {
    /**
     * Holds the four EditTexts and runs the email registration; it is separate from
     * registerPresenter, which makes the login calls.
     */
    public RegisterPresenter registerForm;
    public EditText usernameEdit;
    public EditText nicknameEdit;
    public EditText confirmPasswordEdit;
    public EditText passwordEdit;
    public Button commitButton;
    public TextView loginRuleView;
    public ShareLoginManager thirdPartyLogin;
    /**
     * A LoginPresenter built with argument 1; it performs the QQ, Weixin, Weibo and device-ID
     * logins and reports to this fragment as its view.
     */
    public LoginPresenter registerPresenter;
    public ImmersionHelper statusManager;

    /**
     * At most one of these is made visible, chosen by the stored last-login value in
     * registerEvents.
     */
    public ImageView lastLoginQqIcon;
    public ImageView lastLoginWeixinIcon;
    public ImageView lastLoginSinaIcon;
    public ImageView lastLoginImeiIcon;

    /**
     * Underlines for username, nickname, password and confirmation, in that order; recolored in
     * onTextChanged.
     */
    public View dividerLine1;
    public View dividerLine2;
    public View dividerLine3;
    public View dividerLine4;
    public CheckBox agreeCheckBox;


    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        boolean isFromLogin = intent.getBooleanExtra("key_from_login", false);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_usereg;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        this.setActivityTitle("邮箱注册");

        agreeCheckBox = findView(ViewIds.login_checkbox);
        loginRuleView = findView(ViewIds.login_rule);

        usernameEdit = findView(ViewIds.nomal_reg_username);
        nicknameEdit = findView(ViewIds.nomal_reg_nickname);
        passwordEdit = findView(ViewIds.nomal_reg_password_01);
        confirmPasswordEdit = findView(ViewIds.nomal_reg_password_02);

        dividerLine1 = findView(ViewIds.line1);
        dividerLine2 = findView(ViewIds.line2);
        dividerLine3 = findView(ViewIds.line3);
        dividerLine4 = findView(ViewIds.line4);

        commitButton = findView(ViewIds.nomal_commit);

        lastLoginQqIcon = findView(ViewIds.last_login_qq);
        lastLoginWeixinIcon = findView(ViewIds.last_login_weixin);
        lastLoginSinaIcon = findView(ViewIds.last_login_sina);
        lastLoginImeiIcon = findView(ViewIds.last_login_imei);

        nicknameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        usernameEdit.addTextChangedListener(this);
        confirmPasswordEdit.addTextChangedListener(this);

        // registerForm reads the same four EditText instances the text watchers observe.
        registerForm = new RegisterPresenter(
                usernameEdit, nicknameEdit,
                passwordEdit, confirmPasswordEdit);
        bindClick(ViewIds.nomal_commit);

        registerPresenter = new LoginPresenter(1);
        registerPresenter.setView(this);

        bindClick(ViewIds.nomal_login_qq);
        bindClick(ViewIds.nomal_login_weixin);
        bindClick(ViewIds.nomal_login_sina);
        bindClick(ViewIds.nomal_login_imei);

        registerForm.setListener(this);
        // thirdPartyLogin reports back through onLoginComplete and onAppNotInstalled on this
        // fragment.
        thirdPartyLogin = new ShareLoginManager(this.getActivity(), this);

        final SpannableStringBuilder agreement = new SpannableStringBuilder();
        agreement.append("已阅读并同意《服务协议》和《隐私政策》");

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                BookNavigator.openUrl(RegisterFragment.this.getActivity(), ApiUrls.serviceRuleUrl(), getString(ResourceIds2.login_explain7));
                RegisterFragment.this.loginRuleView.setText(agreement);
            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                BookNavigator.openUrl(RegisterFragment.this.getActivity(), ApiUrls.strategyRuleUrl(), getString(ResourceIds2.login_explain8));
                RegisterFragment.this.loginRuleView.setText(agreement);
            }
        };

        // ranges cover 《服务协议》 and 《隐私政策》 in the text above
        agreement.setSpan(span1, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(span2, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#000000"));
        // The color spans reuse the link ranges. 6 to 12 covers the six characters of 《服务协议》 after
        // the six-character prefix, index 12 is 和 and stays unstyled, and 13 to 19 covers 《隐私政策》.
        agreement.setSpan(span3, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(span4, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        loginRuleView.setMovementMethod(LinkMovementMethod.getInstance());
        loginRuleView.setText(agreement);

        // On API levels above 28 the device-ID button is hidden; loginWithImei also skips the
        // permission flow on those levels.
        if(Build.VERSION.SDK_INT > 28){
            findView(ViewIds.nomal_login_imei).setVisibility(View.GONE);
        }

        // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
        // opens; the helper is released in onDestroy.
        statusManager = ImmersionHelper.with(this);
        statusManager.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        statusManager.setNavigationBarDark(false);
        statusManager.setFitsSystemWindows(true);
        statusManager.init();

        // Stored values 1 to 4 pick the QQ, Weixin, Sina or device icon; any other value makes
        // none of them visible.
        if (UserPrefs.getInstance().getLastLoginTime() == 1) {
            lastLoginQqIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 2) {
            lastLoginWeixinIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 3) {
            lastLoginSinaIcon.setVisibility(View.VISIBLE);
        } else if (UserPrefs.getInstance().getLastLoginTime() == 4) {
            lastLoginImeiIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        // When the fragment is detached this returns early, so no books are migrated, no toast
        // appears and the dialog is not dismissed. Otherwise the activity is finished before the
        // books are migrated and the success toast is shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
        BookDao.migrateBooks();
        ToastUtil.show(true, "注册成功");
        dismissLoadingDialog();
    }

    @Override
    public void onLoginComplete(LoginInfo.LoginType type, LoginInfo loginInfo) {
        // Each cast follows the type; any other type is ignored and no loading dialog appears. The
        // dialog is shown here rather than on the button tap because the third-party step runs
        // before this callback.
        if (type == LoginInfo.LoginType.QQ_TYPE) {
            showLoadingDialog("正在登录");
            QqLoginInfo info = (QqLoginInfo) loginInfo;
            registerPresenter.loginWithQq(info);
        } else if (type == LoginInfo.LoginType.WEIXIN_TYPE) {
            showLoadingDialog("正在登录");
            WeixinLoginInfo info = (WeixinLoginInfo) loginInfo;
            registerPresenter.loginWithWeixin(info);
        } else if (type == LoginInfo.LoginType.SINA_TYPE) {
            showLoadingDialog("正在登录");
            SinaLoginInfo info = (SinaLoginInfo) loginInfo;
            registerPresenter.loginWithWeibo(info);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Ends the same way as onFinish, but books are migrated before the activity is finished,
        // and a detached fragment still migrates and shows the toast.
        BookDao.migrateBooks();
        ToastUtil.show(true, "登录成功");
        dismissLoadingDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoginFailure(String message) {
        ToastUtil.show(false, message);
        dismissLoadingDialog();
    }

    /**
     * Errors and failures both show the message as a failure toast and close the loading dialog
     * opened before the request.
     */
    @Override
    public void onError(String message) {
        ToastUtil.show(false, message);
        dismissLoadingDialog();
    }

    @Override
    public void onAppNotInstalled(LoginInfo.LoginType type) {
        ToastUtil.show(false, "登录失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked: returning from the settings screen always runs the
        // permission request again, which then reaches onGranted or onDenied.
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen opened in loginWithPhonePermission()
        if (requestCode == 400) {
            loginWithPhonePermission();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Every click, including ones the base class handles, first hides the keyboard for all
        // four fields.
        hideKeyboard(usernameEdit);
        hideKeyboard(nicknameEdit);
        hideKeyboard(passwordEdit);
        hideKeyboard(confirmPasswordEdit);

        if (ViewIds.nomal_commit == v.getId()) {
            // Each action repeats the agreement check, so nothing starts until the box is ticked.
            // Only submit shows a loading dialog right away.
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            showLoadingDialog("正在注册");
            registerForm.submitRegister();
        } else if (ViewIds.nomal_login_weixin == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginWithWeixin();
        } else if (ViewIds.nomal_login_qq == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginWithQq();
        } else if (ViewIds.nomal_login_sina == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginWithSina();
        } else if (ViewIds.nomal_login_imei == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(false, "请先阅读并同意下方条款");
                return;
            }
            loginWithImei();
        }
    }

    /**
     * There are three paths. Above API 28 it logs in at once with DeviceInfo.getImei(). Otherwise,
     * if the phone-permission flag is unset, the explanation popup comes first; if the flag is
     * set, READ_PHONE_STATE is requested directly.
     */
    public void loginWithImei() {

        if(Build.VERSION.SDK_INT > 28){
            showLoadingDialog("正在登录");
            registerPresenter.loginWithOpenId(DeviceInfo.getImei());
        }else {
            if (!UserPrefs.getInstance().isPhonePermissionGranted()) {

                PermissionPopup popup = new PermissionPopup(getActivity(), new PermissionPopup.Listener() {
                    @Override
                    public void onConfirm(View view) {
                        // Confirm and dismiss both set the flag, so the popup appears at most
                        // once, but only confirm goes on to the permission request. For example,
                        // dismissing on the first tap and tapping again skips the popup and
                        // requests the permission directly.
                        UserPrefs.getInstance().setPhonePermission(true);
                        loginWithPhonePermission();
                    }

                    @Override
                    public void onDismiss(View view) {
                        UserPrefs.getInstance().setPhonePermission(true);
                    }
                });
                popup.setTitleDesc("开启电话权限", "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
                popup.show();

            }else {
                loginWithPhonePermission();
            }
        }
    }

    /**
     * The permission callbacks may arrive after the fragment has detached, which is why each one
     * checks getActivity() first.
     */
    public void loginWithPhonePermission() {
        PermissionRequest.with(getActivity())
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        if (getActivity() == null) {
                            return;
                        }

                        // getDeviceId is read twice; an empty id ends with a toast and no login
                        // request.
                        if (!TextUtils.isEmpty(DeviceInfo.getDeviceId(getActivity()))) {
                            showLoadingDialog("正在登录");
                            registerPresenter.loginWithOpenId(DeviceInfo.getDeviceId(getActivity()));
                        } else {
                            ToastUtil.show(false, "对不起，获取不到您的设备号");
                        }
                    }
                })
                .onDenied(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        if (getActivity() == null) {
                            return;
                        }

                        // Only a permanent denial shows the settings dialog; an ordinary denial
                        // ends without any message, and the user can tap again.
                        if (PermissionRequest.isPermanentlyDenied(getContext(), permissions)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setIcon(DrawableIds.ic_launcher);
                            builder.setTitle(ResourceIds2.app_name);
                            builder.setMessage("使用游客登录，我们需要获取以下权限：\n\n读取手机信息权限");
                            builder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens this app's details page in the system settings.
                                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of
                                    // the back stack and the recents list, and request code 400
                                    // routes the return to onActivityResult.
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    RegisterFragment.this.startActivityForResult(intent, 400);
                                }
                            });
                            // The negative button has no action; tapping it only closes the
                            // dialog.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // statusManager is null if the fragment is destroyed before registerEvents has run.
        if (statusManager != null) {
            statusManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册页面");

        // If a login completed while this screen was in the background, resuming closes it.
        if (UserPrefs.getInstance().isLoggedIn()) {
            getActivity().finish();
        }
    }

    /**
     * Only onTextChanged reacts to edits; this method and afterTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each field change recomputes all four lines and the button, so the order of edits does not
     * matter. A non-empty field gets the theme-color line and an empty one the fixed 0xffcecece
     * color. Submit is enabled only when all four fields have text; for example, three filled
     * fields with an empty confirmation keep it disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(usernameEdit.getText().toString().length() != 0){
            dividerLine1.setBackgroundColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
        }else {
            dividerLine1.setBackgroundColor(0xffcecece);
        }

        if(nicknameEdit.getText().toString().length() != 0){
            dividerLine2.setBackgroundColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
        }else {
            dividerLine2.setBackgroundColor(0xffcecece);
        }

        if(passwordEdit.getText().toString().length() != 0){
            dividerLine3.setBackgroundColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
        }else {
            dividerLine3.setBackgroundColor(0xffcecece);
        }

        if(confirmPasswordEdit.getText().toString().length() != 0){
            dividerLine4.setBackgroundColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
        }else {
            dividerLine4.setBackgroundColor(0xffcecece);
        }

        if(usernameEdit.getText().toString().length() == 0 || nicknameEdit.getText().toString().length() == 0 || passwordEdit.getText().toString().length() == 0 || confirmPasswordEdit.getText().toString().length() == 0){
            commitButton.setEnabled(false);
        }else {
            commitButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
