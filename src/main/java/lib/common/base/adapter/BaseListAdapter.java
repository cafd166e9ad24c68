package lib.common.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row type (built with a click listener, like {@link BaseAdapter}) that can also serve a list on
 * its own with one row type: built with that row type and a context, it shows the list given to
 * setData.
 */
public class BaseListAdapter<T> extends BaseAdapter<T> implements ListAdapter {
    public BaseAdapter<T> delegate;
    public List<T> data = new ArrayList<>();
    public DataSetObservable observable = new DataSetObservable();

    public BaseListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public BaseListAdapter(BaseAdapter<T> delegate, Context context) {
        super(null);
        this.delegate = delegate;
        if (context instanceof Activity) {
            delegate.setActivity((Activity) context);
        }
    }

    /** Shows this list; later changes to it show after notifyDataSetChanged. */
    public void setData(List<T> list) {
        data = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void clear() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        if (convertView == null) {
            convertView = delegate.getView(item, position, null, parent);
        }
        delegate.bindView(item, position, convertView);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
