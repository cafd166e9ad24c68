package lib.common.core.adapter;

import android.view.View;

/**
 * Row type of a list host under the name some rows use; see lib.common.base.adapter.BaseAdapter.
 */
public abstract class BaseListItem<T> extends lib.common.base.adapter.BaseAdapter<T> {
    public BaseListItem(View.OnClickListener listener) {
        super(listener);
    }
}
