/*
 * Binds membership offers to cards and reports card taps to a listener. Each card shows a name, a
 * current price, an optional struck-through original price, a discount note and a description.
 * Which prices appear depends on the offer's discount and, for a one-month auto-renewal offer,
 * also on the pay info held by UserPrefs. Prices are divided by 100 before display.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_GiveMoney;

import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import d.v.a.f.b_2;

import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bean_GiveMoney> beans;
    public OnItemClickListener onItemClickListener = null;
    /**
     * Shared UserPrefs instance, read on each bind for the first-contract and activity flags.
     */
    public UserPrefs dataManager;

    public VipCardAdapter(List<Bean_GiveMoney> beans, Context context) {
        this.beans = beans;
        dataManager = UserPrefs.getInstance();
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Only swaps the list reference. The RecyclerView shows the new items once one of its notify
     * methods runs.
     */
    public void setData(List<Bean_GiveMoney> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        if (beans != null) {
            return beans.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VipCardHolder holder = (VipCardHolder) viewHolder;
        holder.title.setText(beans.get(position).getVipname());
        // The subtitle starts hidden on every bind so a recycled card never keeps the note from an
        // earlier offer. Only the discount branches below show it again.
        holder.subtitle.setVisibility(View.GONE);
        // A zero discount means only the original price shows. Otherwise, an original of 1800
        // appears as 18 struck through and a discount of 1200 as the current price 12.
        if (beans.get(position).getDiscount() != 0) {
            // 首月连续包月的优惠只在首次签约且活动开启时显示
            if (beans.get(position).getRenewaltype() == 1 && beans.get(position).getMonth() == 1) {
                // Without both flags, the renewal card falls back to the original price alone and
                // hides the struck-through text.
                if (dataManager.getPayInfo().isFirstContract() && dataManager.getPayInfo().isActivityOpen()) {
                    holder.priceOriginal.setVisibility(View.VISIBLE);
                    holder.priceOriginal.setText("¥ " + beans.get(position).getOriginal() / 100);
                    holder.priceNow.setText("¥ " + beans.get(position).getDiscount() / 100);
                    if (!TextUtils.isEmpty(beans.get(position).getDiscountdesc())) {
                        holder.subtitle.setVisibility(View.VISIBLE);
                        holder.subtitle.setText(beans.get(position).getDiscountdesc());
                    } else {
                        holder.subtitle.setVisibility(View.GONE);
                    }
                } else {
                    holder.priceOriginal.setVisibility(View.GONE);
                    holder.priceNow.setText("¥ " + beans.get(position).getOriginal() / 100);
                }
            } else {
                // Any other discounted offer always shows both prices, plus the discount
                // description when it is not empty.
                holder.priceOriginal.setVisibility(View.VISIBLE);
                holder.priceOriginal.setText("¥ " + beans.get(position).getOriginal() / 100);
                holder.priceNow.setText("¥ " + beans.get(position).getDiscount() / 100);
                if (!TextUtils.isEmpty(beans.get(position).getDiscountdesc())) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(beans.get(position).getDiscountdesc());
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }
            }
        } else {
            holder.priceOriginal.setVisibility(View.GONE);
            holder.priceNow.setText("¥ " + beans.get(position).getOriginal() / 100);
        }
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(beans.get(position).getVipdesc());
        // The tap handler is replaced on each bind and passes the bound position.
        // onItemClickListener must be set before a card is tapped, since it is called without a
        // check.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.sub_item_layout, parent, false);
        return new VipCardHolder(view);
    }

    public class VipCardHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView title;
        public TextView subtitle;
        public TextView description;
        public TextView priceNow;
        public TextView priceOriginal;

        public VipCardHolder(View convertView) {
            super(convertView);
            b_2.b(itemView);
            container = convertView.findViewById(ViewIds.wl_baoyue);
            title = (TextView) convertView.findViewById(ViewIds.wl_baoyue_tv);
            subtitle = (TextView) convertView.findViewById(ViewIds.wl_baoyue_tv6);
            description = (TextView) convertView.findViewById(ViewIds.wl_baoyue_tv5);
            priceNow = (TextView) convertView.findViewById(ViewIds.wl_baoyue_tv3);
            priceOriginal = (TextView) convertView.findViewById(ViewIds.wl_baoyue_tv4);
            // Strike-through is added once per holder and OR-ed onto the existing paint flags so
            // the other flags stay. Binds only toggle visibility and text.
            priceOriginal.setPaintFlags(priceOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
