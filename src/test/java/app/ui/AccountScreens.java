/*
 * Base for the account tests. Before each test, it initialises the app, drops the UserPrefs
 * singleton and routes the app's requests through a freshly started StubServer, which is stopped
 * after the test. open hosts a numbered page in WL_NomalActivity by writing the page type into the
 * intent. view, type and click act on the most recently opened activity, and click idles the
 * looper so its effects run. codeSentBy captures System.out to read the verification code the
 * server prints. centreName hosts PersonalFragment by itself and waits for the shared request pool
 * to drain before reading the name.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.RequestExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.manager.UserPrefs;
import app.resource.ViewIds;
import app.startup.StartupInit;
import app.ui.profile.PersonalFragment;
import app.util.ActivityUtil;
import stubs.server.StubServer;

/** The account pages opened through WL_NomalActivity's router, against the stand-in server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class AccountScreens {
    /**
     * The activity that open started last, which view, type and click act on.
     */
    Activity activity;

    @Before
    public void startServer() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        // Dropping the singleton keeps a login from one test out of the next.
        UserPrefs.instance = null;
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    Activity open(int page) {
        return open(page, new Intent());
    }

    Activity open(int page, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // The page type in the intent chooses which page WL_NomalActivity shows. The same number
        // is what pageOf reads back from a started intent.
        ActivityUtil.setPageType(intent, page);
        activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        // The idle call runs the work the page posted during setup before the test looks at it.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toastIs(final String text) throws Exception {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    View view(int id) {
        // Looks only inside the wf_activity_fm container where the routed page sits.
        return activity.findViewById(ViewIds.wf_activity_fm).findViewById(id);
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Ticks the terms box that the login and register pages ask for. */
    void agree() {
        ((CheckBox) view(ViewIds.login_checkbox)).setChecked(true);
    }

    /** Fills the register page (4) and sends it. */
    void register(String email, String nickname, String password, String again) {
        type(ViewIds.nomal_reg_username, email);
        type(ViewIds.nomal_reg_nickname, nickname);
        type(ViewIds.nomal_reg_password_01, password);
        type(ViewIds.nomal_reg_password_02, again);
        click(ViewIds.nomal_commit);
    }

    void passwordLogin(String name, String password) {
        type(ViewIds.nomal_login_username, name);
        type(ViewIds.nomal_login_password, password);
        click(ViewIds.nomal_login);
    }

    /** Clicks the "get code" button and reads the code that the stand-in server prints instead of sending an SMS. */
    static String codeSentBy(View button, String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The count is taken before the click, so only a toast shown afterwards can satisfy
            // the wait.
            final int toasts = ShadowToast.shownToastCount();
            button.performClick();
            // The code is exactly six digits after the phone number, as it appears in the server's
            // printed line.
            final Pattern p = Pattern.compile("code for " + phone + " is (\\d{6})");
            // the page has the server's answer too, so it can't come after the next request's
            waitFor(() -> p.matcher(printed.toString()).find() && ShadowToast.shownToastCount() > toasts
                    && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            Matcher m = p.matcher(printed.toString());
            return m.find() ? m.group(1) : null;
        } finally {
            // The real System.out is put back even if the wait times out.
            System.setOut(out);
        }
    }

    /** The name that the personal centre (the "me" tab, in a plain host) shows. */
    static String centreName() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        // lets the centre's own requests answer while its user is still the current one
        ThreadPoolExecutor requests = (ThreadPoolExecutor) RequestExecutor.pool;
        // The wait covers every request in the shared pool, not only the centre's, so requests
        // still pending from earlier pages also have to finish.
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        idle();
        return ((TextView) host.findViewById(ViewIds.aa_main_personal_name)).getText().toString();
    }

    /**
     * Turns a started intent back into the page number, to compare with the numbers given to open.
     */
    static int pageOf(Intent intent) {
        return ActivityUtil.getJumpType(intent);
    }
}
