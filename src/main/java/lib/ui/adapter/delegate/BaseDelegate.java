package lib.ui.adapter.delegate;

import android.view.View;

/**
 * Row type of a list host under the name some rows use; see lib.common.base.adapter.BaseAdapter.
 */
public abstract class BaseDelegate<T> extends lib.common.base.adapter.BaseAdapter<T> {
    public BaseDelegate(View.OnClickListener listener) {
        super(listener);
    }
}
