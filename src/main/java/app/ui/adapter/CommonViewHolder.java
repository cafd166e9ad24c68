/*
 * Inflates a row once and keeps itself in the row's tag, so a recycled row hands back the same
 * holder. getView caches each child it looks up in a SparseArray keyed by id, and the setters
 * chain by returning the holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one row of a {@link CommonAdapter} and the views looked up in it.
 */
public class CommonViewHolder {
    public Context context;
    public View convertView;
    public SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // The parent is passed for layout params but the row is not attached, since the list
        // attaches the returned row itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // Assumes a reused view was inflated here; a view whose tag holds something else would
        // fail the cast.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        // The first lookup of an id searches the view tree and stores the result, and later calls
        // for that id read the cache. A missing id is stored as null and searched again on the
        // next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * colorRes is a color resource id resolved through the held context, while setTextColor takes
     * a ready color value.
     */
    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the hidden view takes no space; this method offers no INVISIBLE
        // option.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
