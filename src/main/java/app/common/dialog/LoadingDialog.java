/*
 * Full-screen progress dialog that hides the status bar and can also hide the navigation bar. It
 * shows a message set through setMessage and, when cancelable, cancels on a tap anywhere on its
 * container.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		this(context, StyleRes.wf_fullsreen_dialog);
	}

	public LoadingDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public LoadingDialog(Context context, int theme, boolean cancelable) {
		// immersive is false on this path, so only the five-argument constructor can hide the
		// navigation bar.
		this(context, theme, cancelable,false, null);
	}

	public LoadingDialog(Context context, int theme, boolean cancelable,boolean immersive, OnCancelListener cancelListener) {
		super(context, theme);
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
		this.setCancelable(cancelable);
		setContentView(LayoutIds.wy_base_dialog_progress);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// FLAG_FULLSCREEN hides the status bar while the dialog is on screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (immersive){
			Window window = this.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// IMMERSIVE combined with HIDE_NAVIGATION keeps the navigation bar hidden until the
			// user swipes in from the screen edge.
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			window.setAttributes(params);
		}
		titleView = (TextView) findViewById(ViewIds.xm_dialog_title);
		// A dialog that is not cancelable gets no tap listener, so taps on its container do
		// nothing.
		if (cancelable) {
			findViewById(ViewIds.xm_compat_item_container).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancel();
				}
			});
		}
	}

	public TextView titleView;

	public void setMessage(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}
}
