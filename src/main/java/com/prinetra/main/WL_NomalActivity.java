/*
 * Hosts one fragment, chosen by the jump type in the launching intent, inside a swipe-back
 * container with a shared toolbar. onCreate applies the theme, window and status-bar styling and
 * registers the activity with TaskCenter. It then gets a fragment from findCurrentFragment and
 * commits it into the container, or finishes when none is produced. The public show* methods
 * reveal and wire optional toolbar entries by looking up views in the layout set in onCreate, so
 * they only work once that layout is in place. Back and the left nav button both finish with the
 * close animation, unless NavBackHandler consumes the back press.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_FenquanEx;
import com.prinetra.commont.bean.ListBean;
import com.umeng.socialize.UMShareAPI;

import app.api.ApiUrls;
import app.bean.EmptyP;
import app.task.TaskCenter;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.bookshelf.nav.FragmentRouter;
import app.reader.ui.nav.NavBackHandler;
import app.popup.ActivityRulePopup;
import app.popup.FenquanPopup;
import app.util.AppContext;

import app.bar.ImmersionHelper;
import app.swipeback.SwipeBackActivity;

import de.greenrobot.event.EventBus;

import app.util.ActivityUtil;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WL_NomalActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate from findCurrentFragment; it is null exactly when no fragment matched
     * and the activity finished.
     */
    public Fragment currentFragment = null;
    /**
     * Created in onCreate and released in onDestroy, which checks it for null first.
     */
    public ImmersionHelper immersionBar;

    /**
     * Scans the fragments the manager already holds, for example ones restored after recreation,
     * and reuses the first one FragmentRouter says matches the jump type. This keeps a recreated
     * activity from building a second copy. Otherwise FragmentRouter builds a new one from the
     * intent, and that result may be null, which onCreate treats as a reason to finish.
     */
    public Fragment findCurrentFragment() {
        int jumpType = ActivityUtil.getJumpType(getIntent());
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); ++i) {
                Fragment cur = fragments.get(i);
                if (FragmentRouter.isFragmentOfType(jumpType, cur)) {
                    return cur;
                }
            }
        }
        return FragmentRouter.createFragment(jumpType, getIntent());
    }

    /**
     * Starts a new instance of this same activity carrying the given type, so that instance's
     * findCurrentFragment picks the fragment for it. The open animation is played after
     * startActivity so it applies to this transition.
     */
    public void startNomalActivity(int type) {
        Intent intent = new Intent(this, WL_NomalActivity.class);
        ActivityUtil.setJumpType(intent, type);
        startActivity(intent);
        ActivityUtil.playOpenAnim(this);
    }

    /**
     * Fake bold on the paint makes the title bold without needing a bold typeface.
     */
    public void showTitle(String title) {
        TextView titleTv = (TextView) findViewById(ViewIds.zz_nav_title);
        TextPaint tp = titleTv.getPaint();
        tp.setFakeBoldText(true);
        titleTv.setText(title);
    }

    /**
     * The url is captured by the listener, and every click builds a fresh ActivityRulePopup for
     * it.
     */
    public void showMainEntry(final String url) {
        findViewById(ViewIds.nomal_main_activity).setVisibility(View.VISIBLE);
        findViewById(ViewIds.nomal_main_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityRulePopup(WL_NomalActivity.this, url).showPopup();
            }
        });
    }

    public void showNavRight() {
        findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        ((Button) findViewById(ViewIds.zz_nav_right_iv)).setText("");
    }

    /**
     * Each click sends a new request rather than caching the previous answer, so the popup always
     * shows the latest server data.
     */
    public void showLogExplain() {
        findViewById(ViewIds.give_log_explain).setVisibility(View.VISIBLE);
        findViewById(ViewIds.give_log_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUrls.GivePointDescRequest descReq = new ApiUrls.GivePointDescRequest(new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean result) {
                        // The instanceof check guards the cast below; a successful result of any
                        // other bean type goes to the error branch instead.
                        if (result.isSucess() && result instanceof ListBean.GetFenquanEx) {
                            if (WL_NomalActivity.this != null) {
                                Bean_FenquanEx data = ((ListBean.GetFenquanEx) result).getResult();
                                FenquanPopup popup = new FenquanPopup(WL_NomalActivity.this);
                                popup.setPopupGravity(16);
                                popup.showGivePoint(data);
                                popup.showPopup();
                            }
                        } else {
                            // Three outcomes: a server message is shown through showResult; no
                            // message while connected still calls showResult; no message while
                            // offline shows a separate toast and returns before showResult.
                            String msg = "";
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                msg = result.getMessage();
                            } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                                ToastUtil.showMessage("");
                                return;
                            }

                            ToastUtil.showResult(false, msg);
                        }
                    }
                });
                RequestExecutor.execute(descReq);
            }
        });
    }


    /**
     * Posts an EmptyP on the default EventBus before calling TaskCenter.finishAll, the registry
     * this activity joined in onCreate.
     */
    public void showGoHome() {
        findViewById(ViewIds.go_home).setVisibility(View.VISIBLE);
        findViewById(ViewIds.go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EmptyP());
                TaskCenter.getInstance().finishAll();
                ActivityUtil.playCloseAnim(WL_NomalActivity.this);
            }
        });
    }

    /**
     * Opens another instance for jump type 6 on top of this one instead of swapping the current
     * fragment.
     */
    public void showRightEntry() {
        findViewById(ViewIds.aa_main_right).setVisibility(View.VISIBLE);
        findViewById(ViewIds.aa_main_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNomalActivity(6);
            }
        });
    }

    public void showRecharge() {
        findViewById(ViewIds.nomal_main_recharge).setVisibility(View.VISIBLE);
        findViewById(ViewIds.nomal_main_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookNavigator.openPageOnly(WL_NomalActivity.this, 38);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden line takes no layout space.
     */
    public void setTopLineVisible(boolean visible) {
        findViewById(ViewIds.top_line).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards every result to the share SDK so it can complete flows it launched from this
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // NavBackHandler gets the first chance and returns true when it consumed the press; only
        // otherwise does the activity close.
        if (!NavBackHandler.handleBack(this)) {
            finish();
            ActivityUtil.playCloseAnim(WL_NomalActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left nav view is registered with this listener in onCreate; clicks from other
        // views fall through untouched.
        if (v.getId() == ViewIds.zz_nav_left) {
            finish();
            ActivityUtil.playCloseAnim(WL_NomalActivity.this);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme swap, only on API 26 exactly, and requestWindowFeature must both happen before
        // super.onCreate and setContentView to take effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(StyleRes.TraTheme2);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wf_activity_contaner_sub);
        // Registering here lets a later showGoHome click include this activity in finishAll.
        TaskCenter.getInstance().addActivity(this);

        immersionBar = ImmersionHelper.with(this);
        immersionBar.fullScreen(false);
        immersionBar.statusBarColor(ColorIds.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.keyboardEnable(true, Gravity.TOP);
        immersionBar.init();
        ImmersionHelper.setTitleBar(this, findViewById(ViewIds.nomal_toolbar));
        findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        // When no fragment is available the activity finishes without committing anything.
        // Otherwise replace drops whatever the container held, so a reused fragment ends up as its
        // only child.
        if ((currentFragment = findCurrentFragment()) == null) {
            finish();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(ViewIds.wf_activity_fm, currentFragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity; the immersion helper is torn down after
        // it.
        UMShareAPI.get(this).release();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK store its own state alongside the activity's so a pending flow can
        // resume after recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
}
