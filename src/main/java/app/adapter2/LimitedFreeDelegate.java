/*
 * Renders the limited-time free section: a title, a live countdown to the offer's end, a
 * three-column grid of books and an optional more link. bindView computes the remaining seconds
 * from the bean's end time, cancels any running timer and starts a new one. The new timer rewrites
 * the day, hour, minute and second views once per second. A LimitedFreeAdapter then shows the
 * books; tapping one opens its detail page and logs an event.
 */
package app.adapter2;

import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

import app.account.EventReporter;
import app.adapter.LimitedFreeAdapter;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import lib.common.base.adapter.BaseAdapter;

/**
 * 限免专区
 */
public class LimitedFreeDelegate extends BaseAdapter<Base_Bean> {

    /**
     * Replaced on every bind, so it writes to the latest bound holder with the latest end time.
     */
    public CountDownTimer countDownTimer;
    /**
     * Page source handed to getPageSourceName when logging a book tap.
     */
    public int pageSource;

    public LimitedFreeDelegate(View.OnClickListener listener, int pageSource) {
        super(listener);
        this.pageSource = pageSource;
    }

    public class LimitedFreeHolder {
        public TextView titleView;
        public RecyclerView bookRecycler;
        public TextView moreView;
        public LinearLayout moreLayout;
        public TextView dayView;
        public TextView hourView;
        public TextView minuteView;
        public TextView secondView;
    }

    @Override
    public View getView(final Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.limited_exemption);
        final LimitedFreeHolder holder = new LimitedFreeHolder();
        holder.titleView = (TextView) convertView.findViewById(ViewIds.limit_title);
        holder.titleView.getPaint().setFakeBoldText(true);
        TextView title2 = (TextView) convertView.findViewById(ViewIds.limit_title2);
        holder.bookRecycler = (RecyclerView) convertView.findViewById(ViewIds.limit_recyclerView);
        holder.moreView = (TextView) convertView.findViewById(ViewIds.more);
        holder.moreLayout = (LinearLayout) convertView.findViewById(ViewIds.inner_more_novel);
        holder.moreLayout.setOnClickListener(clickListener);
        holder.dayView = (TextView) convertView.findViewById(ViewIds.tian);
        holder.hourView = (TextView) convertView.findViewById(ViewIds.hour);
        holder.minuteView = (TextView) convertView.findViewById(ViewIds.min);
        holder.secondView = (TextView) convertView.findViewById(ViewIds.second);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean userInfo, int position, View view) {
        final LimitedFreeHolder holder = (LimitedFreeHolder) view.getTag();
        final Bean_HomeList user = (Bean_HomeList) userInfo;
        final List<Bean_Book> books = user.getTr_booklist();
        setText(holder.titleView, user.getName());
        // The end time is compared against the current time in seconds, so it is treated as Unix
        // seconds; an end time already past gives a negative value.
        long leftTime = user.getEndtime() - System.currentTimeMillis() / 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is in milliseconds with an extra 500 ms. For an end time already past it is
        // negative, and CountDownTimer then calls onFinish at once, which shows all zeros.
        countDownTimer = new CountDownTimer(1000 * leftTime + 500, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                //限免活动的剩余时间
                if (activity.isFinishing()) {
                    countDownTimer.cancel();
                    return;
                }
                // Worked example: 90061000 ms is 90061 s. That gives 1 day (86400 s) with 3661 s
                // left, then 1 hour, 1 minute and 1 second, shown as 1, 01, 01, 01.
                long days = millisUntilFinished / 1000 / 86400;
                setText(holder.dayView, days + "");
                long hours = (millisUntilFinished / 1000 % 86400 / 3600);
                // Splitting into tens and units digits pads hours, minutes and seconds to two
                // digits. Hours stay below 24 and minutes and seconds below 60, so two digits
                // always suffice; days are shown unpadded.
                long leftHours = hours / 10;
                long rightHours = hours % 10;
                setText(holder.hourView, leftHours + "" + rightHours);
                long mints = (millisUntilFinished / 1000 % 86400 % 3600 / 60);
                long leftMints = mints / 10;
                long rightMints = mints % 10;
                setText(holder.minuteView, leftMints + "" + rightMints);
                long seconds = (millisUntilFinished / 1000 % 86400 % 3600 % 60);
                long leftSeconds = seconds / 10;
                long rightSeconds = seconds % 10;
                setText(holder.secondView, leftSeconds + "" + rightSeconds);
            }

            @Override
            public void onFinish() {
                // The final state shows a zero countdown in the same padded format as onTick.
                setText(holder.dayView, "0");
                setText(holder.hourView, "00");
                setText(holder.minuteView, "00");
                setText(holder.secondView, "00");
            }
        };
        countDownTimer.start();
        LimitedFreeAdapter innerAdapter2 = new LimitedFreeAdapter(view.getContext(), books);
        innerAdapter2.setItemClickListener(new LimitedFreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the same list the adapter was built with, and the logged slot is pos
                // + 1.
                Bean_Book bookDetail = books.get(pos);
                BookNavigator.openBookDetailById(getActivity(), 1, bookDetail.getNovelid(), bookDetail.getBookname());
                EventReporter.logEvent(activity, user.getBlockstaticid(), (pos + 1) + "", getPageSourceName(pageSource));
            }
        });
        holder.bookRecycler.setAdapter(innerAdapter2);
        // With nested scrolling off, the inner grid leaves scrolling to the enclosing list.
        holder.bookRecycler.setNestedScrollingEnabled(false);
        holder.bookRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false));

        // As in the home sections, a section id of 0 hides the more link; otherwise the bean is
        // attached to the link for the click listener.
        if (user.getSectionid() != 0) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            setText(holder.moreView, user.getSectionname());
            holder.moreLayout.setTag(user);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

}
