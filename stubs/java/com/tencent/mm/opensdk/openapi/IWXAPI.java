// Stand-in for the WeChat open SDK. The served com.tencent.mm.opensdk:wechat-sdk-android cannot be
// loaded on the JVM that Robolectric runs on (its class files fail verification: VerifyError):
// the WeChat handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Declares only sendReq of the SDK's many methods.
 */
public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
