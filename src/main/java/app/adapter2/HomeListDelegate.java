/*
 * Renders one home page section: a bold title, an optional description, a three-column grid of
 * books and an optional more link. getView builds the holder and routes the more link to the
 * shared click listener. bindView creates a fresh FindAdapter for the section's books on every
 * bind. It handles book taps itself by reporting analytics events and opening the book's detail
 * page.
 */
package app.adapter2;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

import app.account.EventReporter;
import app.adapter.FindAdapter;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import lib.common.base.adapter.BaseAdapter;

/**
 * 首页数据列表
 */
public class HomeListDelegate extends BaseAdapter<Base_Bean> {

    /**
     * Holds the inner adapter of the most recently bound section; each bind replaces it.
     */
    public FindAdapter innerAdapter;
    /**
     * Page source passed to getPageSourceName when a book in a section of page type 1 is tapped.
     * It stays -1 unless the two-argument constructor sets it.
     */
    public int sourceId = -1;

    public HomeListDelegate(View.OnClickListener listener) {
        super(listener);
    }

    public HomeListDelegate(View.OnClickListener listener, int soourceId) {
        super(listener);
        this.sourceId = soourceId;
    }

    public class HomeListHolder {
        public TextView titleView;
        public TextView descView;
        public RecyclerView bookRecycler;
        public View moreLayout;
        public TextView moreView;
    }

    @Override
    public View getView(final Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.find_tabup_recyclerview);
        final HomeListHolder holder = new HomeListHolder();
        holder.bookRecycler = (RecyclerView) convertView.findViewById(ViewIds.nomal_recyclerview);
        holder.titleView = (TextView) convertView.findViewById(ViewIds.theme_title);
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.descView = (TextView) convertView.findViewById(ViewIds.theme_desc);
        holder.bookRecycler = (RecyclerView) convertView.findViewById(ViewIds.nomal_recyclerview);
        holder.moreLayout = convertView.findViewById(ViewIds.inner_more_novel);
        holder.moreView = (TextView) convertView.findViewById(ViewIds.more);
        holder.moreLayout.setOnClickListener(clickListener);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(final Base_Bean userInfo, int position, final View view) {
        HomeListHolder holder = (HomeListHolder) view.getTag();
        final Bean_HomeList user = (Bean_HomeList) userInfo;
        final List<Bean_Book> books = user.getTr_booklist();
        setText(holder.titleView, user.getName());
        if (!TextUtils.isEmpty(user.getDesc())) {
            // The description is appended after a separator only when it is non-empty; otherwise
            // the view is left untouched.
            setText(holder.descView, " · " + user.getDesc());
        }
        // A new three-column vertical staggered grid is set on each bind, together with the new
        // adapter below.
        holder.bookRecycler.setLayoutManager(new MyStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL, view.getContext()));
        innerAdapter = new FindAdapter(books);
        innerAdapter.setOnItemClickListener(new FindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                EventReporter.reportEvent("2", "", user.getName());
                // The page type picks the event source: 1 uses this delegate's page source, while
                // 2 and 3 use fixed source names, and other types log nothing here. Positions are
                // reported 1-based, so tapping the third book logs "3".
                if (user.getPagetype() == 1) {
                    EventReporter.logEvent(activity, user.getBlockstaticid(), (position + 1) + "", getPageSourceName(sourceId));
                } else if (user.getPagetype() == 2) {
                    EventReporter.logEvent(activity, user.getBlockstaticid(), (position + 1) + "", "book_details_tuijianwei");
                } else if (user.getPagetype() == 3) {
                    EventReporter.logEvent(activity, "bianjituijian", (position + 1) + "", "reading_page_booktuijian_tuijianwei");
                }
                // A null entry in the book list is skipped rather than opened.
                if (books.get(position) != null) {
                    BookNavigator.openBookDetailById(getActivity(), 1, books.get(position).getNovelid(), books.get(position).getBookname());
                }
            }
        });
        holder.bookRecycler.setAdapter(innerAdapter);

        // A section id of 0 means there is no more link. Otherwise the section bean is attached to
        // the link for the click listener.
        if (user.getSectionid() != 0) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            setText(holder.moreView, user.getSectionname());
            holder.moreLayout.setTag(user);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
    }
}
