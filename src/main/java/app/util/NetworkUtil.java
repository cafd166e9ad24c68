/*
 * Answers whether the device has a connected network. Every factory method returns a new instance
 * holding the application context when there is one, and isConnected asks ConnectivityManager
 * about the active network on each call, so no answer is cached.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity check through ConnectivityManager. */
public final class NetworkUtil {

    private final Context context;

    private NetworkUtil(Context context) {
        // Holding the application context instead of an activity keeps the instance from holding
        // on to that activity; a context without an application context is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkUtil getInstance(Context context) {
        return new NetworkUtil(context);
    }

    public static NetworkUtil from(Context context) {
        return getInstance(context);
    }

    public static NetworkUtil get(Context context) {
        return getInstance(context);
    }

    public static NetworkUtil getNetworkInfo(Context context) {
        return getInstance(context);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isAvailable() {
        return isConnected();
    }
}
