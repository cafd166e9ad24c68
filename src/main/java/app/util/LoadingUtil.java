/*
 * Shows or hides a dialog only when that makes sense: the dialog must exist, be in the opposite
 * state, and not belong to an activity that is finishing.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses a loading dialog while its activity is alive. */
public final class LoadingUtil {

    private LoadingUtil() {
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity turns up; a dialog
     * whose context leads to no Activity counts as alive.
     */
    private static boolean isAlive(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog)) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog)) {
            dialog.dismiss();
        }
    }
}
