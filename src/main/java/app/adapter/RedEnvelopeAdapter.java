/*
 * Binds red-envelope options through CommonAdapter, whose convert callback fills each row. Each
 * row gets the amount, a memo coloured by whether an extra gift exists, and a highlight on the
 * selected index when selection display is on. Both setters rebind every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

import com.prinetra.commont.bean.Bean_RedEnvelope;

import java.util.List;

public class RedEnvelopeAdapter extends CommonAdapter<Bean_RedEnvelope> {

    /**
     * Starts at 2, so the third option is highlighted until changed. An index outside the list
     * highlights nothing.
     */
    public int selectedIndex = 2;
    public boolean showSelection = true;

    public RedEnvelopeAdapter(Context context, int layoutId, List<Bean_RedEnvelope> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Rebinds every row even when the flag is unchanged.
     */
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int newerIndex) {
        if (newerIndex != selectedIndex) {
            this.selectedIndex = newerIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(CommonViewHolder holder, Bean_RedEnvelope item, int position) {
        holder.setText(ViewIds.item_red_pack_name, item.getGiftamount() + "");
        holder.setText(ViewIds.item_red_pack_give, item.getGiftmemo());
        // The memo is grey when the extra gift is 0 and uses the accent colour otherwise.
        if (item.getExtragift() == 0) {
            holder.setTextColor(ViewIds.item_red_pack_give, 0xffaaaaaa);
        } else {
            holder.setTextColor(ViewIds.item_red_pack_give, 0xff7cc0c4);
        }

        View container = holder.getView(ViewIds.item_red_pack_l);
        // The highlight needs both showSelection and a matching index. Turning showSelection off
        // clears the highlight but keeps selectedIndex.
        if (showSelection && selectedIndex == position) {
            container.setBackgroundResource(DrawableIds.red_item_bg_selected);
            // The selected row takes its text colour from a colour resource. Unselected rows use
            // fixed ARGB values.
            holder.setTextColorRes(ViewIds.item_red_pack_name, ColorIds.main_bottom_tv_color);
            holder.setTextColorRes(ViewIds.item_red_coin_name, ColorIds.main_bottom_tv_color);
        } else {
            container.setBackgroundResource(DrawableIds.red_item_bg_unselectd);
            holder.setTextColor(ViewIds.item_red_pack_name, 0xff222222);
            holder.setTextColor(ViewIds.item_red_coin_name, 0xffaaaaaa);
        }
    }
}
