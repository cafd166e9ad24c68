// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): told of restored deep-link scenes.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {
    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
