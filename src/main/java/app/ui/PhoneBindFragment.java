/*
 * A phone-binding screen sends a verification code to the typed number and then submits the number
 * and code to a LoginPresenter. registerEvents finds the views, attaches this fragment as the text
 * watcher for both inputs, binds three click targets and gives the presenter this view.
 * onTextChanged enables or disables the two buttons from the input lengths. A successful code
 * request starts a 60-second countdown that countdownHandler runs once per second. The submit
 * result comes back through onLoginSuccess or onLoginFailure. The shared countdown field blocks
 * new code requests while it is above zero.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.account.LoginPresenter;
import app.api.ApiClient;
import app.bar.ImmersionHelper;
import app.bean.BindSuccessEvent;
import app.util.AppContext;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.util.NetworkUtil;
import app.util.ToastUtil;

public class PhoneBindFragment extends BaseViewFragment implements LoginPresenter.LoginView, TextWatcher {
    /**
     * Created in registerEvents with this fragment as its view, so clicks must not arrive before
     * registerEvents has run.
     */
    public LoginPresenter presenter;
    public Button getCodeButton;
    /**
     * Seconds left before another code request is allowed. It is set to 60 on a successful send
     * and lowered by countdownHandler, and onClick ignores the get-code button while it is above
     * zero.
     */
    public int countdown;
    public EditText codeInput;
    public EditText phoneInput;
    public Button submitButton;
    public ImmersionHelper immersionHelper;

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_bindphone;
    }

    @Override
    public void onLoginSuccess() {
        // The event is posted before the activity check, so subscribers hear of the bind even when
        // the fragment is no longer attached.
        BindSuccessEvent event = new BindSuccessEvent();
        EventBus.getDefault().post(event);
        if (getActivity() != null) {
            ToastUtil.showResult(true, getString(ResourceIds2.bind_success));
            getActivity().finish();
            hideLoadingDialog();
        }
    }


    @Override
    public void onLoginFailure(String msg) {
        ToastUtil.showResult(false, msg);
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 获取验证码
        if (ViewIds.login_getverify == v.getId()) {
            // onTextChanged re-enables the get-code button whenever the phone field is non-empty,
            // even mid-countdown, so this check is what stops a second request.
            if (countdown > 0) {
                return;
            }

            //检测手机号长度是否符合规范
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtil.showResult(false, getString(ResourceIds2.login_input_real_phonnum));
                return;
            }
            // The button stays disabled while the request is in flight. The failure branch
            // re-enables it, and on success it stays disabled until the countdown reaches zero.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(ResourceIds2.login_phone_code_getting);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            // The untrimmed phone text is sent here, while the submit path trims it first.
            RequestExecutor.execute(new ApiClient.SendPhoneVcode(phoneInput.getText().toString(),
                    new ResponseCallback() {

                        @Override
                        public void onResponse(Wf_BaseBean bean) {
                            if (bean.isSucess()) {
                                ToastUtil.showResult(true, "验证码已发送");
                                // For example, countdown 60 shows "59s" at the first tick after
                                // 1000 ms, and the button is re-enabled after 60 ticks.
                                countdown = 60;
                                Message msg = countdownHandler.obtainMessage(1);
                                countdownHandler.sendMessageDelayed(msg, 1000);
                            } else {
                                getCodeButton.setEnabled(true);
                                getCodeButton.setText(ResourceIds2.login_getcode_again);
                                // A server-supplied message is shown first. Without one, the
                                // connectivity check decides which feedback to give.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    onLoginFailure(bean.getMessage());
                                } else {
                                    NetworkUtil network = NetworkUtil.getInstance(AppContext.getContext());
                                    if (!network.isConnected()) {
                                        ToastUtil.show("");
                                    } else {
                                        onLoginFailure("连接超时");
                                    }
                                }
                            }
                        }
                    }));
        } else if (ViewIds.nomal_phonelogin == v.getId()) {
            String phonenum = phoneInput.getText().toString().trim();
            String verify = codeInput.getText().toString().trim();
            // The checks run in order: empty number, then empty code, then length. Each failure
            // returns before the loading dialog appears.
            if (TextUtils.isEmpty(phonenum)) {
                onLoginFailure(AppContext.getContext().getString(ResourceIds2.login_phone_num_empty));
                return;
            }
            if (TextUtils.isEmpty(verify)) {
                onLoginFailure(AppContext.getContext().getString(ResourceIds2.login_phone_code_empty));
                return;
            }
            //检测手机号长度是否符合规范
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtil.showResult(false, getString(ResourceIds2.login_input_real_phonnum));
                return;
            }
            showLoadingDialog(getString(ResourceIds2.bind_binging));
            // The loading dialog is hidden by the presenter's callback, onLoginSuccess or
            // onLoginFailure.
            presenter.loginWithPhone(phonenum, verify);
        } else if (ViewIds.login_close == v.getId()) {

            //隐藏软键盘
            hideKeyboard(phoneInput);
            hideKeyboard(codeInput);
            // Finishing the activity closes the bind screen; the keyboard is hidden first from
            // both inputs.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionHelper is only created in registerEvents, so this check covers a destroy that
        // happens before that setup.
        if (immersionHelper != null) {
            immersionHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so that page-time tracking opens and closes with
        // visibility.
        MobclickAgent.onPageEnd("绑定手机号页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("绑定手机号页面");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text callbacks can fire after the fragment is detached, when getResources would not be
        // usable.
        if (getActivity() == null) {
            return;
        }
        // Any untrimmed character in the phone field enables the get-code button.
        if (phoneInput.getText().toString().length() >= 1) {
            getCodeButton.setTextColor(0xFF333333);
            getCodeButton.setEnabled(true);

        } else {
            getCodeButton.setTextColor(getResources().getColor(ColorIds.nomal_textcolor_gray_getcode));
            getCodeButton.setEnabled(false);
        }

        // For example, phone "13800" (5 chars) with code "123456" enables submit, but phone "1380"
        // or a 5-digit code disables it.
        if (phoneInput.getText().toString().length() > 4 && codeInput.getText().toString().length() == 6) {
            submitButton.setBackgroundResource(DrawableIds.red_pack_commit);
            submitButton.setTextColor(Color.WHITE);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(DrawableIds.btn_login_disable);
            submitButton.setTextColor(0xFF666666);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void registerEvents() {
        super.registerEvents();

        phoneInput = (EditText) findView(ViewIds.login_phonenum);
        phoneInput.addTextChangedListener(this);
        codeInput = (EditText) findView(ViewIds.login_verify);
        codeInput.addTextChangedListener(this);

        getCodeButton = (Button) findView(ViewIds.login_getverify);
        getCodeButton.setTextColor(getResources().getColor(ColorIds.nomal_textcolor_gray_getcode));
        getCodeButton.setEnabled(false);
        submitButton = (Button) findView(ViewIds.nomal_phonelogin);

        // The presenter's view is set a few lines below, after the click bindings.
        presenter = new LoginPresenter(4);
        bindClick(ViewIds.login_close);
        bindClick(ViewIds.login_getverify);
        bindClick(ViewIds.nomal_phonelogin);
        presenter.setView(this);


        // 状态栏变色
        immersionHelper = ImmersionHelper.with(this);
        immersionHelper.statusBarDarkFont(true);
        immersionHelper.keyboardEnable(false);
        immersionHelper.fitsSystemWindows(true);
        immersionHelper.init();

    }


    // Counts the verification-code cooldown down once per second
    public final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // When the fragment is detached, no further message is posted, so the countdown
                // chain ends silently.
                if (getActivity() != null) {
                    countdown--;
                    getCodeButton.setTextColor(0xFF666666);
                    getCodeButton.setText(countdown + "s");
                    // Each tick re-posts itself with a 1000 ms delay until countdown reaches zero,
                    // then restores the get-again label and enables the button.
                    if (countdown > 0) {

                        Message mMsg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(mMsg, 1000);
                    } else {

                        getCodeButton.setTextColor(0xFF333333);
                        getCodeButton.setText(getString(ResourceIds2.login_getcode_again));
                        getCodeButton.setEnabled(true);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

}
