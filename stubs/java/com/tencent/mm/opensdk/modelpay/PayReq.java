// Stand-in for the WeChat open SDK. The served com.tencent.mm.opensdk:wechat-sdk-android cannot be
// loaded on the JVM that Robolectric runs on (its class files fail verification: VerifyError):
// a payment request; the handle declines it.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
