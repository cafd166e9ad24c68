/*
 * Confirms a recharge amount by showing it with the user's coin name, plus a bonus when there is
 * one, and a button text supplied by the caller. The buy button passes the click to the caller's
 * listener without closing the popup; the close button closes it.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.core.popup.BasePopup;

public class RechargePopup extends BasePopup implements View.OnClickListener {
    public View contentView;
    /**
     * Coins bought and bonus coins shown in the text; a bonus of zero or less is left out.
     */
    public int amount;
    public int bonus;

    public String buttonText;

    public interface OnRechargeConfirmListener {
        void onConfirm(View view);
    }

    public OnRechargeConfirmListener listener;

    public RechargePopup(Activity context, int amount, int bonus, String buttonText, OnRechargeConfirmListener listener) {
        super(context);
        this.amount = amount;
        this.bonus = bonus;
        this.buttonText = buttonText;
        this.listener = listener;
        bindViews();
    }

    @Override
    public View getAnimTarget() {
        return contentView.findViewById(ViewIds.popup_recharge_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.popup_recharge, null);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_recharge_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createTranslateAnim(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.popup_recharge_button) {
            // Unlike the close branch, this one does not dismiss the popup.
            listener.onConfirm(v);
        } else if (id == ViewIds.popup_recharge_close) {
            dismiss();
        }
    }


    public final void bindViews() {
        // Acts only if contentView was set before the constructor reached this call.
        if (contentView != null) {
            TextView rechargeText = (TextView) contentView.findViewById(ViewIds.popup_recharge_text);
            TextView buyButton = (TextView) contentView.findViewById(ViewIds.popup_recharge_button);
            ImageView closeView = (ImageView) contentView.findViewById(ViewIds.popup_recharge_close);
            buyButton.setText(buttonText);
            // For example, amount 100 with bonus 20 shows 100, the coin name, then +20; with bonus
            // 0 it shows only 100 and the coin name.
            if (bonus > 0) {
                rechargeText.setText(amount + UserPrefs.getInstance().getCobinName() + "+" + bonus + "");
            } else {
                rechargeText.setText(amount + UserPrefs.getInstance().getCobinName());
            }
            buyButton.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }
    }


}
