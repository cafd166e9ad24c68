/*
 * A static holder filled once by setup and read by the four getters, which all return the same
 * object. Until setup runs, the getters return null and getScreenWidth throws. The other methods
 * are separate lookups against the package manager or against input text, and the last four all
 * give the same answer as the analytics switch.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.analytics.AnalyticsHelper;

/** Holds the Application for code that has no Context at hand, plus a few app and device queries. */
public final class AppContext {

    private static Application application;

    private AppContext() {
    }

    public static void setup(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }

    public static Application get() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    /** The channel name from the manifest meta-data "UMENG_CHANNEL", or "" when none is set. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric meta-data comes back as a number object, so String.valueOf turns, for
            // example, the number 360 into "360" instead of casting it to String.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        // Reads the held application's display metrics, so setup must have run first.
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * isInstalled is another name for isAppInstalled.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static void openApp(Context context, String packageName) {
        // A package with no launcher entry gives a null intent, and then nothing opens. NEW_TASK
        // is added because the context may be the application, and starting an activity from a
        // context that is not an activity needs that flag.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        // matches tests the whole string. "12345678901" passes, while the ten-digit "1234567890"
        // and "+8612345678901" both fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Whether the analytics events may be recorded (the gate for the access_* and START_APP events). */
    public static boolean shouldTrack(Context context) {
        return AnalyticsHelper.isEnabled(context);
    }

    /**
     * shouldReportStart, isPayEnabled and isAccessLogin all return the same answer as shouldTrack.
     */
    public static boolean shouldReportStart(Context context) {
        return shouldTrack(context);
    }

    public static boolean isPayEnabled(Context context) {
        return shouldTrack(context);
    }

    public static boolean isAccessLogin(Context context) {
        return shouldTrack(context);
    }
}
