/*
 * Has a private constructor and one static method with an empty body, so calling register never
 * has any effect.
 */
package app.init;

import android.app.Activity;

/**
 * Push registration asked for by the main screen. The device registers with the push service in
 * MainApplication.initServices, once the privacy policy is accepted, so there is nothing left to
 * register per activity.
 */
public final class PushHelper {

    private PushHelper() {
    }

    public static void register(Activity activity) {
    }
}
