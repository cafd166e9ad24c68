/*
 * Serves as the base for the shelf tests. Each test starts from freshly initialised app state and
 * a stub server started on a free port and installed as proxy. Activities are opened through open
 * or openPage, which records every controller so it can be torn down afterwards, and screens are
 * read as flat strings through texts or rows. The reset order in startServer matters: init runs
 * first, then the cached prefs and the open database are dropped, so nothing carries over from an
 * earlier test.
 */
package app.ui;

import app.test.Requests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.startup.StartupInit;
import app.util.ActivityUtil;
import stubs.server.StubServer;

/** The shelf, history and book pages, opened as the app opens them, against the stand-in server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class ShelfScreens {
    /**
     * Holds every controller built by open, so stopServer can pause, stop and destroy each one in
     * turn.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        UserPrefs.instance = null;
        BookDao.closeDatabase();
        // Port 0 lets the system pick a free port; start's result goes to useAsProxy so the app's
        // requests reach this server.
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        // Touch mode belongs to the shared instrumentation, so it is set back here and each test
        // starts in the same mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServer.stop();
    }

    <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        // Idling the main looper runs the work that setup posted, so the returned activity has
        // already handled its first messages.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    WL_NomalActivity openPage(int type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.setPageType(intent, type);
        // Extras are read as key and value pairs, so ("key_bookid", "1001") adds one extra; an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(WL_NomalActivity.class, intent);
    }

    /** Signs in, then lets the shelf open the signed-in user's own database. */
    static void login(String name, String password) throws Exception {
        Requests.login(name, password);
        BookDao.closeDatabase();
    }

    /** The texts the user reads in a view tree, visible ones only. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    /** The texts of every row a list draws, shown or scrolled off. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView inflates a fresh row for every position, so scrolled-off
        // rows are included, though invisible views inside them are still skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out.toString();
    }

    static void texts(View v, StringBuilder out) {
        // A view that is not VISIBLE skips its whole subtree, so the text of hidden groups never
        // appears.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text is followed by '|', so two TextViews holding "A" and "B" give "A|B|".
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
