// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): no deep link is ever restored, so the listener is kept and never called.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public class MobLink {
    public static RestoreSceneListener listener;

    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        listener = restoreSceneListener;
    }

    /**
     * Ignores the intent, which MobLink reads scenes from.
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
