/*
 * Base for the personal-centre page tests: it initialises the app before each test and adds thin
 * helpers over AccountScreens for logging in through Requests and polling a view's text.
 */
package app.ui;

import app.test.Requests;

import static app.test.MainLooper.waitFor;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.startup.StartupInit;

/** The personal centre's pages, opened as a signed-in user of the stand-in server. */
public abstract class ProfileScreens extends AccountScreens {

    @Before
    public void startApp() {
        StartupInit.init(RuntimeEnvironment.getApplication());
    }

    void login(String name, String password) throws Exception {
        Requests.login(name, password);
    }

    String text(int id) {
        // Precondition: the view must be a TextView, or the cast throws.
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    boolean shows(final int id, final String text) throws Exception {
        // Polls until the view exists and shows exactly this text, returning false if the wait
        // runs out.
        return waitFor(() -> view(id) != null && text.equals(text(id)));
    }
}
