// Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): told of a tap on a page.
package app.banner.page.listener;

public interface PageClickListener {
    void onItemClick(int position);
}
