/*
 * Runs a screen with two separate jobs. An email form sends a password-reset request, and four
 * buttons start a login through a third-party service or a device identifier. registerEvents finds
 * the views, binds the clicks, and wires a LoginPresenter and a ShareLoginManager back to this
 * fragment. A third-party result arrives in onLoginComplete, goes to the matching presenter
 * method, and returns through onLoginSuccess or onLoginFailure. The device-identifier path may
 * first show an explanation popup and the runtime permission request, then send the user to the
 * system settings. Returning from there with request code 400 retries the permission request.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.LoginPresenter;
import app.api.ApiUrls;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.PermissionPopup;
import app.util.AppContext;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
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
import app.util.NetworkUtil;
import app.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LoginFragment2 extends BaseViewFragment implements LoginPresenter.View2,
		LoginListener, TextWatcher {
	/**
	 * Created in registerEvents with argument 2; its results come back through the
	 * LoginPresenter.View2 callbacks below.
	 */
	public LoginPresenter presenter;

	/**
	 * Given this fragment as its LoginListener, so provider results land in onLoginComplete or
	 * onAppNotInstalled.
	 */
	public ShareLoginManager loginHelper;

	/**
	 * 邮箱输入框
	 */
	public EditText emailInput;
	/**
	 * 重设按钮
	 */
	public Button loginButton; // 按钮
	/**
	 * 提示文字
	 */
	public TextView tipText;
	/**
	 * Must be checked before any of the four login buttons does anything; the reset-email button
	 * does not check it.
	 */
	public CheckBox agreeCheckBox;
	/**
	 * 协议说明文字
	 */
	public TextView ruleText;

	public ImmersionHelper immersionBar;

	/**
	 * registerEvents makes at most one of these visible, chosen by the stored last login type (1
	 * to 4).
	 */
	public ImageView lastQqIcon;
	public ImageView lastWeixinIcon;
	public ImageView lastSinaIcon;
	public ImageView lastImeiIcon;

	/**
	 * On grant, reads the device id, shows a toast if it is empty, and otherwise logs in with it.
	 * On denial, a dialog appears only for a permanent denial, and its positive button opens this
	 * app's system settings page.
	 */
	public void requestPhonePermission() {
		PermissionRequest.with(getActivity())
				.permission(Manifest.permission.READ_PHONE_STATE)
				.onGranted(new PermissionCallback() {
					@Override
					public void onResult(List<String> permissions) {
						// The callback can arrive after the fragment has detached, when
						// getActivity returns null and the code below would fail.
						if (getActivity() == null) {
							return;
						}
						if (TextUtils
								.isEmpty(DeviceInfo.getDeviceId(getActivity()))) {
							ToastUtil.showToast(false,
									"对不起，获取不到您的设备号");
						} else {
							showLoadingDialog("");
							presenter.loginWithOpenId(DeviceInfo
									.getDeviceId(getActivity()));
						}
					}
				}).onDenied(new PermissionCallback() {
					@Override
					public void onResult(List<String> permissions) {
						if (getActivity() == null) {
							return;
						}
						// An ordinary denial returns silently, so the next tap asks the system
						// again.
						if (!PermissionRequest.hasPermanentlyDenied(getContext(),
								permissions)) {
							return;
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setIcon(DrawableIds.ic_launcher);
						builder.setTitle(ResourceIds2.app_name);

						/**
						 * 设置提示内容
						 */
						String item1 = "读取手机信息权限";
						String tips = "使用游客登录，我们需要获取以下权限：\n\n" + item1;
						builder.setMessage(tips);

						/**
						 * 添加确定按钮
						 */
						builder.setPositiveButton("授予权限",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent localIntent = new Intent();
										localIntent
												.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
										localIntent
												.setData(Uri
														.parse("package:"
																+ getActivity()
																		.getPackageName()));
										localIntent
												.addCategory(Intent.CATEGORY_DEFAULT);
										localIntent
												.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										localIntent
												.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
										// onActivityResult matches 400 and re-runs
										// requestPhonePermission, so the permission state is
										// checked again once the user is back.
										startActivityForResult(localIntent, 400);
									}
								});

						/**
						 * 添加取消按钮
						 */
						builder.setNegativeButton("不登录",
								new DialogInterface.OnClickListener() {
									// Declining only closes the dialog; no login is attempted.
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								});
						builder.show();
					}
				}).start();
	}

	public void loginWithImei() {
		// Above API level 28, the phone-state permission path is skipped and
		// DeviceInfo.getUniqueId is used directly; registerEvents also hides this button on those
		// versions.
		if (Build.VERSION.SDK_INT > 28) {
			showLoadingDialog("");
			presenter.loginWithOpenId(DeviceInfo.getUniqueId());
		} else {
			// The preference is set to true by both confirm and dismiss, so after either choice
			// later taps go straight to the system request and skip the popup.
			if (UserPrefs.getInstance()
					.isPhonePermissionGranted()) {
				requestPhonePermission();
			} else {
				PermissionPopup popup = new PermissionPopup(getActivity(), new PermissionPopup.Listener() {
					@Override
					public void onConfirm(View view) {
						UserPrefs.getInstance().setPhonePermission(true);
						requestPhonePermission();
					}

					@Override
					public void onDismiss(View view) {
						// Dismissing sets the flag but does not request the permission this time.
						UserPrefs.getInstance().setPhonePermission(true);
					}
				});
				popup.setTitleDesc("开启电话权限",
						"游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
				popup.show();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onLoginComplete(LoginInfo.LoginType loginType, LoginInfo loginInfo) {
		// Each branch shows the loading dialog before calling the presenter, and onLoginSuccess or
		// onLoginFailure closes it. Any other login type is ignored and no dialog appears.
		if (loginType == LoginInfo.LoginType.QQ_TYPE) {
			showLoadingDialog("");
			QqLoginInfo qqLoginInfo = (QqLoginInfo) loginInfo;
			presenter.loginWithQq(qqLoginInfo);
		} else if (loginType == LoginInfo.LoginType.WEIXIN_TYPE) {
			showLoadingDialog("");
			WeixinLoginInfo weixinLoginInfo = (WeixinLoginInfo) loginInfo;
			presenter.loginWithWeixin(weixinLoginInfo);
		} else if (loginType == LoginInfo.LoginType.SINA_TYPE) {
			showLoadingDialog("");
			SinaLoginInfo sinaLoginInfo = (SinaLoginInfo) loginInfo;
			presenter.loginWithWeibo(sinaLoginInfo);
		}
	}

	@Override
	public void onLoginSuccess() {
		// Runs the BookDao migration, then the toast and dialog close, and only then finishes the
		// host activity if it is still attached.
		BookDao.migrateBooks();
		ToastUtil.showToast(true, "");
		dismissLoadingDialog();
		if (this.getActivity() != null)
			this.getActivity().finish();
	}

	@Override
	public void onLoginFailure(String message) {
		ToastUtil.showToast(false, message);
		dismissLoadingDialog();
	}

	@Override
	public void onAppNotInstalled(LoginInfo.LoginType loginType) {
		// The loading dialog is shown only in onLoginComplete, so none is open yet on this path
		// and nothing needs dismissing.
		ToastUtil.showToast(false, "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 400 is the request code of the app-settings intent started from the denial dialog.
		if (requestCode == 400) {
			requestPhonePermission();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The keyboard is hidden on every click, before the view id is checked.
		hideKeyboard(emailInput);
		if (ViewIds.nomal_login == v.getId()) { // 重置密码按钮
			final String email = emailInput.getText().toString();
			if (!email.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				ToastUtil.showToast(false, "");
				return;
			}

			RequestExecutor.execute(new ApiUrls.ForgetPasswordRequest(email,
					new ResponseCallback() {
						@Override
						public void onResponse(Wf_BaseBean response) {
							// After success the button is disabled and greyed, so the reset cannot
							// be sent twice from this screen, and the tip text is shown.
							if (response.isSucess()) {
								loginButton.setText("");
								loginButton.setTextColor(getResources()
										.getColor(ColorIds.main_top_navi_bg_color));
								loginButton.setEnabled(false);
								loginButton
										.setBackgroundResource(DrawableIds.aa_nomal_btn_login_gray);
								tipText.setVisibility(View.VISIBLE);

								ToastUtil.showToast(true, "");

							} else {
								tipText.setVisibility(View.GONE);
								String error = "";
								// A server message is preferred. With no message and no network, a
								// separate message is shown and the method returns; with no
								// message and a working network, the default error is shown.
								if (!TextUtils.isEmpty(response.getMessage())) {
									error = response.getMessage();
								} else {
									if (!NetworkUtil.getInstance(AppContext.getContext())
											.isConnected()) {

										ToastUtil.showMessage("");
										return;
									}
								}
								ToastUtil.showToast(false, error);
							}
						}
					}));
		} else if (ViewIds.nomal_login_weixin == v.getId()) {
			// The same agreement check guards each of the four login buttons.
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showToast(false, "请先阅读并同意下方条款");
				return;
			}
			loginHelper.loginWithWeixin();
		} else if (ViewIds.nomal_login_qq == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showToast(false, "请先阅读并同意下方条款");
				return;
			}
			loginHelper.loginWithQq();
		} else if (ViewIds.nomal_login_sina == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showToast(false, "请先阅读并同意下方条款");
				return;
			}
			loginHelper.loginWithSina();
		} else if (ViewIds.nomal_login_imei == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showToast(false, "请先阅读并同意下方条款");
				return;
			}
			loginWithImei();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (immersionBar != null) {
			immersionBar.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找回密码页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("找回密码页面");
		// Closes the screen whenever a session already exists when it resumes.
		if (UserPrefs.getInstance().isLoggedIn()) {
			getActivity().finish();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the same pattern as the click handler, so the button is enabled exactly when a tap
		// would pass validation.
		if (emailInput.getText().toString().matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			loginButton.setEnabled(true);

		} else {
			loginButton.setEnabled(false);
		}
	}

	@Override
	public void readTitleFromIntent(Intent intent) {
		super.readTitleFromIntent(intent);
		intent.getBooleanExtra("key_from_reg",
				false); // 是否是从注册界面过来
	}

	@Override
	public void registerEvents() {
		super.registerEvents();
		presenter = new LoginPresenter(2);
		// 声明控件变量
		emailInput = (EditText) findView(ViewIds.aa_email_et);
		loginButton = (Button) findView(ViewIds.nomal_login);
		tipText = (TextView) findView(ViewIds.aa_tishi);
		agreeCheckBox = (CheckBox) findView(ViewIds.login_checkbox);
		ruleText = (TextView) findView(ViewIds.login_rule);

		emailInput.addTextChangedListener(this); // 文本改变监听

		lastQqIcon = (ImageView) findView(ViewIds.last_login_qq);
		lastWeixinIcon = (ImageView) findView(ViewIds.last_login_weixin);
		lastSinaIcon = (ImageView) findView(ViewIds.last_login_sina);
		lastImeiIcon = (ImageView) findView(ViewIds.last_login_imei);

		bindClick(ViewIds.nomal_login);
		bindClick(ViewIds.nomal_login_qq);
		bindClick(ViewIds.nomal_login_weixin);
		bindClick(ViewIds.nomal_login_sina);
		bindClick(ViewIds.nomal_login_imei);

		// Called after the views are bound, so presenter callbacks into this fragment find them
		// set.
		presenter.setView(this);
		setActivityTitle("");

		loginHelper = new ShareLoginManager(getActivity(), this);

		SpannableStringBuilder agreement = new SpannableStringBuilder();
		// The span offsets below index this 19-character text. The first title in brackets fills
		// characters 6 to 11 and the second fills 13 to 18, so [6,12) and [13,19) cover exactly
		// the two titles. Editing the text means updating those offsets.
		agreement.append("已阅读并同意《服务协议》和《隐私政策》");

		ClickableSpan userProtocolClick = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				BookNavigator.openUrl(getActivity(), ApiUrls.serviceRuleUrl(),
						getString(ResourceIds2.login_explain7));
				ruleText.setText(agreement);
			}
		};

		ClickableSpan yinsiProtocolClick = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				BookNavigator.openUrl(getActivity(), ApiUrls.strategyRuleUrl(),
						getString(ResourceIds2.login_explain8));
				ruleText.setText(agreement);
			}
		};

		agreement.setSpan(userProtocolClick, 6, 12,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreement.setSpan(yinsiProtocolClick, 13, 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Two separate span objects are needed because setting the same span instance again only
		// moves it to the new range.
		ForegroundColorSpan cs = new ForegroundColorSpan(
				Color.parseColor("#000000"));
		ForegroundColorSpan cs2 = new ForegroundColorSpan(
				Color.parseColor("#000000"));
		agreement.setSpan(cs, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreement.setSpan(cs2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Without LinkMovementMethod, the ClickableSpans would not receive taps.
		ruleText.setMovementMethod(LinkMovementMethod.getInstance());
		ruleText.setText(agreement);

		if (Build.VERSION.SDK_INT > 28) {
			findView(ViewIds.nomal_login_imei).setVisibility(View.GONE);
		}

		immersionBar = ImmersionHelper.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.fullScreen(false);
		immersionBar.statusBarDarkFont(true);
		immersionBar.init();

		// Type codes 1 to 4 map to the four icons in button order; any other value leaves all of
		// them hidden.
		if (UserPrefs.getInstance().getLastLoginType() == 1) {
			lastQqIcon.setVisibility(View.VISIBLE);
		} else if (UserPrefs.getInstance().getLastLoginType() == 2) {
			lastWeixinIcon.setVisibility(View.VISIBLE);
		} else if (UserPrefs.getInstance().getLastLoginType() == 3) {
			lastSinaIcon.setVisibility(View.VISIBLE);
		} else if (UserPrefs.getInstance().getLastLoginType() == 4) {
			lastImeiIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		// 返回主体布局
		return LayoutIds.aa_forgetpassword;
	}
}
