/*
 * Looks both folders up from the given context on every call and stores nothing, so any context of
 * the app can be passed.
 */
package app.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders that the settings page measures and clears.
 */
public class CacheDirs {

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Null when no external storage is mounted.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
