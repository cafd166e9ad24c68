/*
 * Row for managing an automatic subscription, with separate cancel buttons for two payment
 * channels. bindView shows one status for both channels and styles each button by its own flag. It
 * renders the description as HTML and tags both buttons with the bean. Both buttons share the
 * constructor's listener, which can read the subscription from the tapped view's tag.
 */
package app.adapter2;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;

import app.novel.R;
import lib.common.core.adapter.BaseListItem;

public class ManageSubItem extends BaseListItem<Base_Bean> {
    public ManageSubItem(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.managebaoyue_layout);
        ManageSubHolder holder = new ManageSubHolder();
        holder.statusText = (TextView) lay.findViewById(R.id.managebaoyue_tv1);
        holder.hintText = (TextView) lay.findViewById(R.id.wl_managebaoyue_hint);
        TextView success = (TextView) lay.findViewById(R.id.wl_managebaoyue_sucess);
        lay.findViewById(R.id.wl_managebaoyue_prom);
        holder.titleText = (TextView) lay.findViewById(R.id.wl_managebaoyue_title);

        holder.cancelButton = (TextView) lay.findViewById(R.id.managebaoyue_cancel);
        holder.cancelIosButton = (TextView) lay.findViewById(R.id.managebaoyue_cancel_ios);
        holder.cancelButton.setOnClickListener(clickListener);
        holder.cancelIosButton.setOnClickListener(clickListener);
        lay.setTag(holder);
        return lay;
    }

    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        ManageSubHolder holder = (ManageSubHolder) conView.getTag();
        Bean_ManageSub b = (Bean_ManageSub) enity;
        // A null bean returns early and leaves the views as they were.
        if (b == null) return;
        // Either flag counts as active; for example iswechat false and isios true give "已开通", a
        // close drawable on the first button and an open drawable on the second.
        setText(holder.statusText, b.isIswechat() || b.isIsios() ? "已开通" : "未开通");
        holder.cancelButton.setBackgroundResource(b.isIswechat() ? R.drawable.member_open_btn : R.drawable.member_close_btn);
        holder.cancelIosButton.setBackgroundResource(b.isIsios() ? R.drawable.member_open_btn : R.drawable.member_close_btn);
        setText(holder.titleText, b.getAutotitle());
        // autodesc is parsed as HTML, so tags in it become text styling.
        holder.hintText.setText(Html.fromHtml(b.getAutodesc()));
        // Both buttons carry the same bean for the shared listener.
        holder.cancelButton.setTag(b);
        holder.cancelIosButton.setTag(b);
    }

    public class ManageSubHolder {
        public TextView statusText;
        public TextView hintText;
        public TextView titleText;
        public TextView cancelButton;
        public TextView cancelIosButton;
    }
}
