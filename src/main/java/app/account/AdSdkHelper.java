package app.account;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.resource.ResourceIds2;

/**
 * Helper class responsible for initializing and configuring the
 * TT ad SDK.  Uses a static flag to guard against
 * multiple initializations.
 */
public class AdSdkHelper {
    public static boolean adInitialized;

    /**
     * Initialize the TT ad SDK if it has not already been initialized.
     * @param context The context.
     * @param callback Callback to notify on success/failure.
     */
    public static void initAds(Context context, final TTAdSdk.InitCallback callback) {
        // The flag is set only in success. After a failure, or while an init is still pending,
        // another call starts init again.
        if (!adInitialized) {
            TTAdSdk.init(context, buildAdConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The caller's success runs before the flag is set, so adInitialized still
                    // reads false inside it.
                    callback.success();
                    setAdInitialized(true);
                }

                @Override
                public void fail(int i, String s) {
                    callback.fail(i, s);
                }
            });
        } else {
            callback.success();
        }
    }

    /**
     * Build the ad configuration (appId and other options).
     */
    public static TTAdConfig buildAdConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .useTextureView(true)
                .appName(context.getString(ResourceIds2.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    /**
     * Returns the SDK's ad manager.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Initialize ads and invoke callback when done.
     */
    public static void initAdsWithCallback(Context context, TTAdSdk.InitCallback callback) {
        initAds(context, callback);
    }

    /**
     * Set the initialized flag manually.
     */
    public static boolean setAdInitialized(boolean initialized) {
        // Returns the value passed in, not the previous state.
        adInitialized = initialized;
        return initialized;
    }
}
