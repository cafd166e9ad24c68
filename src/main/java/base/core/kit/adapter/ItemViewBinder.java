/*
 * Adds no behaviour: it passes the click listener to BaseAdapter, so a row type can be declared
 * under this name and still be registered as a BaseAdapter.
 */
package base.core.kit.adapter;

import android.view.View;

/**
 * Row type of a list host under the name some rows use; see lib.common.base.adapter.BaseAdapter.
 */
public abstract class ItemViewBinder<T> extends lib.common.base.adapter.BaseAdapter<T> {
    public ItemViewBinder(View.OnClickListener listener) {
        super(listener);
    }
}
