// Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): the holder of one banner page, under
// the package and obfuscated method names the code uses: a() finds the page's views, once, when the
// holder is made; b() shows one item.
package app.banner.page.holder;

import android.view.View;

public abstract class PageHolder<T> {
    public final View itemView;

    public PageHolder(View itemView) {
        this.itemView = itemView;
        a(itemView);
    }

    public abstract void a(View itemView);

    public abstract void b(T data);
}
