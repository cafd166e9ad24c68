/*
 * Shows a short toast from any thread: on the main thread it is made at once, elsewhere it is
 * posted to the main looper. Every named variant ends in show(boolean, String), and the
 * one-argument forms pass false.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts from any thread; the boolean of the two-argument forms tells success from failure. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(boolean success, final String message) {
        // Empty or null messages and a missing application context are dropped silently, so
        // callers need no checks of their own.
        if (TextUtils.isEmpty(message) || AppContext.getContext() == null) {
            return;
        }
        // Toast needs a Looper on the calling thread, so background callers post the work to the
        // main looper instead of making the toast here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String message) {
        show(false, message);
    }

    public static void showToast(boolean success, String message) {
        show(success, message);
    }

    public static void showToast(String message) {
        show(false, message);
    }

    public static void showResult(boolean success, String message) {
        show(success, message);
    }

    public static void showMessage(boolean success, String message) {
        show(success, message);
    }

    public static void showMessage(String message) {
        show(false, message);
    }

    public static void showText(String message) {
        show(false, message);
    }

    public static void showNetworkError(String message) {
        show(false, message);
    }

    public static void showNoNetwork(String message) {
        show(false, message);
    }

    public static void showNoNetworkToast(String message) {
        show(false, message);
    }

    public static void showDebug(String message) {
        show(false, message);
    }
}
