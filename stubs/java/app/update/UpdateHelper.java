// Stand-in for the app-update library (not served by any registry): there is no update service,
// so a check finds no update and tells the user so in a toast.
package app.update;

import android.app.Activity;
import android.widget.Toast;

public class UpdateHelper {

    public static void checkUpdate(Activity activity) {
        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
