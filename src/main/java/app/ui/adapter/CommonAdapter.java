/*
 * Binds a list to rows of one layout. getView gets a reused or freshly inflated CommonViewHolder
 * for the row, passes it with the item to the subclass's convert, and returns the holder's root
 * view. The list is held by reference, so a caller that changes mDatas must call
 * notifyDataSetChanged for the view to show the change.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for a GridView or ListView whose rows all use one layout; the subclass fills a row in
 * convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context mContext;
    public int layoutId;
    public List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list shows as zero rows, so the list never asks getItem, which would fail on
        // null, for a row.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is non-null only when the list recycles a row. This adapter has one view
        // type, so a recycled row always comes from this layout.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
