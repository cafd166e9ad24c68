/*
 * Checks the tab switching and back-key path of WL_MainActivity with a stub server as proxy. setUp
 * builds a fresh main screen for each test and tearDown destroys it. shown finds the single
 * fragment currently visible in the tab container. The tests compare that fragment's type after
 * each radio check or back key.
 */
package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resource.ViewIds;
import app.ui.BookFilterFragment;
import app.ui.BookshelfFragment;
import app.ui.BookshopFragment;
import app.ui.profile.PersonalFragment;
import stubs.server.StubServer;

/** The main screen's four tabs, and the back key that leads from a tab to the shelf, then to the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<WL_MainActivity> controller;
    WL_MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.useAsProxy(StubServer.start(0));
        controller = Robolectric.buildActivity(WL_MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        StubServer.stop();
    }

    Fragment shown() {
        // Pending transactions run first, so a tab switch made by check has taken effect before
        // the fragments are read.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the aa_main_fm container count, and hidden ones are tabs
            // that are not on screen.
            if (f.getId() == ViewIds.aa_main_fm && !f.isHidden()) {
                // A second visible fragment fails here, so a tab switch must hide the previous
                // tab.
                assertEquals(null, visible);
                visible = f;
            }
        }
        // Returns null when no tab is visible, which makes the instanceof checks fail.
        return visible;
    }

    @Test
    public void theFourTabsSwitch() {
        // The bookshop tab is the one shown at start.
        assertTrue(shown() instanceof BookshopFragment);
        RadioGroup tabs = (RadioGroup) main.findViewById(ViewIds.aa_main_bottom);
        tabs.check(ViewIds.aa_main_bf);
        assertTrue(shown() instanceof BookshelfFragment);
        tabs.check(ViewIds.aa_main_cate);
        assertTrue(shown() instanceof BookFilterFragment);
        tabs.check(ViewIds.aa_main_me);
        assertTrue(shown() instanceof PersonalFragment);
        tabs.check(ViewIds.aa_main_bookshop);
        assertTrue(shown() instanceof BookshopFragment);
    }

    @Test
    public void backFromATabReturnsToTheShelfThenAsksToExit() {
        RadioGroup tabs = (RadioGroup) main.findViewById(ViewIds.aa_main_bottom);
        tabs.check(ViewIds.aa_main_me);
        // From the profile tab, back switches to the shelf tab and does not finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ViewIds.aa_main_bf, tabs.getCheckedRadioButtonId());
        assertTrue(shown() instanceof BookshelfFragment);
        assertTrue(!main.isFinishing());
        // On the shelf, back asks before leaving; confirming closes the main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定退出示例书屋吗？", ((TextView) exit.findViewById(ViewIds.xm_dialog_title)).getText().toString());
        // Confirming the dialog finishes the main screen.
        exit.findViewById(ViewIds.xm_dialog_commit).performClick();
        assertTrue(main.isFinishing());
    }
}
