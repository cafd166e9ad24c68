/*
 * A popup that shows a title and a description and reports its two buttons to a Listener. The
 * constructor finds the views in the layout given by getLayoutId and binds both buttons to
 * onClick, and setTitleDesc fills in the text. The close view confirms and then dismisses, while
 * the dismiss view dismisses and then notifies.
 */
package app.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class PermissionPopup extends PopupBase implements View.OnClickListener {

    public TextView descView;
    public TextView titleView;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    public Listener listener;

    public PermissionPopup(Activity context, Listener listener) {
        super(context);

        this.listener = listener;
        TextView vClose = (TextView) findViewById(ViewIds.popup_permission_close);
        descView = (TextView) findViewById(ViewIds.popup_permission_desc);
        titleView = (TextView) findViewById(ViewIds.popup_permission_title);
        vClose.setOnClickListener(this);
        View vDismiss = findViewById(ViewIds.popup_permission_dismiss);
        vDismiss.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.popup_permisson;
    }


    public void setTitleDesc(String title, String desc) {
        descView.setText(desc);
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.popup_permission_close) {
            this.listener.onConfirm(v);
            this.dismiss();
        } else if (viewId == ViewIds.popup_permission_dismiss) {
            this.dismiss();
            this.listener.onDismiss(v);
        }
    }

    public interface Listener {
        void onConfirm(View v);

        void onDismiss(View v);
    }
}
