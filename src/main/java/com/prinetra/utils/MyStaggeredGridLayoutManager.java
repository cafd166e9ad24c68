/*
 * Passes span count and orientation to StaggeredGridLayoutManager and turns scrolling off on both
 * axes.
 */
package com.prinetra.utils;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for a RecyclerView inside a list row: it does not scroll by itself, so the row
 * shows every cell and the outer list scrolls.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation, Context context) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        // With both checks false, the RecyclerView does not take drags, so they reach the
        // enclosing scrolling parent.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
