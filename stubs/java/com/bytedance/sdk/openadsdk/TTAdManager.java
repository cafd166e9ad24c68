// Stand-in for the Pangle (TT) ad SDK (not served by any registry): every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                // Answers before loadSplashAd returns; the real SDK calls back later, after a
                // network request.
                listener.onError(-1, "no ad");
            }
        };
    }
}
