/*
 * Surface that a page-flip animation draws on and turns: it reports its size and which pages
 * exist, and moves between pages.
 */
package reader.pageview;

import android.content.Context;
import android.content.res.Resources;

public interface PageView {

    void invalidate();

    Context getContext();

    Resources getResources();

    int getWidth();

    int getHeight();

    boolean hasPrevPage();

    boolean hasNextPage();

    void goToPrevPage();

    void goToNextPage();
}
