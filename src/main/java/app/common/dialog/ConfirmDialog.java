/*
 * Abstract confirm/cancel dialog. The commit button runs the subclass's onConfirm, then the
 * optional ConfirmListener's commit, then dismisses. The cancel button cancels the dialog, which
 * fires any OnCancelListener, and then calls the listener's cancel.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
	public ConfirmListener listener;

	public ConfirmDialog(Context context) {
		this(context, StyleRes.wf_fullsreen_dialog_animal);
	}

	public ConfirmDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public ConfirmDialog(Context context, int theme, boolean cancelable) {
		this(context, theme, cancelable, null);
	}

	public ConfirmDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
		super(context, theme);
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
		this.setCancelable(cancelable);
		setContentView(LayoutIds.tr_baoyuecancel_dialog);
		// Full screen width, with the height sized to the layout content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindClick(ViewIds.xm_dialog_commit);
		bindClick(ViewIds.xm_dialog_cancel);

		TextView btnPos = (TextView) findViewById(ViewIds.xm_dialog_commit);
		TextView btnNeg = (TextView) findViewById(ViewIds.xm_dialog_cancel);
	}

		/**
		 * Subclass hook that runs before listener.commit, so the subclass's work happens first.
		 */
		public abstract void onConfirm();

	public interface ConfirmListener {
		void commit();

		void cancel();
	}

	/**
	 * Ids missing from the layout are skipped, so a layout without one of the buttons does not
	 * fail.
	 */
	public void bindClick(int id) {
		View viewPos = findViewById(id);
		if (viewPos != null) {
			viewPos.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {

		if (ViewIds.xm_dialog_commit == v.getId()) {
			onConfirm();
			if(listener !=null){
				listener.commit();
			}
			if(isShowing()){
				dismiss();
			}
		}
		else if (ViewIds.xm_dialog_cancel == v.getId()) {
			// cancel() also dismisses the dialog, so no separate dismiss call is needed on this
			// path.
			cancel();
			if(listener !=null){
				listener.cancel();
			}
		}
	}
}
