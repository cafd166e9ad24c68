/*
 * Answers device questions for the app: one random identifier kept in ImeiStore and handed out
 * under several names, a seconds timestamp for the end of the current day, and the manufacturer,
 * model, language and OS release read from Build and Locale. Every identifier method goes through
 * getImei, so whichever of them is called first creates and stores the value.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import app.reader.model.ImeiStore;

/**
 * 设备信息。设备号是首次使用时生成的随机 UUID，保存在 ImeiStore，不需要电话权限；
 * imei、deviceId、uniqueId 都是它。
 */
public class DeviceInfo {

    public static String getImei() {
        // A stored empty string counts as missing, so it is replaced by a new UUID just as null
        // is.
        String imei = ImeiStore.getInstance().getImei();
        if (TextUtils.isEmpty(imei)) {
            imei = UUID.randomUUID().toString();
            ImeiStore.getInstance().setImei(imei);
        }
        return imei;
    }

    public static String getDeviceId() {
        return getImei();
    }

    /** Until when a support given now counts, in seconds since 1970: the end of today. */
    public static int getSupportExpiry() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Hour 24 is outside the day; the default lenient Calendar rolls it to 00:00 of the next
        // day, so a call at 15:20 yields the coming midnight. Milliseconds are left as they are
        // and dropped by the division by 1000.
        day.set(java.util.Calendar.HOUR_OF_DAY, 24);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        return (int) (day.getTimeInMillis() / 1000);
    }

    public static String getDeviceId(Context context) {
        return getImei();
    }

    public static String getUniqueId() {
        return getImei();
    }

    public static void initDeviceId(Context context) {
        // Forces the identifier to exist early; the context plays no part.
        getImei();
    }

    public static String getFirm() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSysLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }
}
