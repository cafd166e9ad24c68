// Stand-in for the Aliyun push SDK (not served by any registry): a vendor push channel; nothing registers.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
