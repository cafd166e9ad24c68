/*
 * Builds a titled home-list section that shows a four-column grid of books and an optional "more"
 * button. getView inflates the row, caches its child views in a holder stored as the view's tag,
 * and attaches the shared click listener to the "more" button. bindView reads that tag back, so it
 * only works on views made by getView. Grid clicks open the book's detail page and log an event
 * whose arguments depend on the section's page type.
 */
package app.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.EventReporter;
import app.adapter.BookListAdapter2;
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import lib.ui.adapter.delegate.BaseDelegate;

import java.util.List;

public class BookGridFourDelegate extends BaseDelegate<Base_Bean> {
    /**
     * Stays -1 when the one-argument constructor is used; it is passed to getPageName only when a
     * grid item is clicked in a section whose page type is 1.
     */
    public int position = -1;
    public BookGridFourDelegate(View.OnClickListener listener) {
        super(listener);
    }

    public BookGridFourDelegate(View.OnClickListener listener, int position) {
        super(listener);
        this.position = position;
    }

    @Override
    public View getView(Base_Bean item, int position, View view, ViewGroup parent) {
        // A new layout is inflated on every call, so the passed-in view is never reused.
        BookGridFourHolder holder = new BookGridFourHolder();
        view = inflate(LayoutIds.find_list_four);
        holder.title = (TextView) view.findViewById(ViewIds.mod7_title);
        TextPaint tp = holder.title.getPaint();
        tp.setFakeBoldText(true);
        holder.subtitle = (TextView) view.findViewById(ViewIds.mod7_title2);
        holder.list = (RecyclerView) view.findViewById(ViewIds.list_four_ry);
        holder.moreText = (TextView) view.findViewById(ViewIds.more);
        holder.moreButton = (LinearLayout) view.findViewById(ViewIds.inner_more_novel);
        // All "more" buttons share the delegate's listener; bindView tags each button with its
        // section so the listener can tell them apart.
        holder.moreButton.setOnClickListener(listener);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean item, int position, View view) {
        final Bean_HomeList homeList = (Bean_HomeList) item;
        final List<Bean_Book> books = homeList.getTr_booklist();
        BookGridFourHolder holder = (BookGridFourHolder) view.getTag();
        setText(holder.title, homeList.getName());
        // When the description is empty the subtitle is not written, so it keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(homeList.getDesc())) {
            setText(holder.subtitle, " · " + homeList.getDesc());
        }
        // A new layout manager and adapter are created on every bind, which replaces any previous
        // grid state on this RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(),4,GridLayoutManager.VERTICAL,false);
        holder.list.setLayoutManager(layoutManager);
        BookListAdapter2 adapter = new BookListAdapter2(view.getContext(), books);
        // Disabling nested scrolling keeps the inner grid out of the parent's nested scrolling.
        holder.list.setNestedScrollingEnabled(false);
        adapter.setListener(new BookListAdapter2.BookClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the book in the list captured at bind time; the reported slot is
                // 1-based, so the third item logs "3".
                Bean_Book item = books.get(position);
                BookNavigator.openBookDetailById(getActivity(), 1, item.getNovelid(), item.getBookname());
                // Page types 1 and 2 log under the section's block id, and type 3 uses a fixed
                // block name; any other page type logs nothing.
                if(homeList.getPagetype()==1){
                    EventReporter.logEvent(activity, homeList.getBlockstaticid(), ""+(position+1), getPageName(BookGridFourDelegate.this.position));
                }else if(homeList.getPagetype()==2){
                    EventReporter.logEvent(activity, homeList.getBlockstaticid(), ""+(position+1), "book_details_tuijianwei");
                }else if(homeList.getPagetype()==3){
                    EventReporter.logEvent(activity, "bianjituijian", ""+(position+1), "reading_page_booktuijian_tuijianwei");
                }
            }
        });
        holder.list.setAdapter(adapter);
        // A section id of 0 hides the "more" button; any other value shows it with the section
        // name and tags it with the whole section bean.
        if(homeList.getSectionid()!=0){
            holder.moreButton.setVisibility(View.VISIBLE);
            setText(holder.moreText, homeList.getSectionname());
            holder.moreButton.setTag(homeList);
        }else holder.moreButton.setVisibility(View.GONE);
    }

    /**
     * Holds the views found in getView so bindView does not look them up again.
     */
    public class BookGridFourHolder {
        public TextView title, subtitle, moreText;
        public LinearLayout moreButton;
        public RecyclerView list;
    }
}
