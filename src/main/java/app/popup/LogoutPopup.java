/*
 * Asks the user to confirm logging out, showing a given description and the user's pay and give
 * point balances. Confirming calls the caller's listener and then closes the popup; the close
 * button only closes it.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.core.popup.BasePopup;

public class LogoutPopup extends BasePopup implements View.OnClickListener {
    public View contentView;
    public TextView descView, pointView;
    public LogoutPopup.OnLogoutConfirmListener listener;

    public interface OnLogoutConfirmListener {
        void onConfirm(View view);
    }

    public LogoutPopup(Activity context, String desc, LogoutPopup.OnLogoutConfirmListener listener) {
        super(context);
        this.listener = listener;
        // The description is bound during construction, and bindContent acts only if contentView
        // has been set by then.
        bindContent(desc);
    }

    @Override
    public View getAnimTarget() {
        return findView(ViewIds.popup_logout_anim);
    }

    @Override
    public View createView() {
        contentView = inflateView(LayoutIds.popup_logout);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return null;
    }

    @Override
    public Animation createShowAnimation() {
        return createTranslateAnim(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.popup_logout_button:
                // The listener runs while the popup is still open, so it can still use the clicked
                // view.
                listener.onConfirm(v);
                // falls through: confirming also closes the popup
            case ViewIds.popup_logout_close:
                dismiss();
                break;
        }
    }

    public final void bindContent(String desc) {
        if (contentView != null) {
            TextView buyButton = (TextView) findView(ViewIds.popup_logout_button);
            ImageView closeView = (ImageView) findView(ViewIds.popup_logout_close);
            descView = (TextView) findView(ViewIds.popup_logout_desc);
            descView.setText(desc);
            pointView = (TextView) findView(ViewIds.popup_logout_point);
            // The point line joins the pay point and give point values from the saved user point
            // record.
            pointView.setText("" + UserPrefs.getInstance().getUserPoint().getPaypoint() + "" + UserPrefs.getInstance().getUserPoint().getGivepoint());
            buyButton.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }
    }


}
