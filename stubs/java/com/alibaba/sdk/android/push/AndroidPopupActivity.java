// Stand-in for the Aliyun push SDK (not served by any registry): the activity that a vendor-channel
// notification opens; nothing is pushed, so onSysNoticeOpened is never called.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
