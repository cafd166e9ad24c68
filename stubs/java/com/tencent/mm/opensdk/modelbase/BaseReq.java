// Stand-in for the WeChat open SDK. The served com.tencent.mm.opensdk:wechat-sdk-android cannot be
// loaded on the JVM that Robolectric runs on (its class files fail verification: VerifyError):
// a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

/**
 * Declares no transaction, openId, getType or checkArgs, all of which the SDK's class has.
 */
public abstract class BaseReq {
}
