/*
 * Renders a special home-list section: a bold title, an optional description, a two-column grid of
 * books and an optional more link. createView inflates the block and caches its views in a
 * SpecialBannerHolder stored as the root's tag. bindView builds a fresh item adapter over the
 * section's book list on every bind; a tap on a grid item opens that book's detail through
 * BookNavigator and then reports an analytics event tagged with sectionIndex's page tag.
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
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import base.core.kit.adapter.ItemViewBinder;

public class SpecialBannerAdapter extends ItemViewBinder<Base_Bean> {
    /**
     * Position of this section, passed to getPageTag when reporting item taps.
     */
    public int sectionIndex;

    public SpecialBannerAdapter(View.OnClickListener onClickListener, int sectionIndex) {
        super(onClickListener);
        this.sectionIndex = sectionIndex;
    }

    /*拿到activity*/
    public static Activity activityOf(SpecialBannerAdapter adapter) {
        // Lets the anonymous grid listener reach the inherited activity field for event reporting.
        return adapter.activity;
    }

    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.find_special_banner);
        //绑定
        SpecialBannerHolder holder = new SpecialBannerHolder();
        holder.titleView = (TextView) root.findViewById(ViewIds.mod10_title);
        // Fake bold thickens the title through the paint without a bold typeface.
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.subtitleView = (TextView) root.findViewById(ViewIds.mod10_title2);
        holder.recyclerView = (RecyclerView) root.findViewById(ViewIds.find_sp_banner_ry);
        holder.moreView = (TextView) root.findViewById(ViewIds.more);
        holder.moreContainer = (LinearLayout) root.findViewById(ViewIds.inner_more_novel);
        holder.moreContainer.setOnClickListener(this.clickListener);

        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean bean, int i, View view) {
        final Bean_HomeList reallyHeader = (Bean_HomeList) bean;
        final List<Bean_Book> reallyBookList = reallyHeader.getTr_booklist();
        //拿到holder
        SpecialBannerHolder h = (SpecialBannerHolder) view.getTag();
        setText(h.titleView, reallyHeader.getName());
        //分类副标题
        if(!TextUtils.isEmpty(reallyHeader.getDesc())){
            setText(h.subtitleView, " · "+reallyHeader.getDesc());
        }

        /*recyclerView 为宫格形式*/
        h.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2, GridLayoutManager.VERTICAL, false));
        // The item adapter shares this class's simple name, so it is referenced by its full
        // package name.
        final app.adapter.SpecialBannerAdapter adapter = new app.adapter.SpecialBannerAdapter(view.getContext(), reallyBookList);
        //将父控件拖滑禁止
        h.recyclerView.setNestedScrollingEnabled(false);

        // The book is taken from the list by position, not from the clicked view, so the position
        // must index reallyBookList. The detail page opens first, then the event is logged with
        // the 1-based position, e.g. the first cell logs "1".
        adapter.setListener(new app.adapter.SpecialBannerAdapter.BannerClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bean_Book bookEntity = reallyBookList.get(position);
                BookNavigator.openBookDetailById(SpecialBannerAdapter.this.getActivity(),1,bookEntity.getNovelid(),bookEntity.getBookname());
                //数据埋点
                EventReporter.logEvent(SpecialBannerAdapter.activityOf(SpecialBannerAdapter.this), reallyHeader.getBlockstaticid(), "" + (position + 1),
                        SpecialBannerAdapter.this.getPageTag(sectionIndex));
            }
        });

        h.recyclerView.setAdapter(adapter);
        // A section id of 0 hides the more link; otherwise it shows the section name and carries
        // the header as its tag for the shared click listener.
        if (reallyHeader.getSectionid() != 0) {

            h.moreContainer.setVisibility(View.VISIBLE);
            setText(h.moreView, reallyHeader.getSectionname());
            h.moreContainer.setTag(reallyHeader);
        } else {
            h.moreContainer.setVisibility(View.GONE);
        }
    }

    public class SpecialBannerHolder {
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView recyclerView;
        public TextView moreView;
        public LinearLayout moreContainer;

        public SpecialBannerHolder() {
        }
    }
}
