/*
 * Debug logging tagged with the caller's simple class name, prefixed and switched on or off
 * through static fields.
 */
package reader.log;

import android.util.Log;

public class Logger {
	public static boolean enabled = true;

	public static String tag = "wf_log:";

	public static final void log(Object target, String msg) {
		if (enabled) {
			Log.d(target.getClass().getSimpleName(), tag + msg);
		}
	}
}
