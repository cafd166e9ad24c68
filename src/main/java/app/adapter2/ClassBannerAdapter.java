/*
 * Renders a home-list section as a titled block holding a two-column grid of books plus an
 * optional more link. createView inflates the block and caches its views in a ClassBannerHolder
 * stored as the root's tag. bindView casts the bean to Bean_HomeList, builds a fresh
 * BookBannerAdapter over the section's book list for the inner RecyclerView, and reports an
 * analytics event when a grid item is tapped. sectionIndex, fixed at construction, is passed to
 * getPageTag when reporting so each event carries this section's page tag.
 */
package app.adapter2;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

import app.account.EventReporter;
import app.adapter.BookBannerAdapter;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import base.core.kit.adapter.ItemViewBinder;

public class ClassBannerAdapter extends ItemViewBinder<Base_Bean> {
    /**
     * Position of this section, used only to build the page tag for reported events.
     */
    public int sectionIndex;

    public ClassBannerAdapter(View.OnClickListener onClickListener, int sectionIndex) {
        super(onClickListener);

        this.sectionIndex = sectionIndex;
    }


    /**
     * Static accessor for the inherited activity field, so the anonymous grid click listener can
     * pass the activity to EventReporter.
     */
    public static Activity activityOf(ClassBannerAdapter adapter) {
        return adapter.activity;
    }


    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.find_class_banner);
        ClassBannerHolder holder = new ClassBannerHolder();
        //绑定
        holder.titleView = (TextView) root.findViewById(ViewIds.mod4_title);
        // Fake bold thickens the title glyphs through the paint without needing a bold typeface.
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.subtitleView = (TextView) root.findViewById(ViewIds.mod4_title2);
        holder.recyclerView = (RecyclerView) root.findViewById(ViewIds.class_banner_ry);
        holder.moreView = (TextView) root.findViewById(ViewIds.more);
        holder.moreContainer = (LinearLayout) root.findViewById(ViewIds.inner_more_novel);
        holder.moreContainer.setOnClickListener(this.clickListener);
        root.setTag(holder);
        return root;
    }



    @Override
    public void bindView(Base_Bean bean, int i, View view) {
        final Bean_HomeList header = (Bean_HomeList) bean;
        final List<Bean_Book> list = header.getTr_booklist();
        ClassBannerHolder h = (ClassBannerHolder) view.getTag();
        h.titleView.setText(header.getName());
        // The separator and description are written only when a description exists, so an absent
        // one never shows a lone dot.
        if(!TextUtils.isEmpty(header.getDesc())){
            h.subtitleView.setText(" · "+header.getDesc());
        }
        /*recyclerView 为宫格形式*/
        h.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2, GridLayoutManager.VERTICAL, false));
        final BookBannerAdapter adapter = new BookBannerAdapter(view.getContext(), list);

        /*将父控件拖滑禁止*/
        h.recyclerView.setNestedScrollingEnabled(false);
        // The grid position is zero-based and is reported as position + 1, so tapping the first
        // cell logs "1" together with the header's block id.
        adapter.setOnItemClickListener(new BookBannerAdapter.BookBannerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bean_Book bookEntity = (Bean_Book) v.getTag();
                if (bookEntity != null) {
                    TextUtils.isEmpty(bookEntity.getClassid());
                }
                //数据埋点
                EventReporter.logEvent(ClassBannerAdapter.activityOf(ClassBannerAdapter.this), header.getBlockstaticid(), "" + (position + 1),
                        ClassBannerAdapter.this.getPageTag(sectionIndex));
            }
        });

        h.recyclerView.setAdapter(adapter);
        // A section id of 0 hides the more link. Otherwise the link shows the section name and
        // carries the header as its tag, so the shared click listener receives the whole header.
        if (header.getSectionid() != 0) {
            h.moreContainer.setVisibility(View.VISIBLE);
            setText(h.moreView, header.getSectionname());
            h.moreContainer.setTag(header);
        } else {

            h.moreContainer.setVisibility(View.GONE);
        }
    }

    public class ClassBannerHolder {
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView recyclerView;
        public TextView moreView;
        public LinearLayout moreContainer;

        public ClassBannerHolder() {
        }
    }
}
