/*
 * A full-screen dialog that shows the page from ApiUrls.strategyRuleUrl() in an embedded WebView,
 * with confirm, cancel, title and close controls. The four-argument constructor inflates the
 * layout and sizes the window. It then finds the views, routes their clicks to onClick, and calls
 * setupWebView, which configures the WebView and starts the load. Links open inside the same
 * WebView. A back layout appears once there is history, and both that layout and the back key step
 * back through it. Subclasses supply onConfirm, and an optional Callback is told about commit and
 * cancel after the dialog's own handling.
 */
package app.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiUrls;
import app.resource.AnimRes;
import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled call in setupWebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebDialog extends Dialog implements
        View.OnClickListener {
	public Button cancelButton;//取消
	public Button commitButton;//确定
	/**
	 * Assigned in the constructor before setupWebView runs. setupWebView loads the URL into this
	 * field rather than into its parameter, so the assignment order matters.
	 */
	public WebView  webView;
	/**
	 * Optional. onClick checks it for null and calls commit after onConfirm, or cancel after the
	 * dialog has been cancelled.
	 */
	public Callback callback;
	
	
	
	public Context context;

	/**
	 * Loaded in the constructor; the cast assumes the AnimRes.scale_anim resource is a scale
	 * animation.
	 */
	public ScaleAnimation scaleAnim;
	/**
	 * Back control area. The WebViewClient shows or hides it according to history, and tapping it
	 * calls goBack.
	 */
	public FrameLayout backLayout;


	/**
	 * Defaults to the full-screen dialog style and to cancelable true.
	 */
	public BaseWebDialog(Context context) {
		this(context, StyleRes.wf_fullsreen_dialog_animal);
	}

	public BaseWebDialog(Context context, int style) {
		this(context, style, true);
	}

	/**
	 * showGravity reaches setCancelable, so passing false stops the back key and cancel gestures
	 * from cancelling the dialog.
	 */
	public BaseWebDialog(Context context, int style, boolean showGravity) {
		this(context, style, showGravity, null);
	}

	public BaseWebDialog(Context context, int style, boolean showGravity
			 ,OnCancelListener cancelListener) {
		super(context, style);
		// Only a non-null listener is installed.
		if (cancelListener != null)
			this.setOnCancelListener(cancelListener);

		this.context = context;
		this.setCancelable(showGravity);
		this.setContentView(LayoutIds.yinsi_dialog);
		// Set after setContentView so that the window fills the screen in both directions,
		// whatever sizes the layout declares.
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// From API 28 the window extends into the display cutout on the short edges. The layout
		// flags let content draw behind the status bar while the insets stay stable.
		if(Build.VERSION.SDK_INT>=28){
			//设置显示区域覆盖刘海部分
			//窗口属性
			Window window = this.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(lp);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		 scaleAnim =
				(ScaleAnimation) AnimationUtils.loadAnimation(context, AnimRes.scale_anim);
		webView = findViewById(ViewIds.url_web);
		TextView textView = findViewById(ViewIds.dialog_head);
		 backLayout = findViewById(ViewIds.dialog_back_layout);
		// bindClick skips ids that are absent from the layout, so any of these four views may be
		// missing without a crash.
		bindClick(ViewIds.xm_dialog_commit);
		bindClick(ViewIds.xm_dialog_cancel);
		bindClick(ViewIds.xm_dialog_title);
		bindClick(ViewIds.dia_close);
		// Must follow the lookups of webView and backLayout, because setupWebView loads into the
		// webView field and its client toggles backLayout.
		setupWebView(webView);
		this.commitButton=(Button)findViewById(ViewIds.xm_dialog_commit);
		this.cancelButton=(Button)findViewById(ViewIds.xm_dialog_cancel);
		View nomal_dia_lay = findViewById(ViewIds.nomal_dia_bottom);
		ImageView dia_close = (ImageView) findViewById(ViewIds.dia_close);
		// goBack runs only when history exists, so a tap on the first page does nothing.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack() ){
					webView.goBack();
				}
			}
		});
	}

	/**
	 * Routes clicks on the view with this id to onClick; ids not found in the inflated layout are
	 * ignored.
	 */
	public void bindClick(int viewId){
		View view = findViewById(viewId);
		if(view!=null){
			view.setOnClickListener(this);
		}
	}
	/**
	 * Runs first when a commit button is clicked, before Callback.commit and before the dialog is
	 * dismissed.
	 */
	public abstract void onConfirm();

	/**
	 * Hook for clicks on the title view. It is empty here, so subclasses override it only when
	 * they need it.
	 */
	public void onTitleClick(){

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 设置取消按钮显示内容
	 * @param cancel
	 */
	public void setCancelText(String cancel) {
		// Does nothing when the layout has no cancel button.
		if (cancelButton!=null){
			cancelButton.setText(cancel);
		}
	}

	/**
	 * 设置确定按钮是否可用
	 * @param enabled
	 */
	public void setCommitEnabled(boolean enabled) {
		// Changes only whether the button reacts to clicks, through setClickable. Does nothing
		// without a commit button.
		if (commitButton!=null){
			this.commitButton.setClickable(enabled);
	}

	}
	/**
	 * 设置确定按钮显示内容
	 * @param commit
	 */
	public void setCommitText(String commit) {
		if (commitButton!=null){
			this.commitButton.setText(commit);
		}
	}

	/**
	 * 配置
	 * @param webview
	 */
	@SuppressLint("NewApi")
	public final void setupWebView(WebView webview) {
		// Any exception during setup or loading is printed and swallowed, so construction still
		// completes with whatever configuration was applied.
		try {
			webview.setHorizontalScrollBarEnabled(false);// 水平不显示
			webview.setVerticalScrollBarEnabled(false); // 垂直不显示
			webview.requestFocusFromTouch();
			webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webview.setScrollbarFadingEnabled(false);
			WebSettings webSettings = webview.getSettings();
			// JavaScript is turned on, and these named interfaces are removed in case the WebView
			// has them registered.
			webSettings.setJavaScriptEnabled(true);
			webview.removeJavascriptInterface("searchBoxJavaBridge_");
			webview.removeJavascriptInterface("accessibilityTraversal");
			webview.removeJavascriptInterface("accessibility");
			// Wide viewport together with overview mode zooms out pages laid out wider than the
			// view so that they fit its width.
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.supportMultipleWindows();
			webSettings.setAllowFileAccess(true);
			webSettings.setNeedInitialFocus(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSavePassword(false);
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setDisplayZoomControls(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Mixed content mode exists only from API 21 (LOLLIPOP), hence the version check.
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			webSettings.setLoadsImagesAutomatically(true);
			// Cached copies are used whenever present, even if expired; the network is used only
			// when nothing is cached.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			// 响应alert事件
			webview.setWebChromeClient(new WebChromeClient());
			webview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation loads in this same WebView, and returning true stops the
					// system from handling it, so links never leave the dialog. The back layout is
					// then shown if history exists and hidden otherwise.
					view.loadUrl(url);
					if (webView.canGoBack()) {
						getBackLayout(BaseWebDialog.this).setVisibility(View.VISIBLE);
					} else {
						getBackLayout(BaseWebDialog.this).setVisibility(View.GONE);
					}
					return true;
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Cancelling the handler stops any page whose certificate fails validation
					// from loading.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				}
			});
			// The URL comes from ApiUrls.strategyRuleUrl() on every call, whatever WebView was
			// passed in.
			String url = ApiUrls.strategyRuleUrl();
			webView.loadUrl(url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		// The first_pay_commit id is handled like the commit button. The order is onConfirm, then
		// Callback.commit, then dismiss. The isShowing check skips dismiss if either step already
		// closed the dialog.
		if(ViewIds.xm_dialog_commit == v.getId()||ViewIds.first_pay_commit== v.getId()){
			onConfirm();
			if(callback!=null){
                callback.commit();
            }

			if(this.isShowing()){
			dismiss();
			}
		}
		else if(v.getId() == ViewIds.xm_dialog_title){
			onTitleClick();
		}
		else if(ViewIds.xm_dialog_cancel == v.getId() ||ViewIds.dia_close == v.getId()){
			// Dialog.cancel fires any OnCancelListener and dismisses the dialog; Callback.cancel
			// runs after that.
			cancel();
            if(callback!=null){
            		callback.cancel();
            }
		}
	}


	//重写上一步返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history. Only on the first page does default handling
		// run, which cancels the dialog when it is cancelable.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void show() {
		super.show();
	}

	/**
	 * Static accessor the anonymous WebViewClient uses to reach backLayout.
	 */
	public static FrameLayout getBackLayout(BaseWebDialog dialog) {
		return dialog.backLayout;
	}

	/**
	 * External listener, told after the dialog has handled a commit or a cancel.
	 */
	public interface Callback {
	    void cancel();
	    void commit();
    }
}
