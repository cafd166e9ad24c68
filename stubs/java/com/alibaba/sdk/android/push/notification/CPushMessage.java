// Stand-in for the Aliyun push SDK (not served by any registry): a pushed message (none arrives).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
