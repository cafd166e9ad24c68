/*
 * Lists spending records: each row shows what was bought, when, the amount spent, the channel, an
 * optional book name and the balance left. getView inflates the row into a ConsumeLogHolder tag.
 * bindView casts the item to GetConsumeLog_Bean and fills the views.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;
import lib.common.base.adapter.BaseListAdapter;
import app.util.DateFormatter;

/**
 * 消费记录
 */
public class ConsumeLogAdapter extends BaseListAdapter<Base_Bean> {
    public ConsumeLogAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View v = inflate(LayoutIds.item_personal_consume_subscribe);
        ConsumeLogHolder holder = new ConsumeLogHolder();
        holder.balance = (TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_yue);
        holder.consumeName = ((TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_name));
        holder.time = (TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_time);
        holder.flowerCount = (TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_flower);
        holder.channel = (TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_channel);
        holder.bookName = (TextView) v.findViewById(ViewIds.item_personal_consume_subscribe_bookname);
        holder.bookLabel = (TextView) v.findViewById(ViewIds.bookname);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean item, int position, View convertView) {
        GetConsumeLog_Bean logBean = (GetConsumeLog_Bean) item;
        ConsumeLogHolder holder = (ConsumeLogHolder) convertView.getTag();
        // With no book name, both the name and its label are hidden. Otherwise both are made
        // visible again, so a view that earlier showed a record with no book is restored.
        if (TextUtils.isEmpty(logBean.getBookname())) {
            holder.bookName.setVisibility(View.GONE);
            holder.bookLabel.setVisibility(View.GONE);
        } else {
            holder.bookName.setVisibility(View.VISIBLE);
            holder.bookLabel.setVisibility(View.VISIBLE);
            holder.bookName.setText(logBean.getBookname());
        }
        holder.consumeName.setText(logBean.getConsumeinfo());
        holder.time.setText(DateFormatter.formatDateTime(logBean.getCreatdatetime()));
        // The spend is shown with a leading minus; for example, 120 becomes "-120".
        holder.flowerCount.setText("-" + logBean.getTotalprice());
        holder.channel.setText(logBean.getConsumetype());
        // The balance is computed here rather than read: points before the purchase minus its
        // price, for example 500 - 120 = 380.
        int balance = logBean.getBeforepoint() - logBean.getTotalprice();
        holder.balance.setText(balance + "");
    }

    public class ConsumeLogHolder {
        public TextView balance;
        public TextView consumeName;
        public TextView time;
        public TextView flowerCount;
        public TextView channel;
        public TextView bookName;
        public TextView bookLabel;
    }
}
