// Stand-in for the Pangle (TT) ad SDK (not served by any registry): init succeeds, since it only sets
// the SDK up on the device, and there is never an ad to show (see TTAdManager).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Succeeds at once; context and config go unused here.
        if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
