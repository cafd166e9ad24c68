// Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): makes the holder of a page from the
// page layout it names.
package app.banner.page.holder;

import android.view.View;

public interface PageHolderCreator {
    int getLayoutId();

    PageHolder createHolder(View itemView);
}
