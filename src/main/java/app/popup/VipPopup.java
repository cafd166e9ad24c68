/*
 * Shows a VIP membership popup with the plan length and a button text supplied by the caller. A
 * click on the pay button goes to the OnPayClickListener, and the close icon dismisses the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.popup.BasePopup;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class VipPopup extends BasePopup implements View.OnClickListener {

    public interface OnPayClickListener {

        /**
         * Receives the clicked pay button view.
         */
        void onPayClick(View displayedView);
    }


    public View contentView;
    public String buttonText;
    public int month;
    public VipPopup.OnPayClickListener listener;

    public VipPopup(Activity activity, int month, String buttonText, VipPopup.OnPayClickListener listener) {
        super(activity);
        this.month = month;
        this.buttonText = buttonText;
        this.listener = listener;
        bindViews();
    }

    public final void bindViews() {

        // Wires the views only when createContentView has already inflated contentView.
        if (contentView != null) {
            TextView monthText = (TextView) contentView.findViewById(ViewIds.popup_vip_month);
            TextView buttonView = (TextView) contentView.findViewById(ViewIds.popup_vip_button);
            ImageView closeView = (ImageView) contentView.findViewById(ViewIds.popup_vip_close);

            buttonView.setText(buttonText);
            buttonView.setOnClickListener(this);
            closeView.setOnClickListener(this);

            // A month value of 12 shows the yearly label; any other value shows the count followed
            // by the month word, so 3 reads as 3个月.
            monthText.setText(month == 12? "包年": month + "个月");
        }
    }

    @Override
    public View createShowAnimView() {
        return contentView.findViewById(ViewIds.popup_vip_anim);
    }

    @Override
    public View createContentView() {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.popup_vip, null);
        return contentView;
    }

    @Override
    public View createDismissView() {
        return contentView.findViewById(ViewIds.popup_vip_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnim(500, 0, 300);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIds.popup_vip_button) {

            // The listener is called without a null check, so pay clicks need a non-null listener
            // from the constructor.
            listener.onPayClick(view);
        } else if (view.getId() == ViewIds.popup_vip_close) {

            // The close icon goes straight to onDismiss, which this class leaves to BasePopup.
            onDismiss();
        }
    }
}
