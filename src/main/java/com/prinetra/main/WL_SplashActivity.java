/*
 * Startup screen that gates the app behind a privacy-consent dialog, checks login and permissions,
 * may register the install channel, then shows a server-provided recommendation image or an ad SDK
 * splash before opening WL_MainActivity. Control runs onCreate → showPrivacyPolicy →
 * verifyAndProceed → requestPermissions → startAdFlow → loadAdConfig, which either starts the ad
 * SDK or posts message 1 so SplashHandler calls loadOpenAd. Countdown threads never touch views;
 * they post messages 2 (skip label) and 3 (consent button) to SplashHandler, which runs them on
 * the main thread. Most exits go through jumpToMain, whose jumped flag lets it act once, and a
 * deep-link scene delivered through onReturnSceneData is opened after the main activity.
 */
package com.prinetra.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.api.ApiClient;
import app.api.ApiUrls;
import app.data.manager.UserPrefs;
import app.common.dialog.BaseWebDialog;
import app.common.dialog.NomalDialog;
import app.resource.AnimRes;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.account.AdSdkHelper;
import app.account.EventReporter;
import app.bookshelf.nav.BookNavigator;
import app.util.AppContext;
import app.util.ScreenUtil;
import app.analytics.AnalyticsHelper;
import app.base.BaseActivity;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.init.MainApplication;

import app.bar.ImmersionHelper;

import app.util.ActivityUtil;
import app.util.DeviceInfo;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.HashMap;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WL_SplashActivity extends BaseActivity implements SceneRestorable {

    /**
     * Built in onCreate on the main thread, so its messages run on the main looper. It holds the
     * activity directly and dispatches on what: 1 starts loadOpenAd, 2 writes the remaining
     * seconds into the skip button, 3 updates the consent dialog's commit label.
     */
    public static final class SplashHandler extends Handler {

        public WL_SplashActivity activity;

        public SplashHandler(WL_SplashActivity act) {
            activity = act;
        }

        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case 1: {
                    activity.loadOpenAd();
                    break;
                }
                case 2: {
                    // Appending "" turns the int into text; passing the int alone to setText would
                    // be read as a resource id.
                    activity.skipButton.setText(m.arg1 + "");
                    break;
                }
                case 3: {
                    // The consent thread sends 10 down to 0: at arg1 3 the label becomes "3)", and
                    // at 0 the label is cleared and the commit button is enabled.
                    if (m.arg1 > 0) {
                        activity.policyDialog.setCommitText("" + m.arg1 + ")");
                    } else {
                        activity.policyDialog.setCommitText("");
                        activity.policyDialog.setCommitEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public TextView skipButton;
    public TTAdNative adNative;
    public UserPrefs userInfo;

    /**
     * Set by the first jumpToMain call or by a recommendation click so later timers, skip clicks
     * and ad callbacks do not navigate again.
     */
    public boolean jumped = false;
    public BaseWebDialog policyDialog;
    public Handler handler;
    public ImmersionHelper immersionBar;
    public FrameLayout adContainer;
    public ImageView splashBgView;
    public View splashLayout;

    public String adCodeId = "";
    /**
     * Filled from the ad-config response and read by loadOpenAd; it stays false if the config
     * request fails.
     */
    public boolean adAndroidEnabled;
    /**
     * Delivered through onReturnSceneData; read by handleScene for navigation and by
     * requestChannelAd for the channel parameter.
     */
    public Scene scene;

    /**
     * Routes a deep-link scene by its path. For "/detail" it opens the book detail page when a
     * novelid is present. For "/html" it needs url, title and method all present, and the params
     * are cast to String, so a value of another type throws. Any other path is ignored.
     */
    public void handleScene(Scene scheme) {
        String path = scheme.getPath();
        HashMap<String, Object> params = scheme.getParams();
        params.containsKey("channel");

        if (path.equals("/detail")) { // 详情页
            if (params.containsKey("novelid")) {
                BookNavigator.openBookDetailById(this, 1,
                        (String) params.get("novelid"), "");
            }
        } else if (path.equals("/html")) { // H5页面
            if (params.containsKey("url") && params.containsKey("title") && params.containsKey("method")) {
                String url = (String) params.get("url");
                String title = (String) params.get("title");
                String method = (String) params.get("method");
                // The comparison is exact, so any method other than "post", including "POST",
                // opens through openUrl.
                if (method.equals("post")) {
                    // Logged-out users are sent to WL_NomalActivity with jump type 3 and the
                    // page's URL and title as extras, instead of opening the post page directly.
                    if (!UserPrefs.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(this, WL_NomalActivity.class);
                        ActivityUtil.setJumpType(intent, 3);
                        intent.putExtra("key_jumptype", 11).
                                putExtra("key_h5_url", url).
                                putExtra("key_jump_title", title);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        BookNavigator.openH5Page(this, url, title);
                    }
                } else {
                    BookNavigator.openUrl(this, url, title);
                }
            }
        }
    }


    /**
     * Sends an activation request carrying the scene's channel, or an empty channel when there is
     * no scene. On success it marks the inner book as initialised so startAdFlow stops calling
     * this on later launches. Without a device id yet, the same request is built after a 5000 ms
     * delay, initialising the id first if it is still empty.
     */
    public final void requestChannelAd() {

        if (!TextUtils.isEmpty(DeviceInfo.getDeviceId())) {
            String channelss = "";
            if (scene != null && scene.getParams().containsKey("channel")) {
                channelss = (String) scene.getParams().get("channel");
            }
            ApiClient.ActivationInfo bean = new ApiClient.ActivationInfo(channelss, new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess()) {
                        userInfo.setInnerBookInit(true);
                    }
                }
            });
            RequestExecutor.execute(bean);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(DeviceInfo.getDeviceId())) {
                        DeviceInfo.initDeviceId(WL_SplashActivity.this);
                    }
                    String channelss = "";
                    if (scene != null && scene.getParams().containsKey("channel")) {
                        channelss = (String) scene.getParams().get("channel");
                    }
                    ApiClient.ActivationInfo bean = new ApiClient.ActivationInfo(channelss, new ResponseCallback() {
                        @Override
                        public void onResponse(Wf_BaseBean bean) {
                            if (bean.isSucess()) {
                                userInfo.setInnerBookInit(true);
                            }
                        }
                    });
                    RequestExecutor.execute(bean);
                }
            }, 5000);
        }
    }

    /**
     * Only the first call acts. It opens WL_MainActivity with a custom transition only when no
     * instance is running, then handles any pending scene so its page stacks above the main
     * screen. When main already runs, neither main nor the scene is opened. The splash always
     * finishes.
     */
    public void jumpToMain() {
        if (!jumped) {
            jumped = true;
            if (WL_MainActivity.instance == null) {
                startActivity(new Intent(this, WL_MainActivity.class));
                overridePendingTransition(AnimRes.set_reader_ap_out, AnimRes.set_reader_ap_in);
                if (scene != null) {
                    handleScene(scene);
                }
            }
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new SplashHandler(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        // When launched on top of an existing task, the activity finishes at once and returns, so
        // none of the fields below are set and no startup flow runs.
        if (!this.isTaskRoot()) {
            // 如果你就放在launcher Activity中话，这里可以直接return了
            finish();
            return;
        }
        setContentView(LayoutIds.wf_splash);
        immersionBar = ImmersionHelper.with(this);
        immersionBar.init();
        userInfo = UserPrefs.getInstance();
        splashBgView = (ImageView) findViewById(ViewIds.splash_bg_id1);
        skipButton = (TextView) findViewById(ViewIds.splash_top_btn);
        adContainer = (FrameLayout) findViewById(ViewIds.ad_frame);
        splashLayout = findViewById(ViewIds.splash_rl);

        // Starts the whole startup chain; both popup markers are then reset to "0" on every launch
        // that gets this far.
        showPrivacyPolicy();
        userInfo.setNewPopup("0");
        userInfo.setMainPopup("0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the image load only on the main thread while the activity is neither finishing
        // nor destroyed; isDestroyed needs API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17 ? Looper.myLooper() == Looper.getMainLooper() && !isFinishing() && !isDestroyed()
                : Looper.myLooper() == Looper.getMainLooper() && !isFinishing()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(splashBgView);
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which MobLink then reads to restore a
        // scene through onReturnSceneData.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start event is reported only when AppContext allows it; the analytics onResume and
        // onPause calls are kept paired.
        if (AppContext.shouldReportStart(this))
            AnalyticsHelper.trackEvent("START_APP");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        this.scene = scene;
    }

    /**
     * If consent is missing, shows a non-cancelable dialog whose commit button stays disabled
     * until a background thread has counted from 10 to 0 one second apart, about ten seconds. An
     * interrupt sends 0 at once so the button is still enabled. Cancel finishes the activity; with
     * consent already stored, the flow continues straight away.
     */
    public void showPrivacyPolicy() {
        final boolean doNotShowPolicies = userInfo.isAllowYs();
        if (!doNotShowPolicies) {
            policyDialog = new BaseWebDialog(this) {
                @Override
                public void onConfirm() {
                    // Service initialisation and the consent result are deferred to this point so
                    // they happen only after the user accepts.
                    MainApplication.initServices();
                    MobSDK.submitPolicyGrantResult(true, null);
                    userInfo.setAllowYs(true);
                    dismiss();
                    verifyAndProceed();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    finish();
                }
            };
            policyDialog.setCancelText("");
            policyDialog.setCommitText("");
            policyDialog.setCancelable(false);
            policyDialog.setCommitEnabled(false);
            if (!policyDialog.isShowing()) {
                policyDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            for (int i = 10; i >= 0; --i) {
                                Message msg = handler.obtainMessage();
                                msg.arg1 = i;
                                msg.what = 3;
                                handler.sendMessage(msg);
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Message msg = handler.obtainMessage();
                            msg.arg1 = 0;
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        } else {
            verifyAndProceed();
        }
    }

    /**
     * Shows the skip button and counts 5 down to 1 one second apart, then calls jumpToMain about
     * five seconds later; the jumped flag makes that call harmless after an earlier skip. An
     * interrupt stops the countdown with no navigation.
     */
    public final void startSkipCountdown() {
        skipButton.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    for (int i = 5; i > 0; --i) {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = i;
                        msg.what = 2;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    }
                    jumpToMain();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Reads the server's ad switch. With ads on and checkDailyReset false, it starts the ad SDK
     * directly and hides the splash layout. In every other case it posts message 1 to load the
     * recommendation, hides the ad container and shows the splash layout. That includes ads off, a
     * daily reset, or any exception from the cast or a missing result.
     */
    public final void loadAdConfig() {
        ApiUrls.AdCodeRequest req = new ApiUrls.AdCodeRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean result) {
                try {
                    ListBean.ADCodeBean rs = (ListBean.ADCodeBean) result;
                    adAndroidEnabled = rs.getResult().getIsadandroid();
                    if (adAndroidEnabled) {
                        if (!UserPrefs.getInstance().checkDailyReset()) {
                            initAdSdk();
                            splashLayout.setVisibility(View.GONE);
                        } else {
                            handler.sendEmptyMessage(1);
                            adContainer.setVisibility(View.GONE);
                            splashLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                        adContainer.setVisibility(View.GONE);
                        splashLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    adContainer.setVisibility(View.GONE);
                    splashLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        RequestExecutor.execute(req);
    }

    /**
     * Setting the read-permission flag here means requestPermissions skips its dialog on later
     * launches. Channel activation runs only until it has once succeeded.
     */
    public void startAdFlow() {
        UserPrefs.getInstance().setReadPermission(true);
        if (!userInfo.isInnerBookInit()) {
            this.requestChannelAd();
        }
        this.loadAdConfig();
    }

    /**
     * Wires the skip button first, then asks for the recommendation. A valid one (isvalid 1)
     * starts the countdown and shows the image without disk caching. A success without a valid
     * one, while ads are off, shows the default background and jumps to main. Any other outcome,
     * including a failed response even with ads off, falls through to the ad SDK.
     */
    public final void loadOpenAd() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
            }
        });

        ApiUrls.TuiJianRequest request = new ApiUrls.TuiJianRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean result) {
                if (result.isSucess()) {
                    ListBean.TuiJianClient tjResult = (ListBean.TuiJianClient) result;
                    final Bean_TuiJian data = tjResult.getResult();
                    if (data != null && data.getIsvalid() == 1) {
                        startSkipCountdown();
                        ImageRequest request = ImageLoader.with(getApplicationContext()).load(data.getImage());
                        request.diskCache(false);
                        request.into(splashBgView);
                        EventReporter.logEvent(WL_SplashActivity.this, "type", "show", "kaipingtuijian");
                        splashBgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets the flag directly so the running countdown's jumpToMain
                                // does nothing. Main is opened here without the custom transition,
                                // and the recommendation target is opened above it.
                                jumped = true;
                                if (WL_MainActivity.instance == null) {
                                    startActivity(new Intent(WL_SplashActivity.this, WL_MainActivity.class));
                                    if (scene != null) {
                                        handleScene(scene);
                                    }
                                }
                                BookNavigator.openRecommend(WL_SplashActivity.this, data);
                                EventReporter.logEvent(WL_SplashActivity.this, "type", "click", "kaipingtuijian");
                                finish();
                            }
                        });

                        return;
                    } else if (!adAndroidEnabled) {
                        splashBgView.setImageResource(DrawableIds.splash_default_bg);
                        jumpToMain();
                        return;
                    }
                }
                initAdSdk();
                splashLayout.setVisibility(View.GONE);
            }
        }, "2");
        RequestExecutor.execute(request);
    }

    /**
     * 初始化穿山甲sdk
     */
    public final void initAdSdk() {
        // A successful SDK start loads the splash ad; a failure goes straight to the main screen
        // so startup never stalls here.
        AdSdkHelper.initAdsWithCallback(WL_SplashActivity.this, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                loadSplashAd();
            }

            @Override
            public void fail(int code, String msg) {
                jumpToMain();
            }
        });
    }

    /**
     * A logged-in user's session is checked with the server, and code -105 clears the local login.
     * Any response, including other errors, continues to the permission step.
     */
    public void verifyAndProceed() {
        if (userInfo.isLoggedIn()) {
            ApiClient.UserLogStatus userStatus = new ApiClient.UserLogStatus(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean result) {
                    if (result.getWf_code() == -105) {
                        userInfo.logout();
                    }

                    requestPermissions();
                }
            });
            RequestExecutor.execute(userStatus);
        } else {
            requestPermissions();
        }
    }


    // 穿山甲加载闪屏
    public final void loadSplashAd() {
        // 创建开屏广告请求参数AdSlot
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
        // Requests a full-screen splash ad for adCodeId with a 3000 ms timeout. An error or
        // timeout jumps to main. A loaded view replaces the ad container's children, and a missing
        // view or container, or a finishing activity, jumps to main instead.
        int width = ScreenUtil.getScreenWidth(this);
        int height = ScreenUtil.getScreenHeight(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        // 请求广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d("WL_SplashActivity", String.valueOf(message));
                jumpToMain();
            }

            @Override
            @MainThread
            public void onTimeout() {
                jumpToMain();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                if (view != null && adContainer != null && !isFinishing()) {
                    // Clearing first keeps the container holding only this ad's view.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    jumpToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping or the ad running out both end the splash; clicks and
                        // impressions need no action here.
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        jumpToMain();
                    }
                });
            }
        }, 3000);
    }

    /**
     * With the read-permission flag set, it goes straight to startAdFlow. Otherwise an explanation
     * dialog is shown. Confirm asks for storage and phone-state permissions: granted records both
     * flags, denied records only the read flag. Cancel records the read flag too. Every path
     * continues into startAdFlow, so later launches skip this dialog while the flag holds.
     */
    public final void requestPermissions() {
        if (UserPrefs.getInstance().isReadPermissionGranted()) {
            startAdFlow();
            return;
        }
        NomalDialog dialog = new NomalDialog(this) {
            @Override
            public void onConfirm() {
                app.permission.PermissionRequest.with(WL_SplashActivity.this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).onGranted(new app.permission.PermissionCallback() {
                    @Override
                    public void onResult(List<String> value) {
                        UserPrefs.getInstance().setReadPermission(true);
                        userInfo.setAllowPermission(true);
                        startAdFlow();
                    }
                }).onDenied(new app.permission.PermissionCallback() {
                    @Override
                    public void onResult(List<String> value) {
                        UserPrefs.getInstance().setReadPermission(true);
                        startAdFlow();
                    }
                }).start();
            }

            @Override
            public void cancel() {
                super.cancel();
                UserPrefs.getInstance().setReadPermission(true);
                startAdFlow();
            }
        };
        dialog.setTitleText("1.为了您浏览咨询及缓存文件，我们会申请存储权限\n2.为了识别您的设备账号、方便注册认证，我们会申请获取你的IMEI权限");
        // Left gravity keeps the two numbered explanation lines aligned.
        dialog.getTitleView().setGravity(Gravity.LEFT);
        dialog.setCancelText("");
        dialog.setCommitText("");
        dialog.setHeadText("");
        dialog.show();
    }
}
