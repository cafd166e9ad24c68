/*
 * Shows a popup holding a WebView that loads the URL given to the constructor. JavaScript,
 * multiple windows, script-opened windows, wide viewport and overview mode are all enabled.
 * createView inflates the layout and keeps it in rootView, where getAnimView and getDismissView
 * look up their child views. The show animation comes from the inherited createAnimation.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.popup.BasePopup;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * @Description: 活动规则
 */
public class ActivityRulePopup extends BasePopup {

    public String url;
    public View rootView;

    public ActivityRulePopup(Activity activity, String url) {
        super(activity);
        // url must be stored before setupWebView runs, because that call loads it at once.
        this.url = url;
        setupWebView();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_activity_rule_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(LayoutIds.popup_activity_rule, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_activity_rule_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    /**
     * Does nothing while rootView is still null, so the page loads only if createView has already
     * run when the constructor calls this.
     */
    public final void setupWebView() {
        if (rootView != null) {
            WebView webView = (WebView) findView(ViewIds.popup_activity_rule_webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.loadUrl(url);
        }
    }
}
