// Stand-in for the WeChat open SDK. The served com.tencent.mm.opensdk:wechat-sdk-android cannot be
// loaded on the JVM that Robolectric runs on (its class files fail verification: VerifyError):
// a request to open a page in WeChat; the handle declines it.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class OpenWebview {

    public static class Req extends BaseReq {
        public String url;
    }
}
