/*
 * Rule dialog with a title and a container that callers fill with their own views through
 * addContent. Its only button cancels the dialog, which fires any OnCancelListener, and then
 * notifies the optional CancelListener.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public class FeedbackRuleDialog extends Dialog implements android.view.View.OnClickListener {
	public CancelListener listener;

	public FeedbackRuleDialog(Context context) {
		this(context, StyleRes.wf_fullsreen_dialog_animal);
	}

	public FeedbackRuleDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public FeedbackRuleDialog(Context context, int theme, boolean cancelable) {
		this(context, theme, cancelable, null);
	}

	public FeedbackRuleDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
		super(context, theme);
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
		this.setCancelable(cancelable);
		setContentView(LayoutIds.feedback_rule_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Here the view with id xm_dialog_title is a LinearLayout, and it receives the views
		// passed to addContent.
		container = (LinearLayout) findViewById(ViewIds.xm_dialog_title);
		title = ((TextView) findViewById(ViewIds.dialog_name));
		bindClick(ViewIds.xm_dialog_cancel);
		ImageView btnNeg = (ImageView) findViewById(ViewIds.xm_dialog_cancel);
	}

	public interface CancelListener {
		void cancel();
	}

	public LinearLayout container;
	public TextView title;

	public void bindClick(int id) {
		View viewPos = findViewById(id);
		if (viewPos != null) {
			viewPos.setOnClickListener(this);
		}
	}

	/**
	 * For String arguments this overload is chosen over Dialog.setTitle(CharSequence), so it
	 * writes into the layout's dialog_name view instead of the window title.
	 */
	public void setTitle(String text) {
		if (title != null) {
			title.setText(text);
		}
	}

	/**
	 * Alias that sets the same title text as setTitle.
	 */
	public void setHeader(String text) {
		setTitle(text);
	}

	/**
	 * Views are appended in call order; adding a view that already has a parent throws
	 * IllegalStateException.
	 */
	public void addContent( View view) {
		if (container != null) {
			container.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		if (ViewIds.xm_dialog_cancel == v.getId()) {
			cancel();
			if (listener != null) {
				listener.cancel();
			}
		}
	}
}
