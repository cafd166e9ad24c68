package frame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items that it keeps itself. The add and set methods copy the items
 * they are given and append them, because the paging fragment clears its list once it is handed
 * over.
 */
public abstract class ListAdapterBase<T> extends android.widget.BaseAdapter {
    public Context context;
    public List<T> items = new ArrayList<>();
    /** The paging fragment that fills this adapter; see BasePagingFragment.setupListView. */
    public Fragment fragment;

    public ListAdapterBase(Context context) {
        this.context = context;
    }

    public void attach(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addAll(List<? extends T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addItems(List<? extends T> list) {
        addAll(list);
    }

    public void addData(List<? extends T> list) {
        addAll(list);
    }

    public void setItems(List<? extends T> list) {
        addAll(list);
    }

    public void setData(List<? extends T> list) {
        addAll(list);
    }

    public void clear() {
        items.clear();
    }

    public void clearItems() {
        clear();
    }

    public void clearData() {
        clear();
    }

    public boolean remove(Object item) {
        return items.remove(item);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
