/*
 * Every put and set method stores its int under the one key KEY_PAGE_TYPE, so an intent carries a
 * single value and a later call overwrites an earlier one whatever its name. All the open and
 * close helpers end in the same fade-in, fade-out override, and no helper here starts or finishes
 * an activity.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

/** The page-type extra that WL_NomalActivity routes on, and the transitions played when a page opens or closes. */
public final class ActivityUtil {

    /**
     * Read back by getJumpType; any int written by the helpers below lands under this key.
     */
    public static final String KEY_PAGE_TYPE = "key_page_type";

    private ActivityUtil() {
    }

    public static void putPageType(Intent intent, int type) {
        intent.putExtra(KEY_PAGE_TYPE, type);
    }

    public static void setPageType(Intent intent, int type) {
        putPageType(intent, type);
    }

    public static void setJumpType(Intent intent, int type) {
        putPageType(intent, type);
    }

    /**
     * putPosition, putAnimType and putLoginCode also write the page type; for example,
     * putPosition(intent, 3) followed by getJumpType gives 3.
     */
    public static void putPosition(Intent intent, int type) {
        putPageType(intent, type);
    }

    public static void putAnimType(Intent intent, int type) {
        putPageType(intent, type);
    }

    public static void putLoginCode(Intent intent, int type) {
        putPageType(intent, type);
    }

    /**
     * -1 stands for no intent or no stored value, so a caller cannot tell those cases apart from a
     * stored page type of -1.
     */
    public static int getJumpType(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(KEY_PAGE_TYPE, -1);
    }

    /** Played right after startActivity. */
    public static void playOpenAnim(Activity activity) {
        if (activity != null) {
            // overridePendingTransition applies to the transition just requested, which is why it
            // must come directly after startActivity. A null activity is skipped.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * applyTransition and the five methods after it only call playOpenAnim.
     */
    public static void applyTransition(Activity activity) {
        playOpenAnim(activity);
    }

    public static void overrideTransition(Activity activity) {
        playOpenAnim(activity);
    }

    public static void applyEnterAnimation(Activity activity) {
        playOpenAnim(activity);
    }

    public static void applyStartTransition(Activity activity) {
        playOpenAnim(activity);
    }

    public static void afterStartActivity(Activity activity) {
        playOpenAnim(activity);
    }

    public static void applyEnterAnim(Activity activity) {
        playOpenAnim(activity);
    }

    /** Played right after finish. */
    public static void playCloseAnim(Activity activity) {
        if (activity != null) {
            // Uses the same fade pair as playOpenAnim, so the two differ only in name.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void applyExitAnim(Activity activity) {
        playCloseAnim(activity);
    }

    public static void exitAnim(Activity activity) {
        playCloseAnim(activity);
    }

    public static void onClose(Activity activity) {
        playCloseAnim(activity);
    }

    public static void closePage(Activity activity) {
        playCloseAnim(activity);
    }

    public static void close(Activity activity) {
        playCloseAnim(activity);
    }

    public static void afterFinish(Activity activity) {
        playCloseAnim(activity);
    }

    /**
     * Like the methods around it, finishActivity, finishAll, trackPage and openBookshelf only play
     * the close transition; they do not finish, track or open anything.
     */
    public static void finishActivity(Activity activity) {
        playCloseAnim(activity);
    }

    public static void finishAll(Activity activity) {
        playCloseAnim(activity);
    }

    public static void trackPage(Activity activity) {
        playCloseAnim(activity);
    }

    public static void openBookshelf(Activity activity) {
        playCloseAnim(activity);
    }
}
