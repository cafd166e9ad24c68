// Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): a ViewPager that shows one page per
// item from its holder creator and, once turning, moves to the next page at the interval given.
// Under the obfuscated names the code calls: j() = setPages, h() = setOnItemClickListener,
// k() = startTurning, g() = isTurning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.banner.page.holder.PageHolder;
import app.banner.page.holder.PageHolderCreator;
import app.banner.page.listener.PageClickListener;

public class ConvenientBanner<T> extends FrameLayout {
    public final ViewPager pager;
    public PageHolderCreator creator;
    public List<T> data = new ArrayList<T>();
    public PageClickListener clickListener;
    public boolean turning;
    public long interval;

    public final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                // Unlike the library's banner, which loops through its pages and pauses turning
                // while touched, this pager holds exactly one page per item, jumps from the last
                // back to the first, and keeps turning under a finger.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> j(PageHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(new Pages());
        return this;
    }

    public ConvenientBanner<T> h(PageClickListener listener) {
        clickListener = listener;
        return this;
    }

    public ConvenientBanner<T> k(long interval) {
        this.interval = interval;
        removeCallbacks(turn);
        turning = true;
        postDelayed(turn, interval);
        return this;
    }

    public boolean g() {
        return turning;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        turning = false;
        super.onDetachedFromWindow();
    }

    public class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), container, false);
            PageHolder<T> holder = creator.createHolder(page);
            holder.b(data.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
