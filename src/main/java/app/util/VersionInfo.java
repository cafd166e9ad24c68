/*
 * Reads this package's versionCode through PackageManager with the context from AppContext, and
 * passes channel lookups on to AppContext.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号与渠道
 */
public class VersionInfo {

    public static int getVersionCode() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields 0, and getVersion then returns "0".
            return 0;
        }
    }

    public static String getVersion() {
        return String.valueOf(getVersionCode());
    }

    public static String getChannel(Context context) {
        return AppContext.getChannel(context);
    }
}
