/*
 * Shows one row of filter choices as text cells and keeps the index of the chosen one. A tap only
 * reports the view and position to the listener; the caller makes the choice by calling
 * setSelected, which redraws every cell so that the old choice loses its highlight.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.ColorIds;
import app.resource.LayoutIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * One row of filter options (class, sort, state or order) in the category screen. Each option
 * shows its class name, or its order name when it has none; the selected one is highlighted.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    public Context context;
    public List<Bean_Book> options;
    /** -1 when nothing is selected. */
    public int selected;
    /**
     * May be null; taps are then ignored.
     */
    public OnOptionClickListener listener;

    public OptionAdapter(Context context, List<Bean_Book> options, int selected) {
        this.context = context;
        this.options = options;
        this.selected = selected;
    }

    public interface OnOptionClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * A value that matches no position, such as -1, leaves every option unhighlighted.
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(LayoutIds.aa_search_flowlayout_tv, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, final int position) {
        Bean_Book option = options.get(position);
        // The class name is shown unless it is null or empty; an option with no class name and the
        // order name "hot" shows "hot".
        holder.name.setText(TextUtils.isEmpty(option.getClassname()) ? option.getOrdername() : option.getClassname());
        // Selected state and text colour are both set on every bind, because a recycled cell would
        // otherwise keep the highlight of an earlier row.
        holder.name.setSelected(position == selected);
        holder.name.setTextColor(context.getResources().getColor(position == selected
                ? ColorIds.main_bottom_tv_color : ColorIds.main_bottom_tv_color_gray));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public OptionHolder(View view) {
            super(view);
            // The inflated layout's root must itself be the TextView, since the view is cast
            // directly.
            name = (TextView) view;
        }
    }
}
