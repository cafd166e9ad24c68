/*
 * Lets the user choose between two payment methods, marking the current choice with a selected
 * icon. A payType of 4 marks the wx method and any other value marks the ali method. Tapping a
 * method marks its icon, calls the matching listener method and closes the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.core.popup.BasePopup;

public class RechargeSelectPopup extends BasePopup implements View.OnClickListener {
    public View contentView;
    /**
     * Initial payment type: 4 highlights the wx icon, and any other value highlights the ali icon.
     */
    public int payType;

    public ImageView aliImage;
    public ImageView wxImage;

    public interface OnPayMethodListener {
        void onAliPay(View view);

        void onWxPay(View view);
    }

    public OnPayMethodListener listener;

    public RechargeSelectPopup(Activity context, int payType, OnPayMethodListener listener) {
        super(context);
        this.payType = payType;
        this.listener = listener;
        bindViews();
    }

    @Override
    public View getAnimTarget() {
        return contentView.findViewById(ViewIds.popup_recharge_select_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.popup_recharge_select, null);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_recharge_select_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createTranslateAnim(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.popup_recharge_select_close) {
            dismiss();
        } else if (id == ViewIds.alipay_view) {
            // The icon is updated before the listener runs and the popup closes; 1 is passed here
            // and 4 in the wx branch, matching the two cases of selectPayType.
            selectPayType(1);
            listener.onAliPay(v);
            dismiss();
        } else if (id == ViewIds.wx_view) {
            selectPayType(4);
            listener.onWxPay(v);
            dismiss();
        }
    }


    public final void bindViews() {
        if (contentView != null) {
            View aliView = contentView.findViewById(ViewIds.alipay_view);
            View wx_ailView = contentView.findViewById(ViewIds.wx_view);
            aliImage = (ImageView) contentView.findViewById(ViewIds.pop_pay_select_ali);
            wxImage = (ImageView) contentView.findViewById(ViewIds.pop_pay_select_wx);
            ImageView closeImag = (ImageView) contentView.findViewById(ViewIds.popup_recharge_select_close);
            aliView.setOnClickListener(this);
            wx_ailView.setOnClickListener(this);
            closeImag.setOnClickListener(this);
            // Applies the initial payType, so constructing with payType 0, for example, shows the
            // ali icon as selected.
            selectPayType(payType);
        }
    }


    /**
     * Changes only the two icons; the payType field keeps its constructor value.
     */
    public final void selectPayType(int payType) {
        if (payType == 4) {
            wxImage.setImageResource(DrawableIds.pay_item_selected);
            aliImage.setImageResource(DrawableIds.pay_select_pop_unselected);
        } else {
            wxImage.setImageResource(DrawableIds.pay_select_pop_unselected);
            aliImage.setImageResource(DrawableIds.pay_item_selected);
        }
    }

}
