// Stand-in for Umeng's common SDK set-up. The served com.umeng.umsdk:common cannot be loaded on the
// JVM that Robolectric runs on (its class files fail verification: VerifyError): nothing is set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
