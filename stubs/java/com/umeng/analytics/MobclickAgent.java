// Stand-in for Umeng analytics. The served com.umeng.umsdk:common cannot be loaded on the JVM that
// Robolectric runs on (its class files fail verification: VerifyError), so this one records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode { MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Has no effect here; in the real SDK it decides whether crashes are caught and reported.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
