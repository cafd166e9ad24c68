/*
 * Walks the settings page (26) as a signed-in user: cache size and clearing, the update check, the
 * push and personalisation switches, links to about (31) and privacy (42), and logout through a
 * confirm dialog. It then checks the about page's version line and its privacy-update badge, and
 * the privacy page's link to the system app-details settings. Switch tests read the current
 * UserPrefs state first, so they hold whichever way the flags start.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;
import app.resource.ColorIds;
import app.resource.ViewIds;
import app.util.AppContext;

/** Page 26: clear the cache, check for an update, the push and personalisation switches, about (31), privacy (42), log out. */
public class SettingFragmentTest extends ProfileScreens {

    @Test
    public void settingsWork() throws Exception {
        login("reader01", "read1234");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chapter.txt");
        // Writes 2048 zero bytes into the cache dir before the page opens, so the size line reads
        // 2.00K (2048 / 1024).
        new FileOutputStream(cached).write(new byte[2048]);
        open(26);
        assertTrue(shows(ViewIds.personal_setting_size, "当前缓存：2.00K"));
        click(ViewIds.personal_setting_cache);
        // Clearing deletes the file asynchronously, so the test waits for it before reading the
        // new 0.00B size.
        assertTrue(waitFor(() -> !cached.exists()));
        assertTrue(shows(ViewIds.personal_setting_size, "当前缓存：0.00B"));

        click(ViewIds.personal_setting_checkout);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The update check finds nothing newer, so it shows a toast and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Reads the stored flag first so the toggle check holds whichever way it starts.
        boolean subscribed = UserPrefs.getInstance().isSubscribed();
        int shown = switchColour(ViewIds.wl_sub_switch);
        click(ViewIds.wl_sub_switch);
        assertEquals(!subscribed, UserPrefs.getInstance().isSubscribed());
        assertEquals(!subscribed, view(ViewIds.wl_sub_switch).isSelected());
        // After the toggle, the switch is gray if it was on before, else the main colour, and it
        // must differ from the colour shown before.
        assertEquals(activity.getColor(subscribed ? ColorIds.main_bottom_tv_color_gray : ColorIds.main_bottom_tv_color), switchColour(ViewIds.wl_sub_switch));
        assertNotEquals(shown, switchColour(ViewIds.wl_sub_switch));
        boolean personal = UserPrefs.getInstance().isIndividuationOn();
        click(ViewIds.wl_selfhood_switch);
        assertEquals(!personal, UserPrefs.getInstance().isIndividuationOn());

        click(ViewIds.set_about);
        assertEquals(31, pageOf(shadowOf(activity).getNextStartedActivity()));
        click(ViewIds.set_yinsi);
        assertEquals(42, pageOf(shadowOf(activity).getNextStartedActivity()));

        click(ViewIds.personal_setting_out);
        ((NomalDialog) ShadowDialog.getLatestDialog()).findViewById(ViewIds.xm_dialog_commit).performClick();
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    int switchColour(int id) {
        // Precondition: the background's current drawable must be a ColorDrawable, or the cast
        // throws.
        return ((ColorDrawable) view(id).getBackground().getCurrent()).getColor();
    }

    @Test
    public void aboutAndPrivacyPages() throws Exception {
        open(31);
        // The version line ends with a full-width colon and the app's version name.
        assertTrue(text(ViewIds.version).endsWith("：" + AppContext.getVersionName(activity)));
        // With the privacy-updated flag set, a reopened about page shows the update badge.
        UserPrefs.getInstance().setPrivacyUpdated(true);
        open(31);
        assertEquals(View.VISIBLE, view(ViewIds.has_update).getVisibility());
        click(ViewIds.set_yszc);
        // Opening the privacy policy (page 14) hides the badge.
        assertEquals(14, pageOf(shadowOf(activity).getNextStartedActivity()));
        assertEquals(View.GONE, view(ViewIds.has_update).getVisibility());

        open(42);
        click(ViewIds.yinsi_phone);
        // The phone permission entry on page 42 opens the system app-details settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
