/*
 * Runs WL_SplashActivity through its first-start and later-start paths: the policy dialog, then
 * the permission rationale, then a start of WL_MainActivity. setUp grants the storage and phone
 * permissions so no system prompt interrupts the path. tearDown clears the ad SDK flag, because
 * one test sets it and the flag outlives the test. waitForNext polls because the splash's requests
 * finish on other threads, and the start appears only after the main looper runs their callbacks.
 */
package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.account.AdSdkHelper;
import app.common.dialog.BaseWebDialog;
import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;
import app.init.MainApplication;
import app.resource.ViewIds;
import stubs.server.StubServer;

/** The launcher: privacy policy on the first start, then on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() throws Exception {
        StubServer.useAsProxy(StubServer.start(0));
        // Robolectric's process is not named after the package, so onCreate skips the main-process branch.
        MainApplication.application = RuntimeEnvironment.getApplication();
        // The splash only starts a main screen when none is alive; one may be left over from another test.
        WL_MainActivity.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // adSdkInitialisedBeforeStillLeadsToTheMainScreen sets this flag, and it would otherwise
        // carry into later tests.
        AdSdkHelper.setAdInitialized(false);
    }

    /** Idles the main looper until the splash has started another activity (the requests run on other threads). */
    static Intent waitForNext(WL_SplashActivity splash) throws InterruptedException {
        // 400 tries of at least 25 ms each allow about ten seconds; a null return makes the
        // caller's getComponent throw a NullPointerException.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View skip = splash.findViewById(ViewIds.splash_top_btn);
            if (skip.getVisibility() == View.VISIBLE) {
                // The skip button is pressed whenever it shows, so the wait does not depend on the
                // splash's own countdown.
                skip.performClick();
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstStartShowsPolicyAndDeclineCloses() {
        WL_SplashActivity splash = Robolectric.buildActivity(WL_SplashActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof BaseWebDialog && policy.isShowing());
        // Right after the dialog shows, the accept button is not clickable; the test checks that
        // and then declines.
        assertFalse(policy.findViewById(ViewIds.xm_dialog_commit).isClickable());
        policy.findViewById(ViewIds.xm_dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash and leaves the allow flag false for the next start.
        assertFalse(UserPrefs.getInstance().isAllowYs());
    }

    @Test
    public void acceptingGoesOnToTheMainScreen() throws Exception {
        WL_SplashActivity splash = Robolectric.buildActivity(WL_SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.xm_dialog_commit).performClick();
        assertTrue(UserPrefs.getInstance().isAllowYs());
        // After acceptance the next dialog is a NomalDialog, and confirming it lets the start go
        // on.
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof NomalDialog && rationale.isShowing());
        rationale.findViewById(ViewIds.xm_dialog_commit).performClick();
        Intent next = waitForNext(splash);
        assertEquals(WL_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adSdkInitialisedBeforeStillLeadsToTheMainScreen() {
        WL_SplashActivity splash = Robolectric.buildActivity(WL_SplashActivity.class).setup().get();
        AdSdkHelper.setAdInitialized(true);
        // With the flag already set, initAdSdk starts the main screen at once, since the next
        // started activity is read without any idling.
        splash.initAdSdk();
        assertEquals(WL_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsGoStraightOn() throws Exception {
        // Both flags are set as a previous start would leave them, so the splash shows no dialog.
        UserPrefs.getInstance().setAllowYs(true);
        UserPrefs.getInstance().setReadPermission(true);
        ActivityController<WL_SplashActivity> controller = Robolectric.buildActivity(WL_SplashActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Intent next = waitForNext(controller.get());
        assertEquals(WL_MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
