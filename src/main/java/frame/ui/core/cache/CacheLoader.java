package frame.ui.core.cache;

import android.widget.ListView;

/**
 * Fills a list from a cache. ReadHistoryFragment keeps a field of this type and calls load on
 * resume while one is set; the tree sets none, so there is nothing to load here.
 */
public class CacheLoader {

    public void load(ListView listView, Object cache) {
    }
}
