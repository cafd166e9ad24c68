/*
 * Renders a section header row with a bold title, an optional description and a more link.
 * createView caches the views in a ThemeHeaderHolder stored as the root's tag and attaches the
 * shared click listener to the more container. bindView fills them from a Bean_HomeList.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_HomeList;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import base.core.kit.adapter.ItemViewBinder;

public class ThemeHeaderAdapter extends ItemViewBinder<Base_Bean> {

    /**
     * The int argument is not stored; only the listener is passed to the base class.
     */
    public ThemeHeaderAdapter(View.OnClickListener onClickListener, int i) {
        super(onClickListener);
    }

    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.shop_last_list_item);
        ThemeHeaderHolder holder = new ThemeHeaderHolder();
        holder.titleView = (TextView) root.findViewById(ViewIds.theme_title);
        // Fake bold thickens the title through the paint without a bold typeface.
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.descView = (TextView) root.findViewById(ViewIds.theme_desc);
        holder.container = root.findViewById(ViewIds.inner_more_novel);
        holder.moreView = (TextView) root.findViewById(ViewIds.more);
        holder.container.setOnClickListener(this.clickListener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean bean, int i, View view) {
        ThemeHeaderHolder h = (ThemeHeaderHolder) view.getTag();
        Bean_HomeList reallyHeader = (Bean_HomeList) bean;
        setText(h.titleView, reallyHeader.getName());
        // The description is set with " · " prepended when non-empty, and cleared otherwise.
        if(!TextUtils.isEmpty(reallyHeader.getDesc())){
            setText(h.descView, " · "+reallyHeader.getDesc());
        } else {
            h.descView.setText("");
        }
        // A section id of 0 hides the more container; otherwise it shows the section name and
        // carries the header as its tag, so the shared listener receives the whole header.
        if (reallyHeader.getSectionid() != 0) {

            h.container.setVisibility(View.VISIBLE);
            setText(h.moreView, reallyHeader.getSectionname());
            h.container.setTag(reallyHeader);
        } else {
            h.container.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the header's child views, read back from the root's tag in bindView.
     */
    public class ThemeHeaderHolder {
        public TextView titleView;
        public TextView descView;
        public View container;
        public TextView moreView;

    }
}
