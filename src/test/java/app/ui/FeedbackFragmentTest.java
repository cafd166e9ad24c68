/*
 * Checks the feedback page (5) against the server: the submit button's enabled state, the client's
 * minimum-length refusal and the thanks toasts. Only the signed-in test sees the reward toast and
 * a later balance check; the other opens the page without logging in.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import app.resource.ViewIds;

/** Page 5: feedback reaches the server and earns its reward once; an empty or short text is refused. */
public class FeedbackFragmentTest extends ProfileScreens {

    /**
     * Long enough to pass the page's minimum-length check, so both tests use it as the accepted
     * text.
     */
    static final String FEEDBACK = "希望书架可以按最近阅读排序，找书会方便很多，谢谢开发者。";

    @Test
    public void feedbackIsSentAndRewarded() throws Exception {
        // Signs in first because the reward, and the balance on page 27, belong to a signed-in
        // account.
        login("reader01", "read1234");
        open(5);
        assertTrue(shows(ViewIds.feedback_expalin, "说说你的想法"));
        type(ViewIds.ufb_content, FEEDBACK);
        click(ViewIds.commit_btn);
        assertTrue(toastIs("感谢反馈，10书券已到账"));
        // Runs the main looper's delayed tasks for two seconds; the page finishes only after a
        // delay, so asserting isFinishing at once would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        open(27);
        // The balance page shows 20 after the reward, so the count is read from the server after
        // the submit.
        assertTrue(shows(ViewIds.personal_give_point_num, "20"));
    }

    @Test
    public void emptyOrShortFeedbackIsRefused() throws Exception {
        open(5);
        // With no text the button starts disabled.
        assertFalse(view(ViewIds.commit_btn).isEnabled());
        type(ViewIds.ufb_content, "不好用");
        // Any text enables the button; the minimum length is checked only on click, by toast.
        assertTrue(view(ViewIds.commit_btn).isEnabled());
        click(ViewIds.commit_btn);
        assertTrue(toastIs("反馈内容不能少于20字哦"));
        type(ViewIds.ufb_content, FEEDBACK);
        click(ViewIds.commit_btn);
        // This test never logs in, and accepted feedback then gets a thanks toast without any
        // reward.
        assertTrue(toastIs("感谢您的反馈"));
    }
}
