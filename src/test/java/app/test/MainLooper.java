/*
 * Polls a condition while draining the main looper, so callbacks posted from worker threads get to
 * run.
 */
package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for the app: its requests answer on worker threads and call back on the main looper. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until the condition holds (then answers true); fails after ten seconds. */
    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        // The loop makes 400 tries with a 25 ms sleep between them, which is at least ten seconds
        // in all. It throws AssertionError and never returns false.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return true;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
