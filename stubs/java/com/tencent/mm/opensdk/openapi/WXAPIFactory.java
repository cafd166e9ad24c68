// Stand-in for the WeChat open SDK. The served com.tencent.mm.opensdk:wechat-sdk-android cannot be
// loaded on the JVM that Robolectric runs on (its class files fail verification: VerifyError):
// the app itself checks that WeChat (com.tencent.mm) is installed; this handle logs each request
// handed to it (tag WXAPI) and declines it, so nothing is ever paid or signed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    /**
     * Ignores context and appId; every handle behaves the same.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "declined " + req.getClass().getName());
                return false;
            }
        };
    }
}
