// Stand-in for MobTech's MobSDK and MobLink (not served by any registry): the base class of the app's Application, a plain Application.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
