/*
 * Lists monthly VIP purchases, one numbered row each with the month span and the charge time.
 * getView inflates the row into a VipMonthHolder tag. bindView casts the item to
 * Bean_GetVipMonthList and writes the three texts.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_GetVipMonthList;
import lib.common.base.adapter.BaseListAdapter;
import app.util.DateFormatter;

public class VipMonthAdapter extends BaseListAdapter<Base_Bean> {
    public VipMonthAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View v = inflate(LayoutIds.item_personal_consume_vip);
        VipMonthHolder holder = new VipMonthHolder();
        holder.position = (TextView) v.findViewById(ViewIds.item_personal_consume_vip_position);
        holder.name = (TextView) v.findViewById(ViewIds.item_personal_consume_vip_name);
        holder.time = (TextView) v.findViewById(ViewIds.item_personal_consume_vip_time);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean item, int position, View convertView) {
        Bean_GetVipMonthList logBean = (Bean_GetVipMonthList) item;
        VipMonthHolder holder = (VipMonthHolder) convertView.getTag();
        // Numbering is one-based from the adapter position, so position 0 shows "1." and position
        // 9 shows "10.".
        holder.position.setText(String.valueOf(position + 1) + ".");
        // Concatenating with "" turns the month span into text whatever its type.
        holder.name.setText(logBean.getTimemonthspan() + "");
        holder.time.setText(DateFormatter.formatDateTime(logBean.getChargedatetime()) + "");
    }

    public class VipMonthHolder {
        public TextView position;
        public TextView name;
        public TextView time;
    }
}
