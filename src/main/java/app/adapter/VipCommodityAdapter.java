/*
 * Renders membership purchase options in a list built on CommonAdapter and highlights the option
 * at selectedIndex. For each item, convert sets both row layouts' backgrounds from the selection
 * and shows an optional flag image. It then shows either a special first-row layout with an
 * original price and savings, or the standard row layout.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.GetVipPayItemList_Bean;

import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.image.ImageRequest;
import app.image.ImageLoader;

import java.util.List;

public class VipCommodityAdapter extends CommonAdapter<GetVipPayItemList_Bean> {

    public int selectedIndex = 0;

    public VipCommodityAdapter(Context context, int layoutId, List<GetVipPayItemList_Bean> datas) {
        super(context, layoutId, datas);
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex == this.selectedIndex) {
            return;
        }
        // Redraws the whole list, because both the previously selected row and the new one must
        // change background. An unchanged index returns early and skips the redraw.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, GetVipPayItemList_Bean commodityBean, int position) {
        View l = holder.getView(ViewIds.item_vip_commodity_l);
        View l_first = holder.getView(ViewIds.item_vip_commodity_l_first);
        TextView oldPrice = (TextView) holder.getView(ViewIds.item_vip_commodity_old_first);
        ImageView icon = (ImageView) holder.getView(ViewIds.item_vip_commodity_icon);

        // Both layouts get the background, since either one may be the visible layout for this
        // row.
        if (selectedIndex == position) {
            l.setBackgroundResource(DrawableIds.selector_vip_commodity_true);
            l_first.setBackgroundResource(DrawableIds.selector_vip_commodity_true);
        } else {
            l.setBackgroundResource(DrawableIds.selector_vip_commodity);
            l_first.setBackgroundResource(DrawableIds.selector_vip_commodity);
        }

        // The flag image shows only when showflag is 1 and loads with disk caching. Otherwise the
        // icon is hidden, so a recycled row does not keep an old flag.
        if (commodityBean.getShowflag() == 1) {
            holder.setVisible(ViewIds.item_vip_commodity_icon, true);
            ImageRequest request = ImageLoader.with(mContext).load(commodityBean.getFlagimg());
            request.diskCache(true);
            request.into(icon);
        } else {
            holder.setVisible(ViewIds.item_vip_commodity_icon, false);
        }

        // Only position 0 with a monthly price different from the ordinary one uses the first-row
        // layout. Example: an ordinary price of 3000 and a monthpoint of 1800 give a
        // struck-through old price of 30, a price of 18 and savings of 30 − 18 = 12.
        if (position == 0 && commodityBean.getMonthpoint() != commodityBean.getOrdinnary()) {
            oldPrice.setText("原价￥" + String.valueOf(commodityBean.getOrdinnary() / 100) + "元");
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setVisible(ViewIds.item_vip_commodity_l, false);
            holder.setVisible(ViewIds.item_vip_commodity_l_first, true);
            holder.setText(ViewIds.item_vip_commodity_month_first, commodityBean.getMonth() + "个月");
            holder.setText(ViewIds.item_vip_commodity_money_first, String.valueOf(commodityBean.getMonthpoint() / 100));
            holder.setText(ViewIds.item_vip_commodity_desc_first, "立省" + ((commodityBean.getOrdinnary() / 100) - (commodityBean.getMonthpoint() / 100)) + "元");
            holder.setVisible(ViewIds.item_vip_commodity_first_icon, true);
        } else {
            // Each branch sets both layouts and the first-row icon, so a recycled row switches
            // cleanly between the two forms.
            holder.setVisible(ViewIds.item_vip_commodity_l, true);
            holder.setVisible(ViewIds.item_vip_commodity_l_first, false);
            holder.setText(ViewIds.item_vip_commodity_month, commodityBean.getMonth() + "个月");
            holder.setText(ViewIds.item_vip_commodity_money, String.valueOf(commodityBean.getMonthpoint() / 100));
            holder.setText(ViewIds.item_vip_commodity_desc, commodityBean.getDescribe());
            holder.setVisible(ViewIds.item_vip_commodity_first_icon, false);
        }
    }
}
