/*
 * Hosts a WebView page whose address, rule and title come from the launching intent. loadPage
 * chooses, from a reqmethod query parameter, between a plain load and a POST of device and user
 * fields carrying an MD5 signature, and shows an empty view when offline or when a POST page needs
 * a login. A WebViewClient intercepts certain links to open login, VIP, book-detail or
 * external-app screens and hands non-web schemes to the system. getParam is shared by these paths
 * and records the part before the query string in baseUrl, which POST loads target. A
 * PostReloadEvent forces a POST reload.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bean.PostReloadEvent;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.NomalDialog;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.plugin.PlugFacade;
import app.plugin.PlugRegistry;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ActivityUtil;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import app.bar.ImmersionHelper;
import d.i.a.d.b_2;


public class WebFragment extends BaseViewFragment implements View.OnClickListener {

    /**
     * Page address from the intent; PostReloadEvent may append a reqmethod parameter to it.
     */
    public String url = "";

    public String rule = "";

    /**
     * Overwritten by every getParam call on a string containing '?', including link URIs checked
     * in shouldOverrideUrlLoading, and used as the POST target.
     */
    public String baseUrl = "";

    public WebView webView;

    public String pageTitle;

    public ProgressBar progressBar;

    public NomalDialog loginDialog;

    public View emptyView;

    public TextView emptyText;
    /**
     * Body of the most recent POST load.
     */
    public String postData;
    public ImmersionHelper immersionManager;

    /**
     * Returns null when no user is logged in; otherwise it concatenates fixed labels with the
     * IMEI, openid and site type, prefixes another label, appends the user token and returns the
     * MD5 of the whole string.
     */
    public String buildSign(){
        String sign=null;
        if(UserPrefs.getInstance().isLoggedIn()) {
            String signStr = "imei" + DeviceInfo.getImei()
                    + "openid"  + UserPrefs.getInstance().getCurrentUser().getOpenid()
                    + "sitetype" + PlugRegistry.getUriHostPlug().getSiteType() + "sourceandroidv150310";
            sign = "androidtimer" + signStr + UserPrefs.getInstance().getCurrentUser().getToken();
            sign = Md5Util.md5(sign);
        }
        return sign;
    }
    // 取出url中key对应的参数值，同时把问号前的地址记到baseUrl
    public final String getParam(String url,String key){
        String str = "";
        if(url.contains("?")){
            int pos = url.indexOf("?");
            baseUrl = url.substring(0,pos);
            str = url.substring(pos+1);
            String[] paras = str.split("&");
            for(String p:paras){
                if(p.contains(key)){
                    str = p.replace(key+"=","");
                    return str;
                }
            }
        }
        str = "";
        return str;
    }
    public final void loadPage(){
        // When offline, the WebView is hidden and the empty view is shown; clicking it retries
        // through onClick.
        if (NetworkUtil.getNetworkInfo(getContext()).isConnected()) {

                emptyView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // An empty address closes the host activity instead of loading anything.
                if (TextUtils.isEmpty(url)) {
                    getActivity().finish();
                    return;
                }
                // Must run before the POST branch because it sets the baseUrl that postUrl
                // targets.
                String reqType = getParam(url,"reqmethod");

                if(reqType.equals("post")){
                    // A POST page needs a logged-in user for openid and sign; otherwise the empty
                    // view shows a login prompt.
                    if(UserPrefs.getInstance().isLoggedIn()) {
                        String str = "imei=" + DeviceInfo.getImei()
                                + "&openid=" + UserPrefs.getInstance().getCurrentUser().getOpenid()
                                + "&sign=" + buildSign()
                                + "&source=android&v=150310"
                                + "&sitetype=" + PlugRegistry.getUriHostPlug().getSiteType();
                        postData = str;
                        // getBytes encodes the body with the platform default charset.
                        webView.postUrl(baseUrl,str.getBytes());
                        b_2.d(baseUrl);
                    }else{
                        webView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText("需要登录才能浏览哦！");
                    }
                }else {
                    webView.loadUrl(url);
                }

        } else {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText("");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
            // Tapping the empty view retries the load; for a POST page without a login it shows
            // the login dialog instead, and a failure to show it is ignored.
            if(v.getId() ==ViewIds.zz_quanzi_noresult) {
                if (TextUtils.isEmpty(url)) {
                    getActivity().finish();
                    return;
                }
                if (NetworkUtil.getNetworkInfo(getContext()).isConnected()) {
                    if (!UserPrefs.getInstance().isLoggedIn()&&getParam(url,"reqmethod").equals("post")) {
                        if (!loginDialog.isShowing()) {
                            try {
                                loginDialog.show();
                            } catch (Exception e) {
                            }
                        }
                        return;
                    }
                    emptyView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // Same POST body as loadPage; this getParam call also refreshes baseUrl before
                    // postUrl uses it.
                    if(getParam(url,"reqmethod").equals("post")){
                        String str = "imei=" + DeviceInfo.getImei()
                                + "&openid=" + UserPrefs.getInstance().getCurrentUser().getOpenid()
                                + "&sign=" + buildSign()
                                + "&source=android&v=150310"
                                + "&sitetype=" + PlugRegistry.getUriHostPlug().getSiteType();
                        postData = str;
                        webView.postUrl(baseUrl,str.getBytes());
                    }else {
                        webView.loadUrl(url);
                    }

                } else {
                    ToastUtil.showMessage(false, "");
                }


            }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are removed before the WebView is destroyed, then the host activity is finished
        // along with the fragment.
        webView.removeAllViews();
        webView.destroy();
        if (immersionManager != null) {
            immersionManager.destroy();
        }
        getActivity().finish();
    }

    public void onEventMainThread(PostReloadEvent reloadEvent) {
        url = url + (url.contains("?") ? "&" : "?") + "reqmethod=post";
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking runs only when the intent supplied a title.
        if (!TextUtils.isEmpty(pageTitle)) {
            MobclickAgent.onPageEnd(pageTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageTitle)) {
            MobclickAgent.onPageStart(pageTitle);
        }
    }

    @Override
    public void readTitleFromIntent(Intent mIntent) {
        super.readTitleFromIntent(mIntent);
        // These extras must be read before registerEvents uses rule and loadPage uses url.
        url = mIntent.getStringExtra("key_nomal_url");
        rule = mIntent.getStringExtra("key_nomal_rule");
        pageTitle = mIntent.getStringExtra("key_title");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();


        // The cast fails for other host activities; the exception is swallowed so the page still
        // loads.
        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            if (!TextUtils.isEmpty(rule)) {
                activity.showMainEntry(rule);
            }
        } catch (Exception e) {
        }

        emptyView = findView(ViewIds.zz_quanzi_noresult);
        emptyText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
        emptyView.setOnClickListener(this);
        (loginDialog = new NomalDialog(getActivity()){

            // Confirm calls jumpToPage(3), the target also used for login elsewhere in this class;
            // cancel finishes every activity.
            @Override
            public void onConfirm() {
                jumpToPage(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                WebFragment.this.getActivity().finish();
                ActivityUtil.finishAll(WebFragment.this.getActivity());
            }
        }).setTitleText("您还没有登录，去登录");
        progressBar = (ProgressBar) findView(ViewIds.pb);
        // The WebChromeClient reports progress on a 0 to 100 scale.
        progressBar.setMax(100);
        webView = (WebView) findView(ViewIds.webView);


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 让WebView能够执行javaScript
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript可以自动打开windows
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕


        webView.setWebViewClient(new WebViewClient() {
            // Returning true means the app handled the link itself; false lets the WebView load
            // it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {


                if (!TextUtils.isEmpty(uri)) {
                    if (uri.contains("")) {

                        if (!UserPrefs.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
                            ActivityUtil.putLoginCode(intent, 3);
                            intent.putExtra("key_jumptype", 985);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                        return true;

                    } else if (uri.contains("")) {
                        // Only sitetype 201 acts here: logged-in users go to page 20 and others to
                        // target 3. The link is consumed either way.
                        String sitetype = getParam(uri, "sitetype");
                        if (sitetype.equals("201")) {
                            if (UserPrefs.getInstance().isLoggedIn()) {
                                jumpToPage(20);
                            } else {
                                jumpToPage(3);
                            }
                        }
                        return true;
                    } else if (uri.contains("")) {
                        String sitetype = getParam(uri, "sitetype");

                        // sitetype 102 opens VIP with the expense value for logged-in users;
                        // sitetype 201 behaves as in the branch above.
                        if (sitetype.equals("102")) {
                            String exp = getParam(uri, "expense");
                            getParam(uri, "month");

                            if (UserPrefs.getInstance().isLoggedIn()) {
                                BookNavigator.openVip(getActivity(), exp);
                            } else {
                                jumpToPage(3);
                            }
                        } else if (sitetype.equals("201")) {
                            if (UserPrefs.getInstance().isLoggedIn()) {
                                jumpToPage(20);
                            } else {
                                jumpToPage(3);
                            }
                        }

                        return true;
                    } else if (uri.contains("http://m."+ PlugFacade.getFallbackHost()+"/action")) {//启动app
                        AppContext.openApp(getActivity(), "com.fenbaner.app");

                        return true;
                    } else if (uri.contains("http://wx."+PlugFacade.getFallbackHost()+"/book/")||
                            uri.contains("http://m."+ PlugFacade.getFallbackHost()+"/book/") ) {//打开书
                        // The book id is taken from the link and the detail screen opens in place
                        // of the web page.
                        String mdata = BookNavigator.bookIdOfLink(uri);
                        BookNavigator.openBookDetailById(getActivity(), 1, mdata, null);
                        return true;
                    } else if (uri.startsWith("http:") || uri.startsWith("https:")) {
                        return false;
                    }

                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return false;
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        //沉浸式
        immersionManager = ImmersionHelper.with(this);
        immersionManager.fitsSystemWindows(true);
        immersionManager.fullScreen(false);
        immersionManager.statusBarDarkFont(true);
        immersionManager.init();



        // Loading runs last, after the views, dialog and WebView clients it depends on are set up.
        loadPage();

    }


    @Override
    public int getLayoutId() {
        return LayoutIds.webview;
    }
}
