/*
 * Supplies a blank spacer row whose text view is sized to the height given to the constructor. All
 * the work happens in getView, which inflates the layout, sets the height in pixels and clears the
 * text. bindView has nothing to update, and no holder tag is stored.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseListAdapter;

/**
 * 空元素
 */
public class EmptyAdapter extends BaseListAdapter<Base_Bean> {
    public int height;

    public EmptyAdapter(View.OnClickListener onClickListener, int height) {
        super(onClickListener);
        this.height = height;
    }

    @Override
    public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View v = inflate(LayoutIds.comment_empty);
        TextView emptyText = (TextView) v.findViewById(ViewIds.empty_tv);
        ViewGroup.LayoutParams params = emptyText.getLayoutParams();
        // The height is applied unscaled, unlike TitleAdapter, which scales its height to the
        // screen width.
        params.height = this.height;
        emptyText.setText("");
        return v;
    }

    @Override
    public void bindView(Base_Bean item, int position, View convertView) {

    }
}
