/*
 * Renders one recharge record per row: order code, paid amount, charge type, coin label, formatted
 * time and result text. getView builds the row and stores its views in a ChargeLogHolder tag.
 * bindView casts the item to GetCharegeLog_Bean, fills the views, then picks one of two colour and
 * icon sets from the result text.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetCharegeLog_Bean;
import lib.common.base.adapter.BaseListAdapter;
import app.util.DateFormatter;

/**
 * 充值记录
 */
public class ChargeLogAdapter extends BaseListAdapter<Base_Bean> {
    public ChargeLogAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View v = inflate(LayoutIds.chargelog_item);
        ChargeLogHolder holder = new ChargeLogHolder();
        holder.orderId = (TextView) v.findViewById(ViewIds.charge_orderid);
        holder.pay = (TextView) v.findViewById(ViewIds.charge_pay);
        holder.type = (TextView) v.findViewById(ViewIds.charge_type);
        holder.point = (TextView) v.findViewById(ViewIds.charge_point);
        holder.time = (TextView) v.findViewById(ViewIds.charge_time);
        holder.status = (TextView) v.findViewById(ViewIds.charge_status);
        holder.image = (ImageView) v.findViewById(ViewIds.charge_image);
        holder.payLeft = (TextView) v.findViewById(ViewIds.pay_left);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean item, int position, View convertView) {
        GetCharegeLog_Bean logBean = (GetCharegeLog_Bean) item;
        ChargeLogHolder holder = (ChargeLogHolder) convertView.getTag();
        setText(holder.orderId, logBean.getOrdercode());
        // The stored paid amount is divided by 100 before it is displayed.
        setText(holder.pay, logBean.getUserpaymoney() / 100 + "");
        setText(holder.type, logBean.getChargetype());
        // The coin name from resources is shown only when charge points plus paid amount is above
        // zero; for example, 0 points and 0 paid leaves the field blank.
        setText(holder.point, (logBean.getChargepoint() + logBean.getUserpaymoney()) > 0 ? activity.getResources().getString(ResourceIds2.tr_cobin_name) : "");
        setText(holder.time, DateFormatter.formatDateTime(logBean.getChargedatetime()));
        setText(holder.status, logBean.getChargeresult());
        // Empty result text selects the first colour set and the paid icon; any other text selects
        // the grey set with the unpaid icon. Both branches set all four colours and the image, so
        // no view keeps a style from an earlier bind.
        if (logBean.getChargeresult().equals("")) {
            holder.pay.setTextColor(0xFFFF8484);
            holder.payLeft.setTextColor(0xFFFF8484);
            holder.point.setTextColor(0xFF3DD8BB);
            holder.status.setTextColor(0xFF3DD8BB);
            holder.image.setImageResource(DrawableIds.item_chargelog_payed);
        } else {
            holder.pay.setTextColor(0xFFAAAAAA);
            holder.payLeft.setTextColor(0xFFAAAAAA);
            holder.point.setTextColor(0xFFAAAAAA);
            holder.status.setTextColor(0xFFFFC000);
            holder.image.setImageResource(DrawableIds.item_chargelog_unpay);
        }
    }

    public class ChargeLogHolder {
        public TextView orderId;
        public TextView pay;
        public TextView type;
        public TextView point;
        public TextView time;
        public TextView status;
        public ImageView image;
        public TextView payLeft;
    }
}
