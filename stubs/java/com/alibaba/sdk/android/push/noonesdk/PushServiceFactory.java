// Stand-in for the Aliyun push SDK (not served by any registry): there is no push service, so
// registration and tag binding answer onFailed and nothing is ever pushed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            // Fails at once on the caller's thread; the real SDK answers later.
            callback.onFailed("-1", "push unavailable");
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            callback.onFailed("-1", "push unavailable");
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
