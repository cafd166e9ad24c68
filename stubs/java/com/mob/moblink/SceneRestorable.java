// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): an activity that receives a deep-link scene.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
