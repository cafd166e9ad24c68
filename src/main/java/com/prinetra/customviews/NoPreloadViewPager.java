/*
 * Adds nothing to ViewPager but its own name and an OnPageChangeListener sub-interface, so
 * listeners typed to that interface are ordinary ViewPager listeners and can be passed to
 * addOnPageChangeListener.
 */
package com.prinetra.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The bookshop's channel pager. The support ViewPager keeps at least one page on each side of
 * the current one, so the neighbouring channel pages are still made ahead of time.
 */
public class NoPreloadViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
