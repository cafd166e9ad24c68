/*
 * Draws a seven-cell sign-in strip from a sign-in summary. The constructor copies the signed day
 * count and whether today is signed. Each bind derives a cell's icon and label from those two
 * values and its position.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_GetFuliTask;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Days signed so far. Cells at positions 0 to signDays - 1 show the signed icon.
     */
    public int signDays = 0;
    public boolean isTodaySign;
    public SignAdapter(Bean_GetFuliTask.SigninfoBean signinfoBean) {
        ImageLoader.getInstance();
        signDays = signinfoBean.getSigndays();
        isTodaySign = signinfoBean.getTodaysignstatus() == 1;
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SignHolder holder = (SignHolder) viewHolder;
        if (signDays > position) {
            holder.dayIcon.setImageResource(DrawableIds.fuli_task_sign_signed_icon);
        } else {
            // The seventh cell, when unsigned, uses its own image instead of the plain unsigned
            // icon.
            if (position == 6) {
                holder.dayIcon.setImageResource(DrawableIds.fuli_task_sign_seven_image);
            } else {
                holder.dayIcon.setImageResource(DrawableIds.fuli_task_sign_unsigned_icon);
            }
        }
        // 今天已签到时，最后一个已签到的位置就是今天
        if (isTodaySign) {
            // Example with signDays 3 and today signed: position 2 reads 今天 (today), 1 reads 昨天
            // (yesterday) and 3 reads 明天 (tomorrow). Other cells read their day number plus 天,
            // such as 5天 at position 4.
            if (position == (signDays - 1)) {
                holder.dayText.setText("今天");
                holder.dayText.setTextColor(0xFF222222);
                // Returning here keeps the dark color set for today. Every other cell falls
                // through to the grey below.
                return;
            } else if (position == (signDays - 2)) {
                holder.dayText.setText("昨天");
            } else if (position == signDays) {
                holder.dayText.setText("明天");
            } else {
                holder.dayText.setText((position + 1) + "天");
            }
        } else {
            // Today is not signed yet, so today is the next unsigned cell. With signDays 3,
            // position 3 is today, 2 is yesterday and 4 is tomorrow.
            if (position == signDays) {
                holder.dayText.setText("今天");
                holder.dayText.setTextColor(0xFF222222);
                return;
            } else if (position == (signDays - 1)) {
                holder.dayText.setText("昨天");
            } else if (position == (signDays + 1)) {
                holder.dayText.setText("明天");
            } else {
                holder.dayText.setText((position + 1) + "天");
            }
        }
        // The color is set on every bind so that a recycled cell that once showed today does not
        // keep the dark color.
        holder.dayText.setTextColor(0xFFAAAAAA);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.item_sign_adapter, parent, false);
        return new SignHolder(view);
    }

    public class SignHolder extends RecyclerView.ViewHolder {
        public ImageView dayIcon;
        public TextView dayText;

        public SignHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            dayText = (TextView) itemView.findViewById(ViewIds.sign_tv);
            dayIcon = (ImageView) itemView.findViewById(ViewIds.sign_iv);
        }
    }
}
