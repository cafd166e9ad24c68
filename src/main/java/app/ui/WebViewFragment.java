/*
 * Shows a web page inside a WebView by POSTing device and user parameters, together with an MD5
 * sign, to a URL taken from the launching intent. updateContent runs on every resume and shows one
 * of three things: the page, a "login required" message or a network-error message. Tapping the
 * no-result view retries the POST, or opens a login dialog when the user is logged out. Links to
 * book pages on the fallback host are opened in the app's native book detail screen instead of
 * loading in the WebView.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import reader.log.Logger;
import app.plugin.PlugFacade;
import app.plugin.PlugRegistry;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ActivityUtil;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.ToastUtil;


public class WebViewFragment extends BaseViewFragment implements View.OnClickListener {
    public ProgressBar progressBar;
    public WebView webView;
    public TextView noResultText;
    public View noResultView;
    /**
     * url starts empty, but readTitleFromIntent overwrites it with the intent extra, which may be
     * null. title2 is used as the Umeng page name.
     */
    public String url = "", title2;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry path: without a network connection it only shows a toast. When logged out it shows
        // the login dialog, and the isShowing check keeps the dialog from stacking; exceptions
        // from show() are swallowed.
        if (v.getId() == ViewIds.zz_quanzi_noresult) {
            // 点击了加载重试按钮
            if (NetworkUtil.getNetworkInfo(getContext()).isConnected()) {
                if (!UserPrefs.getInstance().isLoggedIn()) { //未登录
                    if (!loginDialog.isShowing())
                        try {
                            loginDialog.show();
                        } catch (Exception e) {

                        }
                } else {
                    noResultView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (url.isEmpty()) getActivity().finish();
                    // The same form-encoded body is built in updateContent; both places must stay
                    // identical to what buildSign hashes.
                    postParams = "imei=" + DeviceInfo.getImei() + "&openid=" + UserPrefs.getInstance().getCurrentUser().getOpenid() + "&sign=" + buildSign() + "&source=android&v=150310&sitetype=" + PlugRegistry.getUriHostPlug().getSiteType();
                    webView.postUrl(url, postParams.getBytes());
                }
            } else ToastUtil.show(false, "加载失败，请重试！");
        }
    }

    /**
     * A static helper so the anonymous dialog can reach startWlActivity; the login confirm passes
     * type 3.
     */
    public static void dispatchAction(WebViewFragment util, int type) {
        util.startWlActivity(type);
    }

    /**
     * Hashes the prefix "androidtimer", then name/value pairs in the order imei, openid, sitetype,
     * source and v, then the user's token. The pairs must match the values posted in postParams.
     * Returns null when no user is logged in.
     */
    public String buildSign() {
        UserPrefs u = UserPrefs.getInstance();
        if (u.isLoggedIn()) {
            String str = "imei" + DeviceInfo.getImei() + "openid" + u.getCurrentUser().getOpenid() + "sitetype" + PlugRegistry.getUriHostPlug().getSiteType() + "sourceandroidv150310";
            return Md5Util.md5("androidtimer" + str + u.getCurrentUser().getToken());
        } else {
            return null;
        }

    }

    public NomalDialog loginDialog;
    public String postParams;

    @Override
    public int getLayoutId() {
        return LayoutIds.webview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches child views before destroying the WebView, then finishes the host activity so
        // it does not stay open without its content.
        webView.removeAllViews();
        webView.destroy();
        if (immersionBar != null) immersionBar.destroy();
        getActivity().finish();
    }

    public final void updateContent() {
        // Chooses between three states: no connection shows the network message; connected but
        // logged out shows the login message; otherwise the page is posted.
        if (NetworkUtil.getNetworkInfo(getContext()).isConnected()) {
            noResultView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(url)) getActivity().finish();
            if (UserPrefs.getInstance().isLoggedIn()) {
                postParams = "imei=" + DeviceInfo.getImei() + "&openid=" + UserPrefs.getInstance().getCurrentUser().getOpenid() + "&sign=" + buildSign() + "&source=android&v=150310&sitetype=" + PlugRegistry.getUriHostPlug().getSiteType();
                webView.postUrl(url, postParams.getBytes());
                Logger.log(this, url);
            } else {
                webView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                noResultText.setText("需要登录才能浏览哦！");
            }
        } else {
            webView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            noResultText.setText("网络异常，请检查网络……");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking only when a title exists, matching the condition in onResume.
        if (!TextUtils.isEmpty(title2)) MobclickAgent.onPageEnd(title2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(title2)) MobclickAgent.onPageStart(title2);
        // Runs on every resume, so coming back from the login screen reposts the page with the new
        // openid and token.
        updateContent();

    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Reads the extras "key_nomal_url" and "key_title"; a missing extra leaves that field
        // null.
        url = intent.getStringExtra("key_nomal_url");
        title2 = intent.getStringExtra("key_title");
    }

    public ImmersionHelper immersionBar;

    @Override
    public void registerEvents() {
        super.registerEvents();
        noResultView = findView(ViewIds.zz_quanzi_noresult);
        noResultText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
        noResultView.setOnClickListener(this);

        // Confirming goes to the login screen through type 3; cancelling finishes the activity.
        loginDialog = new NomalDialog(getActivity()) {
            @Override
            public void onConfirm() {
                dispatchAction(WebViewFragment.this, 3);
            }

            @Override
            public void cancel() {
                super.cancel();
                getActivity().finish();
                ActivityUtil.trackPage(getActivity());
            }

        };
        loginDialog.setTitleText("您还没有登录，去登录");

        progressBar = (ProgressBar) findView(ViewIds.pb);
        // The maximum of 100 matches the 0–100 range that WebChromeClient reports in
        // onProgressChanged.
        progressBar.setMax(100);

        webView = (WebView) findView(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Book links under /book/ on the wx. or m. subdomain of the fallback host open
                    // the native book detail screen, using the book id parsed from the link.
                    // Returning true stops the WebView from loading them; every other URL returns
                    // false and loads in place.
                    if (url.contains("http://wx." + PlugFacade.getFallbackHost() + "/book/") || url.contains("http://m." + PlugFacade.getFallbackHost() + "/book/")) {
                        String bookId = BookNavigator.bookIdOfLink(url);
                        BookNavigator.openBookDetailById(getActivity(), 1, bookId, null);
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hides the bar once loading reaches 100 percent.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarTransparent(true);
        immersionBar.setNavigationBarTransparent(false);
        immersionBar.setStatusBarDarkFont(true);
        immersionBar.init();

    }

}
