package app.startup;

import android.app.Application;

import app.init.AppPlugs;
import app.util.AppContext;

/**
 * First step of MainApplication.onCreate, in every process: the application context (which the
 * preferences and UserPrefs read) and the host and token plugs that every request URL needs.
 */
public final class StartupInit {

    private StartupInit() {
    }

    public static void init(Application application) {
        AppContext.setup(application);
        AppPlugs.register();
    }
}
