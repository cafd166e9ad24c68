/*
 * Shows an explanation popup with a bold title and a body text. The content is either a give-point
 * description rendered from HTML, comment or share task notes under the fixed title "任务说明", or any
 * title and content the caller supplies. initViews finds the views and wires the close button only
 * after createView has set rootView, and each show method writes into those views. Any click
 * dismisses the popup and then clears the inherited currentPopup field.
 */
package app.popup;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.core.popup.BasePopup;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.prinetra.commont.bean.Bean_FenquanEx;
import com.prinetra.commont.bean.Bean_TaskEx;

public class FenquanPopup extends BasePopup implements View.OnClickListener {

    public View rootView;
    public TextView titleText, contentText;

    public FenquanPopup(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_fenquan_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(LayoutIds.popup_fenquan, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_fenquan_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        currentPopup = null;
    }

    public final void initViews() {
        if (rootView != null) {
            titleText = (TextView) rootView.findViewById(ViewIds.popup_fenquan_title);
            // Fake bold is set on the title's paint, so the title stays bold whatever text the
            // show methods set later.
            titleText.getPaint().setFakeBoldText(true);//加粗
            contentText = (TextView) rootView.findViewById(ViewIds.popup_fenquan_content);
            rootView.findViewById(ViewIds.popup_fenquan_close).setOnClickListener(this);

        }

    }

    //显示打赏说明
    public void showGivePoint(Bean_FenquanEx fenquanEx) {
        titleText.setText(fenquanEx.getGivepointtitle());
        // Only this description is parsed as HTML; the other show methods set raw text, so any
        // tags in them would appear literally.
        contentText.setText(Html.fromHtml(fenquanEx.getGivepointdesc()));

    }

    public void showCommentInfo(Bean_TaskEx commentTaskEx) {
        titleText.setText("任务说明");
        contentText.setText(commentTaskEx.getCommentinfo());

    }

    public void showShareInfo(Bean_TaskEx commentTaskEx) {
        titleText.setText("任务说明");
        contentText.setText(commentTaskEx.getShareinfo());

    }

    public void showText(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }
}
