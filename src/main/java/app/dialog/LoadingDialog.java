/*
 * A styled dialog built from a fixed message layout; setTitleText looks up that layout's title
 * TextView on each call and sets its text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, StyleRes.wf_nomal_dialog);
		this.setContentView(LayoutIds.dialog_message);
	}

	public void setTitleText(String msg) {
		TextView tv_msg = (TextView) this.findViewById(ViewIds.nomal_title);
		tv_msg.setText(msg);
	}
}
