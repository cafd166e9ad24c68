// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): a deep-link scene (none arrives).
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params = new HashMap<String, Object>();

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
