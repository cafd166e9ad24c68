/*
 * Maps each item to a type number through getType, turns that number into a view-type index
 * through types, and hands making and binding the row to the BaseAdapter stored for it in
 * delegates. Every add method ends in addItemType, which also gives the delegate the activity when
 * the context is one. The list recycles rows per view-type index, so a convertView passed back
 * came from the same delegate.
 */
package frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.base.adapter.BaseAdapter;

/**
 * List adapter with several row types. An item's type is its wf_type (0 for an item that is not a
 * Wf_BaseBean), and the row type registered under that number makes and binds its row. Row types
 * are registered before the adapter is set on the list, since the list reads the type count once.
 */
public class ChapterListAdapter<T> extends ListAdapterBase<T> {
    /** Registered type numbers, in order; a row's view type is the index here. */
    public List<Integer> types = new ArrayList<>();
    /**
     * Type number to row type; a later registration under the same number replaces the earlier
     * one.
     */
    public Map<Integer, BaseAdapter<T>> delegates = new HashMap<>();

    public ChapterListAdapter(Context context) {
        super(context);
    }

    public void addItemType(int type, BaseAdapter<T> delegate) {
        // A repeated type keeps its first index, so view-type indexes stay stable and the count
        // does not grow.
        if (!types.contains(type)) {
            types.add(type);
        }
        delegates.put(type, delegate);
        if (context instanceof Activity) {
            // A context that is not an Activity, such as an application context, leaves the
            // delegate without one.
            delegate.setActivity((Activity) context);
        }
    }

    public void addDelegate(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public void registerItemType(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public void addType(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public void addViewType(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public void addItemDelegate(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public void registerItem(int type, BaseAdapter<T> delegate) {
        addItemType(type, delegate);
    }

    public BaseAdapter<T> getDelegate(int type) {
        return delegates.get(type);
    }

    public int getType(Object item) {
        // Items without wf_type fall under 0, so a row type registered under 0 also covers plain
        // objects.
        return item instanceof Wf_BaseBean ? ((Wf_BaseBean) item).getWf_type() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, since ListView needs a positive count even before any type is registered.
        return Math.max(1, types.size());
    }

    /** An item of an unregistered type gets IGNORE_ITEM_VIEW_TYPE (-1) and an empty row. */
    @Override
    public int getItemViewType(int position) {
        // With types [3, 7], an item of wf_type 7 gets view type 1.
        return types.indexOf(getType(getItem(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        BaseAdapter<T> delegate = delegates.get(getType(item));
        if (delegate == null) {
            // A blank View stands in for an unregistered type; with view type -1 the list does not
            // recycle it into other rows.
            return new View(parent.getContext());
        }
        if (convertView == null) {
            // The delegate makes a view only when there is nothing to reuse; a reused view came
            // from the same view type and so from the same delegate.
            convertView = delegate.getView(item, position, null, parent);
        }
        // Binding runs for new and reused rows alike, so every row shows this item's data.
        delegate.bindView(item, position, convertView);
        return convertView;
    }
}
