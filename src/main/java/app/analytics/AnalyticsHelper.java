/*
 * Keeps one static switch for the whole process: init turns it on when it is given an application,
 * and after that every event call writes the event name to the debug log under the tag
 * "Analytics".
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * The one analytics wrapper: init runs with the deferred services once the privacy policy is accepted,
 * and events are recorded only after that. No analytics SDK key is configured, so events go to the log.
 */
public final class AnalyticsHelper {

    private static final String TAG = "Analytics";

    private static boolean enabled;

    private AnalyticsHelper() {
    }

    public static void init(Application application, String appKey, String channel) {
        // Only whether an application was passed matters; a later call with null turns recording
        // off again.
        enabled = application != null;
    }

    public static boolean isEnabled(Context context) {
        return enabled;
    }

    public static void trackEvent(String event) {
        if (enabled) {
            Log.d(TAG, event);
        }
    }

    public static void recordEvent(String event) {
        // recordEvent and onEvent only forward to trackEvent.
        trackEvent(event);
    }

    public static void onEvent(String event) {
        trackEvent(event);
    }
}
