/*
 * Builds WL_NomalActivity with a page type and a title on the intent and checks what it hosts.
 * Type 31 places AboutFragment in wf_activity_fm and shows the title in the nav bar. Type 9 has no
 * page, so the host is already finishing when setup returns. A stub server is installed as proxy
 * so that any requests the pages make reach it.
 */
package com.prinetra.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resource.ViewIds;
import app.ui.AboutFragment;
import app.util.ActivityUtil;
import stubs.server.StubServer;

/** A page type on the intent picks the fragment that WL_NomalActivity hosts; an unknown type closes the host. */
@RunWith(RobolectricTestRunner.class)
public class PageRouteTest {

    @Before
    public void setUp() throws Exception {
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static Intent page(int type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.putPageType(intent, type);
        intent.putExtra("key_title", title);
        return intent;
    }

    @Test
    public void pageTypeOpensItsFragment() {
        WL_NomalActivity host = Robolectric.buildActivity(WL_NomalActivity.class, page(31, "关于我们")).setup().get();
        Fragment f = host.getSupportFragmentManager().findFragmentById(ViewIds.wf_activity_fm);
        assertTrue(f instanceof AboutFragment);
        // The "key_title" extra becomes the nav bar's title text.
        assertTrue(((TextView) host.findViewById(ViewIds.zz_nav_title)).getText().toString().equals("关于我们"));
    }

    @Test
    public void unknownPageTypeClosesTheHost() {
        WL_NomalActivity host = Robolectric.buildActivity(WL_NomalActivity.class, page(9, "")).setup().get();
        // Finishing is already true after setup, so the host gives up during its own create path.
        assertTrue(host.isFinishing());
    }
}
