/*
 * Lists recharge offers with one selected entry and an optional countdown flag. A full bind draws
 * the selection icon, amount, description, activity name and flag. A bind that carries a payload
 * redraws only the selection icon, and setSelectedPosition triggers that kind of bind through
 * notifyItemChanged. The two bind paths share selectedPosition and selectionChanged. The countdown
 * timer and its digit strings are fields of the adapter, not of each row.
 */
package app.adapter;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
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
 * 充值活动
 */
public class RechargeActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bean_GiveMoney> items;

    public RechargeActiveAdapter(List<Bean_GiveMoney> items) {
        this.items = items;
    }

    /**
     * Starts at 0, so the first offer shows as selected until setSelectedPosition changes it. A
     * value of -1 means nothing is selected.
     */
    public int selectedPosition = 0;
    public ActiveClickListener listener = null;
    public boolean selectionChanged;

    /**
     * For a real position, it stores the position, clears selectionChanged and refreshes only that
     * row with payload 1. For -1, it sets selectionChanged, refreshes the currently stored row and
     * then stores -1. Example: selected 2, call with -1, row 2 is notified and selectedPosition
     * becomes -1. Each call notifies only one row.
     */
    public void setSelectedPosition(int newPosition) {
        if (newPosition != selectedPosition) {
            if (newPosition != -1) {
                selectedPosition = newPosition;
                selectionChanged = false;
                notifyItemChanged(newPosition, 1);
            } else {
                selectionChanged = true;
                notifyItemChanged(selectedPosition, 1);
                selectedPosition = newPosition;
            }
        }
    }

    public void setListener(ActiveClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ActiveViewHolder holder = (ActiveViewHolder) viewHolder;
        if (selectedPosition == position) {
            holder.selectIcon.setImageResource(DrawableIds.pay_item_selected);
        } else {
            holder.selectIcon.setImageResource(DrawableIds.pay_item_unselected);
        }
        // The stored amount is divided by 100 before display.
        holder.nameView.setText(items.get(position).getOriginal() / 100 + "");
        holder.descView.setText(ContentCleaner.clean(items.get(position).getDesc()));
        holder.activeView.setText(items.get(position).getActivename());
        // Fake bold is set on the text paint at every bind.
        holder.activeView.getPaint().setFakeBoldText(true);

        // A non-empty end time turns on both flag views and starts the countdown, which writes
        // into the first flag view. The end time must parse as a long of epoch seconds, or
        // parseLong throws.
        if (!TextUtils.isEmpty(items.get(position).getActiveendtime())) {
            holder.rightIcon.setText(items.get(position).getFlagtitle());
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIcon1.setVisibility(View.VISIBLE);
            startCountdown(holder.rightIcon, (Long.parseLong(items.get(position).getActiveendtime())));
        } else {
            // Without an end time, the second flag view is hidden. The first flag view shows the
            // flag title only when one exists.
            holder.rightIcon1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(items.get(position).getFlagtitle())) {
                holder.rightIcon.setText(items.get(position).getFlagtitle());
                holder.rightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rightIcon.setVisibility(View.GONE);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries the offer record as its tag, so the listener can read
                // the offer without the list.
                v.setTag(items.get(position));
                listener.onItemClick(v, position);
            }
        });
    }

    // 带 payload 时只刷新选中图标
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. With any payload, only the selection icon
        // changes, and selectionChanged forces the unselected icon even when the position still
        // matches.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            ActiveViewHolder holder = (ActiveViewHolder) viewHolder;
            if (selectedPosition == position && !selectionChanged) {
                holder.selectIcon.setImageResource(DrawableIds.pay_item_selected);
            } else {
                holder.selectIcon.setImageResource(DrawableIds.pay_item_unselected);
            }
        }
    }

    /**
     * One timer for the whole adapter. Once set, it is not replaced by startCountdown.
     */
    public CountDownTimer countDownTimer;
    public String hourOnes, hourTens, minuteOnes, minuteTens, secondOnes, secondTens;

    /**
     * Remaining time is the end time minus the current epoch seconds. Nothing starts when that is
     * zero or negative, or when a timer already exists.
     */
    public void startCountdown(final TextView textView, long endtime) {
        //倒计时
        long remainTime = endtime - (System.currentTimeMillis() / 1000);
        if (remainTime > 0) {
            if (countDownTimer != null) {
                return;
            }
            // The extra 500 ms keeps the first tick's floor division at the full remaining
            // seconds. For example, 60 s runs as 60500 ms, so the first tick shows 60 rather than
            // 59.
            countDownTimer = new CountDownTimer((remainTime * 1000) + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Worked example: 3725 s gives hours 1 ("01"), leaving 125 s. That gives
                    // minutes 2 ("02") and seconds 5 ("05"), so the text is "01:02:05".
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 3600;
                    hourTens = hours / 10 + "";
                    hourOnes = hours % 10 + "";

                    seconds = seconds % 3600;
                    long minutes = seconds / 60;
                    minuteTens = minutes / 10 + "";
                    minuteOnes = minutes % 10 + "";

                    seconds = seconds % 60;
                    secondTens = seconds / 10 + "";
                    secondOnes = seconds % 10 + "";
                    textView.setText(hourTens + hourOnes + ":" + minuteTens + minuteOnes + ":" + secondTens + secondOnes);
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the flag view is set to all zeros.
                    textView.setText("00:00:00");
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context. attachToRoot is false, so the RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_recharge_active, viewGroup, false);
        return new ActiveViewHolder(v);
    }

    public class ActiveViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameView, descView, activeView, rightIcon, rightIcon1;
        public ImageView selectIcon;


        public ActiveViewHolder(View v) {
            super(v);
            d.v.a.f.b_2.b(v);

            // Views are looked up once per holder, so binds never search the row again.
            container = (RelativeLayout) v.findViewById(ViewIds.item_recharge_center_l);
            nameView = (TextView) v.findViewById(ViewIds.item_recharge_center_name);
            descView = (TextView) v.findViewById(ViewIds.item_recharge_center_desc);
            selectIcon = (ImageView) v.findViewById(ViewIds.pay_item_select_iv);
            TextView yuanView = (TextView) v.findViewById(ViewIds.item_recharge_center_yuan);
            rightIcon = (TextView) v.findViewById(ViewIds.pay_item_right_icon);
            rightIcon1 = (TextView) v.findViewById(ViewIds.pay_item_right_icon1);
            activeView = (TextView) v.findViewById(ViewIds.item_recharge_center_active);
        }

    }

    public interface ActiveClickListener {
        void onItemClick(View view, int position);
    }
}
