/*
 * Abstract explanation dialog with a text body and one commit button. setContentText,
 * setLineSpacing and setButtonText fill the layout. The commit button runs onConfirm and then
 * dismisses, while the close button only dismisses. A subclass supplies onConfirm.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public abstract class ExplainDialog extends Dialog implements android.view.View.OnClickListener {

	public ExplainDialog(Context context) {
		this(context, StyleRes.wf_fullsreen_dialog_animal);
	}

	public ExplainDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public ExplainDialog(Context context, int theme, boolean cancelable) {
		this(context, theme, cancelable, null);
	}

	public ExplainDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
		super(context, theme);
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
		this.setCancelable(cancelable);
		setContentView(LayoutIds.tr_explainnomal_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// In this layout the body text lives in the view with id xm_dialog_title.
		content = (TextView) findViewById(ViewIds.xm_dialog_title);
		bindClick(ViewIds.xm_dialog_commit);
		bindClick(ViewIds.xm_dialog_title);
		bindClick(ViewIds.close);
		commitButton = (Button) findViewById(ViewIds.xm_dialog_commit);
	}
	public TextView content;

	public abstract void onConfirm();

	public void bindClick(int id) {
		View viewPos = findViewById(id);
		if (viewPos != null) {
			viewPos.setOnClickListener(this);
		}
	}
	public Button commitButton;
	public void setButtonText(String text) {
		if (commitButton != null) {
			commitButton.setText(text);
		}
	}
	public void setLineSpacing(float add, float multi) {
		// Unlike the other setters this one has no null check, so the layout must contain
		// xm_dialog_title.
		content.setLineSpacing(add, multi);
	}
	public void setContentText(String text) {
		if (content != null) {
			content.setText(text);
		}
	}

	@Override
	public void onClick(View v) {

		if (ViewIds.xm_dialog_commit == v.getId()) {
			// onConfirm runs while the dialog is still showing; the isShowing check skips dismiss
			// if onConfirm already closed it.
			onConfirm();
			if(isShowing()){
				dismiss();
			}
		}

		else if (ViewIds.close == v.getId()) {
			if(isShowing()){
				dismiss();
			}
		}
	}
}
