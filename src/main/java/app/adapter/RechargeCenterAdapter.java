/*
 * Lists recharge packages with one selected entry. The selected row gets the highlighted
 * background, the selected icon and white text. Other rows get the plain background with dark and
 * grey text. setSelectedPosition rebinds every row, so both the old and the new selection are
 * redrawn. A tap passes the package record to the listener as the clicked view's tag.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ContentCleaner;

import com.prinetra.commont.bean.Bean_GiveMoney;

import java.util.List;

/**
 * 充值中心
 */
public class RechargeCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Bean_GiveMoney> items;

    public RechargeCenterAdapter(List<Bean_GiveMoney> items) {
        this.items = items;
    }

    /**
     * Starts at 0, so the first package is selected before any tap.
     */
    public int selectedPosition = 0;
    public CenterClickListener listener = null;

    /**
     * Only a different position triggers a refresh. notifyDataSetChanged rebinds every row, unlike
     * the single-row payload refresh in the activity adapter.
     */
    public void setSelectedPosition(int newPosition) {
        if (newPosition != selectedPosition) {
            selectedPosition = newPosition;
            notifyDataSetChanged();
        }
    }

    public void setListener(CenterClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CenterViewHolder holder = (CenterViewHolder) viewHolder;
        // Both branches set every background, icon and text colour they touch, so a recycled row
        // keeps no styling from its earlier state.
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(DrawableIds.selector_recharge_true);
            holder.selectIcon.setImageResource(DrawableIds.pay_item_selected);
            holder.nameView.setTextColor(0xffffffff);
            holder.descView.setTextColor(0xffffffff);
            holder.yuanView.setTextColor(0xffffffff);
            holder.giveView.setTextColor(0xFFFFD200);
        } else {
            holder.container.setBackgroundResource(DrawableIds.selector_recharge_false);
            holder.selectIcon.setImageResource(DrawableIds.pay_item_unselected);
            holder.nameView.setTextColor(0xff222222);
            holder.yuanView.setTextColor(0xff222222);
            holder.descView.setTextColor(0xff777777);
            holder.giveView.setTextColor(0xFFFF5587);
        }

        // The stored amount is divided by 100 before display.
        holder.nameView.setText(items.get(position).getOriginal() / 100 + "");
        // Gift info and description both pass through ContentCleaner before they are shown.
        holder.giveView.setText(ContentCleaner.clean(items.get(position).getGivepointinfo()));
        holder.descView.setText(ContentCleaner.clean(items.get(position).getDesc()));
        // The flag label is shown only for a non-empty flag title. Otherwise it is hidden, so
        // recycled rows drop an old label.
        if(!TextUtils.isEmpty(items.get(position).getFlagtitle())){
            holder.rightIcon.setText(items.get(position).getFlagtitle());
            holder.rightIcon.setVisibility(View.VISIBLE);
        }else {
            holder.rightIcon.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package record rides on the clicked view as its tag for the listener to
                // read.
                v.setTag(items.get(position));
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the row uses the parent's layout params while the RecyclerView
        // attaches it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_recharge_center, viewGroup, false);
        return new CenterViewHolder(v);
    }

    public class CenterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameView, descView, giveView,rightIcon;
        public ImageView selectIcon;
        public TextView yuanView;


        public CenterViewHolder(View v) {
            super(v);
            d.v.a.f.b_2.b(v);

            container = (RelativeLayout) v.findViewById(ViewIds.item_recharge_center_l);
            nameView = (TextView) v.findViewById(ViewIds.item_recharge_center_name);
            descView = (TextView) v.findViewById(ViewIds.item_recharge_center_desc);
            giveView = (TextView) v.findViewById(ViewIds.item_recharge_center_give);
            selectIcon = (ImageView) v.findViewById(ViewIds.pay_item_select_iv);
            yuanView = (TextView) v.findViewById(ViewIds.item_recharge_center_yuan);
            rightIcon = (TextView) v.findViewById(ViewIds.pay_item_right_icon);
        }

    }

    public interface CenterClickListener {
        void onItemClick(View view, int position);
    }
}
