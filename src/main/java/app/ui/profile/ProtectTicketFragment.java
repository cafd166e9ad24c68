/*
 * Screen for guard tickets: it shows the user's cached ticket count and switches a child area
 * between two record lists. Tapping either tab passes that view's id to showProtectFragment, which
 * asks FragmentFactory for a fragment and swaps it into protect_fm. registerEvents binds the
 * clicks, shows the count, loads the vote-record tab first and sets up the immersive status bar.
 * onDestroy then releases that status bar setup.
 */
package app.ui.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import app.account.FragmentFactory;
import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 月票管理
 */
public class ProtectTicketFragment extends BaseViewFragment {
    public ImmersionHelper immersionBar;
    public TextView ticketNumberView;
    /**
     * The fragment currently placed in protect_fm, replaced on every tab switch.
     */
    public Fragment protectFragment;

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_protect;
    }

    /**
     * 根据id加载不同的Fragment
     *
     * @param id
     */
    public final void showProtectFragment(int id) {
        // Uses the activity's fragment manager and replace(). Any fragment already in protect_fm
        // is swapped for the new one.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // FragmentFactory is keyed by the clicked view's id, so both tab ids must be known to it.
        protectFragment = FragmentFactory.create(id);
        fragmentTransaction.replace(ViewIds.protect_fm, protectFragment);
        // commit() only schedules the transaction, so the swap happens after the current call
        // returns.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.personal_protect_ticket_get_how) {
            //如何获取
            MobclickAgent.onEvent(getActivity(), "voting_rule");
            // Opens the rules page in the in-app browser under a fixed title.
            BookNavigator.openUrl(getActivity(), "http://m.books.example/about/guardhelp.htm", "守护票规则");
        } else if (id == ViewIds.personal_protect_ticket_set || id == ViewIds.personal_protect_ticket_get) {
            showProtectFragment(id);
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("守护票");

        //规则查询
        bindClick(ViewIds.personal_protect_ticket_get_how);
        bindClick(ViewIds.personal_protect_ticket_set);
        bindClick(ViewIds.personal_protect_ticket_get);

        //个人守护票数量
        ticketNumberView = (TextView) findView(ViewIds.personal_protect_ticket_number);
        // Shows the count cached in UserPrefs. It is not refreshed while this screen stays open.
        ticketNumberView.setText(UserPrefs.getInstance().getMonthlyTicket());


        // Loads the default tab at once so the area is not empty before the first tap.
        showProtectFragment(ViewIds.personal_protect_ticket_set);

        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarTransparent(true);
        immersionBar.setNavigationBarEnabled(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before registerEvents has created the helper.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
