/*
 * Runs three setup steps in a fixed order and nothing else. After init returns, AppContext,
 * PlugRegistry and the image loader are ready for any caller.
 */
package app.startup;

import android.app.Application;

import app.image.ImageLoader;
import app.init.AppPlugs;
import app.util.AppContext;

/**
 * First step of MainApplication.onCreate, in every process: the application context (which the
 * preferences and UserPrefs read), the host and token plugs that every request URL needs, and the
 * image loader that the screens call directly.
 */
public final class StartupInit {

    private StartupInit() {
    }

    public static void init(Application application) {
        // Runs first so that anything later that reads the application through AppContext finds it
        // set.
        AppContext.setup(application);
        AppPlugs.register();
        ImageLoader.init(application);
    }
}
