/*
 * Hosts the me tab, PersonalFragment, in a plain FragmentActivity and checks it against reader02's
 * account on the server: balance, tickets, reading time and name. It then walks the menu, checking
 * the page each entry starts. View lookups are redirected to the activity because this host is not
 * the page activity the base class expects.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.resource.ViewIds;
import app.test.Requests;
import app.ui.profile.PersonalFragment;

/** The me tab: the server's balance, tickets and reading time, and its menu to each account page. */
public class PersonalCentreTest extends ProfileScreens {

    /**
     * The fragment is added to android.R.id.content of a plain activity, so views are looked up in
     * the activity, and the inherited text, shows and click helpers go through this override.
     */
    @Override
    View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheAccountAndOpensEachPage() throws Exception {
        // Logs in before the tab is built, so the tab's first server request carries reader02's
        // session.
        login("reader02", "abc12345");
        // the me tab as WL_MainActivity adds it, in a plain host (the other tabs are not needed here)
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        // Each count is polled, since it appears only after the server answers.
        assertTrue(shows(ViewIds.aa_main_personal_flower_text, "500"));
        assertTrue(shows(ViewIds.aa_main_personal_give_point_text, "100"));
        assertTrue(shows(ViewIds.aa_main_personal_protect_text, "5"));
        assertEquals("夜读人", text(ViewIds.aa_main_personal_name));
        assertTrue(shows(ViewIds.read_time, "累计阅读1时30分"));
        // Pairs each menu entry's view id with the page number it must start.
        int[][] menu = {{ViewIds.aa_main_personal_flower, 27}, {ViewIds.aa_main_personal_protect, 23},
                {ViewIds.aa_main_personal_order, 37}, {ViewIds.aa_main_personal_fuli, 40},
                {ViewIds.aa_main_personal_opinion, 5}, {ViewIds.aa_main_personal_setting, 26}};
        for (int[] item : menu) {
            click(item[0]);
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own click started.
            assertEquals(item[1], pageOf(shadowOf(activity).getNextStartedActivity()));
        }
        click(ViewIds.aa_main_personal_service);
        // The service entry starts no page; it makes the loading view visible.
        assertEquals(View.VISIBLE, view(ViewIds.nomal_loadingcontent).getVisibility());
    }

    @Test
    public void staleLoginLeavesTheTabRunning() throws Exception {
        login("reader02", "abc12345");
        Requests.loginAnswer("reader02", "abc12345"); // signed in on another device: the kept token goes stale (-105)
        // The tab keeps showing reader02's name even though the kept token is stale.
        assertEquals("夜读人", centreName());
    }
}
