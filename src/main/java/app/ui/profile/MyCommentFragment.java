/*
 * Hosts two tabs, comments and replies, and swaps the child page shown in my_comment_fm.
 * registerEvents binds both tab ids and opens the comment tab first; onClick passes either tab id
 * to switchFragment, which gets the matching page from FragmentFactory.
 */
package app.ui.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prinetra.main.WL_NomalActivity;

import app.account.FragmentFactory;
import app.bar.ImmersionHelper;
import app.fragment.BaseViewFragment;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 我的书评与回复
 */
public class MyCommentFragment extends BaseViewFragment {
    public Fragment  currentFragment;
    public ImmersionHelper statusHelper;

    /**
     * Each call builds a new fragment from the clicked view id through FragmentFactory and puts it
     * in my_comment_fm in place of the previous one, using the activity's fragment manager. currentFragment always refers to
     * the most recent one.
     */
    public final void switchFragment(int id) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        currentFragment = FragmentFactory.create(id);
        // replace drops whatever the container held, so tapping the current tab again rebuilds its
        // page.
        transaction.replace(ViewIds.my_comment_fm, currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the two tab ids switch pages; every other click is left to super.onClick.
        if (id == ViewIds.my_comment_rg_comment || id == ViewIds.my_comment_rg_reply) {
            switchFragment(id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusHelper != null) {
            statusHelper.destroy();
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("我的书评");
        // Shows the home button only in a WL_NomalActivity host; a failed cast elsewhere is
        // swallowed.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        } catch (Exception e) {
        }
        bindClick(ViewIds.my_comment_rg_comment);
        bindClick(ViewIds.my_comment_rg_reply);
        // The comment tab is placed before any click, so the page always opens on comments.
        switchFragment(ViewIds.my_comment_rg_comment);
        statusHelper = ImmersionHelper.with(this);
        statusHelper.setFitsSystemWindows(true);
        statusHelper.setTransparent(false);
        statusHelper.setDarkStatusText(true);
        statusHelper.init();
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.wl_fm_mycomment;
    }
}
