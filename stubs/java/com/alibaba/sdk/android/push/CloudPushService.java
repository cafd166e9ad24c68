// Stand-in for the Aliyun push SDK (not served by any registry): the push service.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);
}
