/*
 * Drives the daily sign-in page (page 40) through the ProfileScreens helpers: sign in, open the
 * page, then act on the sign button and on the popups it raises, reaching each one through
 * BasePopup.currentPopup. turnCard needs the sign button's click to make the card popup the
 * current one. Answers come back asynchronously, so each test polls with waitFor on the button
 * label or on popup.signInfo before it asserts, and moves the main looper forward by hand to run
 * the delayed reward step.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.popup.BasePopup;
import app.popup.SignCardPopup;
import app.popup.SignRulePopup;
import app.popup.SignSuccessPopup;
import app.resource.ViewIds;

/** Page 40: daily sign-in by turning a card, the reward, the rules; a second sign-in the same day is refused. */
public class FuliFragmentTest extends ProfileScreens {

    /**
     * Polls through waitFor until the button exists and shows exactly the given label. It returns
     * waitFor's result rather than throwing, so the callers must assert that it is true.
     */
    boolean signButtonIs(String text) throws Exception {
        return waitFor(() -> view(ViewIds.sign_commit) != null && text.equals(text(ViewIds.sign_commit)));
    }

    /**
     * The click has to come first: it makes the card popup BasePopup.currentPopup, and the cast
     * fails if any other popup is on top. The card id is looked up inside that popup, not in the
     * fragment.
     */
    SignCardPopup turnCard(int card) {
        click(ViewIds.sign_commit);
        SignCardPopup popup = (SignCardPopup) BasePopup.currentPopup;
        popup.findView(card).performClick();
        return popup;
    }

    @Test
    public void signInOnceADay() throws Exception {
        login("reader01", "read1234");
        open(40);
        assertTrue(signButtonIs("立即签到"));
        assertEquals("0", text(ViewIds.sign_day));
        click(ViewIds.sign_rule);
        assertTrue(BasePopup.currentPopup instanceof SignRulePopup);
        TextView rules = (TextView) BasePopup.currentPopup.findView(ViewIds.sign_rule_content);
        assertTrue(waitFor(() -> rules.getText().length() > 0));
        BasePopup.currentPopup.dismiss();

        SignCardPopup popup = turnCard(ViewIds.card2);
        assertTrue(waitFor(() -> popup.signInfo != null));
        assertEquals("10", popup.cardText2.getText().toString());
        // the card turns, then the reward shows after three seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(BasePopup.currentPopup instanceof SignSuccessPopup);
        assertTrue(signButtonIs("今日已签到"));
        assertEquals("1", text(ViewIds.sign_day));
        assertFalse(((Button) view(ViewIds.sign_commit)).isEnabled());

        // The button is disabled after signing, so it is enabled again by hand to make the page
        // send a second sign-in and show its refusal toast.
        view(ViewIds.sign_commit).setEnabled(true);
        turnCard(ViewIds.card0);
        assertTrue(toastIs("今天已经签到过了"));
    }

    @Test
    public void aSecondCardTappedBeforeTheAnswerSendsNoSecondSignIn() throws Exception {
        login("reader01", "read1234");
        open(40);
        assertTrue(signButtonIs("立即签到"));
        SignCardPopup popup = turnCard(ViewIds.card2);
        popup.findView(ViewIds.card0).performClick(); // before the first answer arrives
        // A second sign-in is caught only through the toast: had the early tap on card0 sent one,
        // its refusal would be the latest toast.
        assertTrue(waitFor(() -> popup.signInfo != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(BasePopup.currentPopup instanceof SignSuccessPopup);
        assertNotEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
