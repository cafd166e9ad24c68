/*
 * Runs third-party login through the Umeng share SDK for QQ, WeChat and Sina Weibo. Each loginWith
 * method first checks that the platform's client app is installed, reporting onAppNotInstalled and
 * stopping if it is not; otherwise it creates a fresh result object for that platform and calls
 * authorize. authorize requests the user profile, and the shared authListener shows the loading
 * dialog on start, copies the returned fields into the matching result object and hands it to
 * LoginListener.onLoginComplete. The result fields are shared across calls, so each new login
 * replaces the previous object.
 */
package app.share.login;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import app.common.dialog.LoadingDialog;
import app.share.login.LoginInfo.LoginType;
import app.util.AppContext;
import app.util.LoadingUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class ShareLoginManager {
    public Context context;
    /**
     * Cleared and refilled with the single chosen platform on each loginWith call.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();//友盟分享组件需要
    public LoadingDialog progressDialog;
    public QqLoginInfo qqInfo;
    public WeixinLoginInfo weixinInfo;
    public SinaLoginInfo sinaInfo;
    public LoginListener callback;

    public ShareLoginManager(Context context, LoginListener callback) {
        this.context = context;
        // Created once per manager and reused for every login; authListener shows it on start and
        // closes it on completion, error or cancel.
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在登录");
        this.callback = callback;
    }

    /**
     * 友盟第三方登录分享
     */
    public final void authorize(SHARE_MEDIA plat) {
        // Turns on fetching user info during getPlatformInfo, then starts the request; results
        // arrive asynchronously through authListener.
        UMShareConfig config = new UMShareConfig();
        //设置登录时是否需要再获取一次用户信息
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
        // The context must be an Activity because it is cast here; a non-Activity context passed
        // to the constructor throws ClassCastException.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, plat, authListener);
    }

    // 授权回调
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoadingUtil.show(progressDialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each branch relies on the matching loginWith method having created its result object
            // first; when data is null no callback is made and only the dialog is closed.
            if (platform == SHARE_MEDIA.QQ) {
                if (data != null) {
                    qqInfo.setOpenId(data.get("openid"));
                    qqInfo.setName(data.get("name"));
                    qqInfo.setType(LoginType.QQ_TYPE);
                    callback.onLoginComplete(LoginType.QQ_TYPE, qqInfo);
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                if (data != null) {
                    weixinInfo.setName(data.get("name"));
                    weixinInfo.setOpenId(data.get("openid"));
                    weixinInfo.setUnionId(data.get("unionid"));
                    weixinInfo.setType(LoginType.WEIXIN_TYPE);
                    callback.onLoginComplete(LoginType.WEIXIN_TYPE, weixinInfo);
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    sinaInfo.setName(data.get("name"));
                    sinaInfo.setUid(data.get("uid"));
                    sinaInfo.setType(LoginType.SINA_TYPE);
                    callback.onLoginComplete(LoginType.SINA_TYPE, sinaInfo);
                }
            }
            // Runs for every platform, including one matching no branch, so the dialog is closed
            // after any completed request.
            SocializeUtils.safeCloseDialog(progressDialog);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The listener is not told about errors; only the dialog is closed.
            SocializeUtils.safeCloseDialog(progressDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancellation likewise only closes the dialog without notifying the listener.
            SocializeUtils.safeCloseDialog(progressDialog);
        }
    };

    public void loginWithQq() {
        if (!AppContext.isInstalled(context, "com.tencent.mobileqq")) {
            ToastUtil.show(false, "未安装QQ客户端");
            callback.onAppNotInstalled(LoginType.QQ_TYPE);
            return;
        }
        platforms.clear();
        // Adds the platform only when its name differs from GENERIC's; after the clear the list
        // holds at most this one entry.
        if (!SHARE_MEDIA.QQ.toString().equals(
                SHARE_MEDIA.GENERIC.toString())) {
            platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        }
        // A new object per attempt, so the info handed to the listener by an earlier login is not
        // overwritten by this one.
        qqInfo = new QqLoginInfo();
        this.authorize(SHARE_MEDIA.QQ);
    }

    public void loginWithSina() {
        if (!AppContext.isInstalled(context, "com.sina.weibo")) {
            ToastUtil.show(false, "未安装新浪微博客户端");
            callback.onAppNotInstalled(LoginType.SINA_TYPE);
            return;
        }
        platforms.clear();
        if (!SHARE_MEDIA.SINA.toString().equals(
                SHARE_MEDIA.GENERIC.toString())) {
            platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        }
        // Fresh Sina result for this attempt, filled by authListener when the SINA branch
        // completes.
        sinaInfo = new SinaLoginInfo();
        this.authorize(SHARE_MEDIA.SINA);


    }

    public void loginWithWeixin() {
        if (!AppContext.isInstalled(context, "com.tencent.mm")) {
            ToastUtil.show(false, "未安装微信客户端");
            callback.onAppNotInstalled(LoginType.WEIXIN_TYPE);
            return;
        }
        platforms.clear();
        if (!SHARE_MEDIA.WEIXIN.toString().equals(
                SHARE_MEDIA.GENERIC.toString())) {
            platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        }
        qqInfo = new QqLoginInfo();
        // Fresh WeChat result for this attempt, filled with name, openid and unionid when the
        // WEIXIN branch completes.
        weixinInfo = new WeixinLoginInfo();
        this.authorize(SHARE_MEDIA.WEIXIN);
    }

}
