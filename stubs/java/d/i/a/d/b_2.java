// Stand-in for the LogUtils of the xUtils-2 style library (not served by any registry), under the
// obfuscated name the code calls: d() = a debug line in the log.
package d.i.a.d;

import android.util.Log;

public class b_2 {

    public static void d(String msg) {
        // The tag is fixed here, while xUtils' LogUtils derives it from the calling class and
        // method.
        Log.d("LogUtils", String.valueOf(msg));
    }
}
