/*
 * Builds a titled home-list section that shows a two-column grid of books and an optional "more"
 * button. getView inflates the layout, stores a holder of its child views as the view's tag and
 * wires the "more" button to the shared listener. bindView casts the item to a home-list bean,
 * fills the header, builds a new grid adapter and sets the button's visibility. Clicking a book
 * opens its detail page and always logs an event tagged with the page name for this delegate's
 * position.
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
import app.adapter.BookFlowAdapter;
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import lib.ui.adapter.delegate.BaseDelegate;

import java.util.List;

public class BookGridTwoDelegate extends BaseDelegate<Base_Bean> {

    /**
     * Passed to getPageName each time a book is clicked; unlike the four-column delegate, this
     * class has no constructor that leaves it unset.
     */
    public int position;
    public BookGridTwoDelegate(View.OnClickListener listener,int position) {
        super(listener);
        this.position = position;
    }

    @Override
    public View getView(Base_Bean item, int position, View view, ViewGroup parent) {
        BookGridTwoHolder holder = new BookGridTwoHolder();
        // Always inflates a new view and ignores the one passed in.
        view = inflate(LayoutIds.find_toptext);
        holder.title = (TextView) view.findViewById(ViewIds.mod9_title);
        TextPaint tp = holder.title.getPaint();
        tp.setFakeBoldText(true);
        holder.subtitle = (TextView) view.findViewById(ViewIds.mod9_title2);
        holder.list = (RecyclerView) view.findViewById(ViewIds.find_top_text_ry);
        holder.moreText = (TextView) view.findViewById(ViewIds.more);
        holder.moreButton = (LinearLayout) view.findViewById(ViewIds.inner_more_novel);
        // Clicks on the "more" button go to the shared listener, which reads the section bean that
        // bindView puts in the button's tag.
        holder.moreButton.setOnClickListener(listener);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean item, int position, View view) {
        final Bean_HomeList homeList = (Bean_HomeList) item;
        final List<Bean_Book> books = homeList.getTr_booklist();
        BookGridTwoHolder holder = (BookGridTwoHolder) view.getTag();
        setText(holder.title, homeList.getName());
        // An empty description leaves the subtitle with its previous text.
        if (!TextUtils.isEmpty(homeList.getDesc())) {
            setText(holder.subtitle, " · " + homeList.getDesc());
        }
        // Two columns, vertical, not reversed; a new manager and adapter are built on every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(),2,GridLayoutManager.VERTICAL,false);
        holder.list.setLayoutManager(layoutManager);
        BookFlowAdapter adapter = new BookFlowAdapter(view.getContext(), books);
        holder.list.setNestedScrollingEnabled(false);
        adapter.setListener(new BookFlowAdapter.BookFlowItemClickListener() {
            @Override
            public void onItemClick(View view  , int position) {
                // Positions are 0-based here, and the logged slot adds one, so the first book is
                // logged as "1".
                Bean_Book item = books.get(position);
                BookNavigator.openBookDetailById(getActivity(), 1, item.getNovelid(), item.getBookname());
                EventReporter.logEvent(activity, homeList.getBlockstaticid(), ""+(position+1), getPageName(BookGridTwoDelegate.this.position));
            }
        });
        holder.list.setAdapter(adapter);
        // A section id of 0 hides the "more" button; otherwise it shows the section name and
        // carries the section bean as its tag.
        if(homeList.getSectionid()!=0){
            holder.moreButton.setVisibility(View.VISIBLE);
            setText(holder.moreText, homeList.getSectionname());
            holder.moreButton.setTag(homeList);
        }else holder.moreButton.setVisibility(View.GONE);

    }

    /**
     * Caches the views found in getView so bindView can reach them through the view's tag.
     */
    public class BookGridTwoHolder {
        public TextView title, subtitle, moreText;
        public LinearLayout moreButton;
        public RecyclerView list;
    }
}
