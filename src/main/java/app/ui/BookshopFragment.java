/*
 * Runs a five-page store screen: a pager of BookstoreFragment pages on channels 0 to 4, driven by
 * a row of tab labels with indicator icons, plus a top bar that slides up to hide a search view
 * and a bottom-right countdown badge. registerEvents looks up the views, builds the pages and
 * every animator set, then starts the countdown, so the click handler and the onEventMainThread
 * handlers rely on it having run first. A click, a swipe and a CountHolder event all end in
 * selectTab with a page index, which keeps the highlighted tab on the shown page. Running flags
 * set by animator listeners stop an animation from starting while its opposite is still playing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.customviews.NoPreloadViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentListAdapter;
import app.account.EventReporter;
import app.bar.ImmersionHelper;
import app.bean.CountDownRefreshEvent;
import app.bean.CountHolder;
import app.bean.FlagValue;
import app.bean.IntValue;
import app.bean.SwitchState;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.util.HtmlHelper;

/**
 * Of the pager listener callbacks, only onPageSelected does any work; swipes need no handling
 * beyond updating the highlighted tab.
 */
public class BookshopFragment extends BaseViewFragment implements NoPreloadViewPager.OnPageChangeListener {
    public TextView
            tabJxText;
    public ImageView
            jxIcon;
    public TextView
            tabXyText;
    public ImageView
            xyIcon;
    public TextView
            tabGyText;
    public ImageView gyIcon;
    public TextView
            tabQbText;
    public ImageView qbIcon;
    public TextView
            tabCbText;
    public ImageView cbIcon;
    /**
     * Parallel lists indexed by tab position, filled in registerEvents in the same order as the
     * pager's fragments, so index i names both the label and the icon of page i.
     */
    public List<TextView>
            tabTexts = new ArrayList<TextView>();
    public List<ImageView> tabIcons = new ArrayList<ImageView>();
    public View findView;

    /**
     * index must be 0 to 4, because the loop assumes five entries in each list. Every other tab is
     * reset to gray 15sp plain text with its icon gone, then the chosen one gets the accent color,
     * 19sp fake-bold text and a visible icon. For example, selectTab(2) resets tabs 0, 1, 3 and 4
     * and highlights tab 2.
     */
    public void selectTab(int index) {
        for (int i = 0; i < 5; i++) {
            if (i != index) {
                TextView textView = tabTexts.get(i);
                textView.setTextColor(getResources().getColor(ColorIds.main_bottom_tv_color_gray));

                textView.setTextSize(15);
                textView.getPaint().setFakeBoldText(false);
                tabIcons.get(i).setVisibility(View.GONE);
            }
        }
        tabTexts.get(index).setTextColor(getResources().getColor(ColorIds.main_top_navi_bg_color));
        tabTexts.get(index).setTextSize(19);
        tabTexts.get(index).getPaint().setFakeBoldText(true);
        tabIcons.get(index).setVisibility(View.VISIBLE);

    }
    public View topView;
    public NoPreloadViewPager viewPager;
    public List<Fragment> fragments;

    /**
     * Layout params of the top bar, kept after registerEvents gives them a negative bottom margin.
     */
    public ViewGroup.MarginLayoutParams topViewParams;
    public AnimatorSet topHideAnim;
    public AnimatorSet topShowAnim;
    /**
     * True only between start and end or cancel of the matching animator set; the FlagValue
     * handler reads them to avoid reversing a bar animation mid-flight.
     */
    public boolean topHideRunning;
    public boolean topShowRunning;

    /**
     * Tracks the state the bar is heading to; it flips when an animation starts, not when it ends.
     */
    public boolean topVisible = true;

    public int topViewHeight;
    public View bottomRightView;
    public TextView remainingTimeText;
    public CountDownTimer countDownTimer;
    /**
     * Single digit strings rebuilt on every timer tick and joined into the badge text.
     */
    public String hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;
    public ImmersionHelper immersionBar;

    // Shows the remaining validity time of the logged-in user's account, if any is left.
    public void updateCountDown() {

        // The user is read before the login check but only used inside the logged-in branch.
        Bean_User user = UserPrefs.getInstance().getCurrentUser();
        // The badge is hidden whenever a check fails: logged out, empty registration time, zero
        // valid days, or no time left.
        if (UserPrefs.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(user.getRegtime())) {
                if (user.getValidday() != 0) {
                    // regtime is treated as whole seconds since the epoch, since it is compared
                    // with currentTimeMillis divided by 1000; a non-numeric value makes parseLong
                    // throw NumberFormatException.
                    long count = Long.parseLong(user.getRegtime());
                    // Expiry is registration time plus validday whole days. For example, regtime
                    // 1000000 and validday 2 give 1172800; at a current time of 1100000 s, 72800 s
                    // remain.
                    long seconds = (count + user.getValidday() * 24 * 3600) - System.currentTimeMillis() / 1000;

                    if (seconds > 0) {
                        bottomRightView.setVisibility(View.VISIBLE);
                        // Cancelling the old timer first keeps repeated calls, from
                        // onHiddenChanged or a refresh event, from leaving two timers writing to
                        // the same text.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // The extra 500 ms keeps the first tick, which arrives slightly under the
                        // full duration, from rounding down a second: 72800 s becomes 72800500 ms,
                        // and the first tick still shows 72800 s.
                        countDownTimer = new CountDownTimer(seconds * 1000 + 500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Stops ticking once the host activity is gone or finishing, since
                                // the views may no longer be shown.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    countDownTimer.cancel();
                                } else {

                                    // Hours are not wrapped at 24, so large values add digits: 120
                                    // hours become "12" plus "0". For 72800 s this gives hours 20,
                                    // minutes 13 and seconds 20, displayed as 20:13:20 with the
                                    // seconds colored red.
                                    long hours = millisUntilFinished / 1000 / 3600;
                                    hourTens = hours / 10 + "";
                                    hourOnes = hours % 10 + "";
                                    long minutes = millisUntilFinished / 1000 / 60 % 60;
                                    minuteTens = minutes / 10 + "";
                                    minuteOnes = minutes % 10 + "";
                                    long second = millisUntilFinished / 1000 % 60;
                                    secondTens = second / 10 + "";
                                    secondOnes = second % 10 + "";
                                    remainingTimeText.setText(
                                            HtmlHelper.fromHtml(
                                                    hourTens +
                                                            hourOnes +
                                                            ":" +
                                                            minuteTens +
                                                            minuteOnes +
                                                            ":<font color=#FF0018>" +
                                                            secondTens +
                                                            secondOnes +
                                                            "</font>"
                                            ));
                                }


                            }

                            @Override
                            public void onFinish() {
                                // At zero the text is reset and the badge hidden, matching the
                                // no-time-left branch.
                                remainingTimeText.setText("00:00:00");
                                bottomRightView.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        bottomRightView.setVisibility(View.GONE);
                    }

                } else {
                    bottomRightView.setVisibility(View.GONE);
                }
            } else {
                bottomRightView.setVisibility(View.GONE);
            }
        } else {
            bottomRightView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getLayoutId() {

        // Layout the base fragment inflates; every view id looked up in registerEvents must exist
        // in it.
        return LayoutIds.aa_main_top;
    }


    /**
     * Tab clicks switch pages without smooth scrolling, unlike the CountHolder handler. Note that
     * cb maps to 3 and qb to 4, matching the order in which the lists and fragments are filled.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.bookshop_jx) {
            viewPager.setCurrentItem(0, false);
            selectTab(0);
        } else if (v.getId() == ViewIds.bookshop_xy) {
            viewPager.setCurrentItem(1, false);
            selectTab(1);
        } else if (v.getId() == ViewIds.bookshop_gy) {
            viewPager.setCurrentItem(2, false);
            selectTab(2);
        } else if (v.getId() == ViewIds.bookshop_cb) {
            viewPager.setCurrentItem(3, false);
            selectTab(3);
        } else if (v.getId() == ViewIds.bookshop_qb) {
            viewPager.setCurrentItem(4, false);
            selectTab(4);
        } else if (v.getId() == ViewIds.aa_main_view_l) {
            EventReporter.reportEvent("5", "", "");
            openPage(6);
        } else if (v.getId() == ViewIds.main_close) {
            bottomRightView.setVisibility(View.GONE);
            // Closing the badge also stops its timer, so no further ticks rewrite the hidden text.
            countDownTimer.cancel();
        } else if (v.getId() == ViewIds.bottom2 || v.getId() == ViewIds.bottom) {
            // Only logged-in users are sent to the recharge screen; for others the click does
            // nothing.
            if (UserPrefs.getInstance().isLoggedIn()) {
                BookNavigator.openRecharge(getActivity(), "\u77e5\u9053\u5566");
            }

        }


    }

    @Override
    public void onDestroy() {
        // Releases the immersion helper set up in registerEvents and stops the timer so it does
        // not keep ticking after the fragment is destroyed.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * EventBus main-thread handler: re-reads the current user and restarts the badge countdown.
     */
    public void onEventMainThread(CountDownRefreshEvent event) {
        updateCountDown();

    }

    /**
     * pageState 0 means idle; pendingAutoSlide is true while the badge is slid out and waiting to
     * come back.
     */
    public int pageState;
    public AnimatorSet rightSlideBackAnim;
    public boolean rightSlideRunning;
    public boolean slideOutRunning;
    public AnimatorSet slideOutAnim;
    public boolean pendingAutoSlide;

    /**
     * A nonzero value slides the badge out if it is not already out and neither badge animation is
     * running. Zero schedules a slide-back 2000 ms later, which only runs if the badge is still
     * out and nothing is animating.
     */
    public void onEventMainThread(IntValue intValue) {
        pageState = intValue.getValue();
        if (pageState == 0) {
            // Slide the bottom-right view back in after a short idle delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked after the delay because another IntValue may have arrived during
                    // the 2 s wait.
                    if (pageState == 0) {
                        if (pendingAutoSlide && !rightSlideRunning && !slideOutRunning) {
                            rightSlideBackAnim.start();
                            pendingAutoSlide = false;
                        }

                    }
                }
            }, 2000);

        } else {
            if (!pendingAutoSlide && !rightSlideRunning && !slideOutRunning) {
                slideOutAnim.start();
                pendingAutoSlide = true;
            }

        }

    }

    /**
     * The count is used directly as a page index, so it must be 0 to 4 or the list lookups in
     * selectTab fail.
     */
    public void onEventMainThread(CountHolder countHolder) {

        viewPager.setCurrentItem(countHolder.getCount(), true);
        selectTab(countHolder.getCount());
    }

    /**
     * A false flag hides a visible bar, and a true flag shows a hidden one. Any other combination,
     * or a request that arrives while the opposite animation is still running, is ignored.
     */
    public void onEventMainThread(FlagValue rankFragmnetState) {
        if (topVisible) {
            if (!topShowRunning) {
                if (!rankFragmnetState.isFlag()) {
                    topHideAnim.start();
                    topVisible = false;
                }
            }


        } else {
            if (!topHideRunning) {
                if (rankFragmnetState.isFlag()) {
                    topShowAnim.start();
                    topVisible = true;
                }
            }

        }
    }

    /**
     * Broadcasts a SwitchState that is disabled while hidden and enabled when shown again. On
     * showing, the countdown is also recomputed so the badge reflects the current account.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SwitchState switchState = new SwitchState();
            switchState.setEnabled(false);
            EventBus.getDefault().post(switchState);
        } else {
            SwitchState switchState = new SwitchState();
            switchState.setEnabled(true);
            EventBus.getDefault().post(switchState);
            updateCountDown();
        }
    }

    /**
     * Order matters here: the views must be found and the tab lists filled before selectTab(0),
     * and every animator must exist before the event handlers can start one.
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
        fragments = new ArrayList<>();
        BookstoreFragment jzFragment = new BookstoreFragment();
        BookstoreFragment xyFragment = new BookstoreFragment();
        BookstoreFragment gyFragment = new BookstoreFragment();
        BookstoreFragment cbFragment = new BookstoreFragment();
        BookstoreFragment qbFragment = new BookstoreFragment();
        jzFragment.setChannel(0);
        xyFragment.setChannel(1);
        gyFragment.setChannel(2);
        cbFragment.setChannel(3);
        qbFragment.setChannel(4);
        tabJxText = (TextView) findView(ViewIds.bookshop_jx);
        jxIcon = (ImageView) findView(ViewIds.bookshop_jx_iv);
        tabXyText = (TextView) findView(ViewIds.bookshop_xy);
        xyIcon = (ImageView) findView(ViewIds.bookshop_xy_iv);
        tabGyText = (TextView) findView(ViewIds.bookshop_gy);
        gyIcon = (ImageView) findView(ViewIds.bookshop_gy_iv);
        tabQbText = (TextView) findView(ViewIds.bookshop_qb);
        qbIcon = (ImageView) findView(ViewIds.bookshop_qb_iv);
        tabCbText = (TextView) findView(ViewIds.bookshop_cb);
        cbIcon = (ImageView) findView(ViewIds.bookshop_cb_iv);
        findView = findView(ViewIds.find_view);
        topView = findView(ViewIds.top_view);
        bottomRightView = findView(ViewIds.main_bottom_right_view);
        remainingTimeText = (TextView) findView(ViewIds.remaining_time);
        // This add order fixes the tab indices, with cb at 3 and qb at 4, the same order used for
        // the fragments below.
        tabTexts.add(tabJxText);
        tabTexts.add(tabXyText);
        tabTexts.add(tabGyText);
        tabTexts.add(tabCbText);
        tabTexts.add(tabQbText);
        tabIcons.add(jxIcon);
        tabIcons.add(xyIcon);
        tabIcons.add(gyIcon);
        tabIcons.add(cbIcon);
        tabIcons.add(qbIcon);
        bindClick(ViewIds.bookshop_jx);
        bindClick(ViewIds.bookshop_xy);
        bindClick(ViewIds.bookshop_gy);
        bindClick(ViewIds.bookshop_qb);
        bindClick(ViewIds.bookshop_cb);
        bindClick(ViewIds.aa_main_view_l);
        bindClick(ViewIds.main_close);
        bindClick(ViewIds.bottom);
        bindClick(ViewIds.bottom2);
        // Sizes a spacer to the status bar height so the content sits below the status bar.
        View statusBarView = findView(ViewIds.bookfind_statusBarView);
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);

        immersionBar = ImmersionHelper.with(this);
        immersionBar.setDarkFont(true);
        immersionBar.setFitsWindow(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.apply();


        // Both views are measured with unspecified size, because a measure spec of 0 is also
        // unspecified, so their heights are known before the first layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        findView.measure(spec, 0);
        int findHeight = findView.getMeasuredHeight();
        topView.measure(spec, 0);
        topViewHeight = topView.getMeasuredHeight();
        // Every page receives the same measured top bar height.
        jzFragment.setSortType(topViewHeight);
        xyFragment.setSortType(topViewHeight);
        gyFragment.setSortType(topViewHeight);
        cbFragment.setSortType(topViewHeight);
        qbFragment.setSortType(topViewHeight);
        fragments.add(jzFragment);
        fragments.add(xyFragment);
        fragments.add(gyFragment);
        fragments.add(cbFragment);
        fragments.add(qbFragment);
        viewPager = (NoPreloadViewPager) findView(ViewIds.bookshop_vp);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(fragmentManager, fragments);
        viewPager.setAdapter(fragmentListAdapter);

        viewPager.setOnPageChangeListener(this);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);


        // The top bar overlaps the pages by the height of the search view, which it hides when scrolling.
        topViewParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        // The negative bottom margin lets the pages start findHeight pixels higher, under the
        // search view.
        topViewParams.setMargins(0, 0, 0, -findHeight);
        topView.setLayoutParams(topViewParams);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // Hiding moves the bar up by findHeight while fading the search view out over 100 ms. With
        // findHeight 120 px, translationY goes from 0 to -120; the show set below reverses this.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, "translationY", 0, -findHeight);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(findView, "alpha", 1, 0);
        topHideAnim = new AnimatorSet();
        topHideAnim.playTogether(animator, animator1);
        topHideAnim.setDuration(100);
        topHideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                topHideRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                topHideRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                topHideRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ObjectAnimator animator2 = new ObjectAnimator();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(topView, "translationY", -findHeight, 0);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(findView, "alpha", 0, 1);
        topShowAnim = new AnimatorSet();
        topShowAnim.playTogether(animator3, animator4);
        topShowAnim.setDuration(100);
        topShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                topShowRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                topShowRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                topShowRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        selectTab(0);


        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Both specs are unspecified here too, so the badge reports its natural width.
        bottomRightView.measure(0, w);
        // The slide distance is 80 percent of the badge width: a 200 px badge moves 160 px right
        // while shrinking to 0.8 scale over 1000 ms.
        float width = bottomRightView.getMeasuredWidth() * 0.8f;
        ObjectAnimator translationXAnimator = new ObjectAnimator();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(bottomRightView, "translationX", 0f, width);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bottomRightView, "scaleX", 1f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bottomRightView, "scaleY", 1f, 0.8f);
        slideOutAnim = new AnimatorSet();
        slideOutAnim.playTogether(translationX, scaleX, scaleY);
        slideOutAnim.setDuration(1000);

        ObjectAnimator translationXAnimator2 = new ObjectAnimator();
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(bottomRightView, "translationX", width, 0f);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(bottomRightView, "scaleX", 0.8f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(bottomRightView, "scaleY", 0.8f, 1f);
        rightSlideBackAnim = new AnimatorSet();
        rightSlideBackAnim.playTogether(translationX2, scaleX2, scaleY2);
        rightSlideBackAnim.setDuration(1000);
        rightSlideBackAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                rightSlideRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rightSlideRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                rightSlideRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        slideOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                slideOutRunning = true;
            }

            // After sliding out, the badge comes back 2000 ms later if the page is still idle.
            // This path does not check rightSlideRunning, unlike the IntValue handler.
            @Override
            public void onAnimationEnd(Animator animator) {
                slideOutRunning = false;
                if (pageState == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pageState == 0) {
                                rightSlideBackAnim.start();
                                pendingAutoSlide = false;
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                slideOutRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Shows the badge state as soon as setup finishes.
        updateCountDown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the highlighted tab in step with swipes, not only with clicks.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
