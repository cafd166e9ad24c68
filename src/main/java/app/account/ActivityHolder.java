/*
 * Keeps one shared instance, reached through the static field or getInstance, whose bindActivity
 * takes an activity and wraps it in a weak reference.
 */
package app.account;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {

        new WeakReference<>(activity);
    }

}
