// Stand-in for the app-update library (not served by any registry): there is no update service,
// so a check finds no update and nothing happens.
package app.update;

import android.app.Activity;

public class UpdateHelper {

    public static void checkUpdate(Activity activity) {
    }
}
