// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): the privacy consent goes nowhere.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
