/*
 * Shows a prompt with a recharge button and a cancel button. The recharge button opens either a
 * recharge dialog or the recharge screen, depending on a boolean resource, and both buttons close
 * the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;

import app.core.popup.BasePopup;

public class RedNoPopup extends BasePopup implements View.OnClickListener {
    public View contentView;

    public String message;

    public RedNoPopup(Activity context, String message) {
        super(context);
        this.message = message;
        bindViews(message);
    }

    @Override
    public View getAnimTarget() {
        return contentView.findViewById(ViewIds.popup_red_no_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.popup_red_no, null);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_red_no_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createTranslateAnim(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.popup_red_no_button) {
            // The boolean resource globel_fenbaner decides which recharge entry opens; the popup
            // is dismissed in either case.
            if (activity.getResources().getBoolean(ResourceIds.globel_fenbaner)) {
                BookNavigator.openRechargeDialog(activity, "");
            } else {
                BookNavigator.openRecharge(activity, "");
            }
            dismiss();
        } else if (id == ViewIds.popup_red_no_button_cancel) {
            dismiss();
        }
    }


    public final void bindViews(String giftRecord) {
        // The buttons are wired only if contentView was already set when the constructor called
        // this.
        if (contentView != null) {
            View buyButton = contentView.findViewById(ViewIds.popup_red_no_button);
            View buyButtonCancel = contentView.findViewById(ViewIds.popup_red_no_button_cancel);
            buyButton.setOnClickListener(this);
            buyButtonCancel.setOnClickListener(this);
        }
    }


}
