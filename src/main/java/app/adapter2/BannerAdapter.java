/*
 * Shows a home-list block as a single banner row of book covers. getView inflates the banner
 * layout and keeps the ConvenientBanner in a BannerHolder stored as the view's tag. bindView reads
 * that tag, collects one cover URL per book and posts the banner setup to the view's message
 * queue. A page click opens the matching book and reports two events, using the block position
 * given to the constructor.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.banner.page.holder.PageHolder;
import app.banner.page.holder.PageHolderCreator;
import app.banner.page.listener.PageClickListener;
import app.account.BannerViewHolder;
import app.account.EventReporter;
import app.bookshelf.nav.BookNavigator;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import lib.common.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * banner
 */
public class BannerAdapter extends BaseListAdapter<Base_Bean> {
    /**
     * Block position supplied by whoever creates the adapter; it is read only when a page click is
     * logged.
     */
    public int position = -1;

    public BannerAdapter(View.OnClickListener listener, int position) {
        super(listener);
        this.position = position;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View v = inflate(LayoutIds.wl_find_banner);
        BannerHolder holder = new BannerHolder();
        holder.setBanner((ConvenientBanner) v.findViewById(ViewIds.convenientBanner));
        holder.getBanner();
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean item, final int pos, View convertView) {
        // URLs are added in list order, so banner page i shows books.get(i); the click handler
        // relies on this to find the tapped book.
        final List<String> imageUrls = new ArrayList<>();
        final BannerHolder holder = (BannerHolder) convertView.getTag();
        final Bean_HomeList homeList = (Bean_HomeList) item;
        final List books = homeList.getTr_booklist();
        for (int i = 0; i < books.size(); i++) {
            imageUrls.add(((Bean_Book) books.get(i)).getBookimage());
        }
        // When the banner's g() returns true the bind ends here and the URL list just built is not
        // used.
        if (holder.getBanner().g()) {
            return;
        }
        // The setup runs later through post on the banner view, so the Runnable works only with
        // the captured holder and lists.
        holder.getBanner().post(new Runnable() {
            @Override
            public void run() {
                ConvenientBanner<String> banner = holder.getBanner();
                banner.j(new PageHolderCreator() {
                    @Override
                    public int getLayoutId() {
                        return LayoutIds.find_banner_item;
                    }

                    @Override
                    public PageHolder createHolder(View itemView) {
                        return new BannerViewHolder(itemView);
                    }
                }, imageUrls);
                banner.h(new PageClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bean_Book book = (Bean_Book) books.get(position);
                        // Opens the tapped book, then logs the click with a one-based index (the
                        // first page logs "1") and the block position. The adapter field is
                        // reached through BannerAdapter.this because the listener's own position
                        // parameter hides it.
                        BookNavigator.openBook(getActivity(), book);
                        // 事件采样
                        EventReporter.logEvent(activity, homeList.getBlockstaticid(), position + 1 + "",
                                formatBlock(BannerAdapter.this.position));
                        EventReporter.reportEvent("2", "", homeList.getName());
                    }
                });
                banner.k(5000L);
            }
        });
    }

    /**
     * Holds the banner view found in getView so bindView can reach it through the row's tag.
     */
    public class BannerHolder {
        public ConvenientBanner<String> banner;

        public ConvenientBanner getBanner() {
            return banner;
        }

        public ConvenientBanner setBanner(ConvenientBanner<String> banner) {

            this.banner = banner;
            return this.banner;
        }

    }
}
