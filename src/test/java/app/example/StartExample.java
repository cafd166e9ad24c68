/*
 * Boots the whole app under Robolectric against StubServer and follows it screen by screen. Each
 * step either accepts the showing dialog or runs the current activity until it starts another one,
 * which is then built from that intent. After at most four steps, the last screen runs for
 * example.seconds more. The texts of its visible views are printed, and its decor view is drawn
 * into a PNG. The server is stopped in a finally block, even when a step throws.
 */
package app.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.init.MainApplication;
import app.resource.ViewIds;
import com.prinetra.main.WL_SplashActivity;
import stubs.server.StubServer;

/**
 * Starts the program as a person would, with Robolectric as its host: the stand-in server, then the
 * launcher activity, the privacy policy accepted once its countdown ends, and each screen it moves on
 * to, kept running for a while. Prints the texts the last screen shows and writes a PNG of its window.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false [-Dexample.seconds=5]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The port comes from the example.port system property, and is 0 when it is not set.
        StubServer.useAsProxy(StubServer.start(Integer.getInteger("example.port", 0)));
        // Robolectric's process is not named after the package, so the app's main-process branch is taken here.
        MainApplication.application = RuntimeEnvironment.getApplication();
        // The storage and phone-state permissions are granted before launch, so the app's
        // permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        try {
            Activity activity = Robolectric.buildActivity(WL_SplashActivity.class).setup().get();
            // There are four steps at most, and a step spent on the dialog counts as one. A step
            // with no new activity within 15 seconds ends the loop early.
            for (int step = 0; step < 4; step++) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the policy's countdown
                    // The commit button is clicked only after the looper clock has moved past the
                    // countdown, and then the same step index is used again to look for the next
                    // screen.
                    dialog.findViewById(ViewIds.xm_dialog_commit).performClick();
                    continue;
                }
                Intent next = run(activity, 15);
                if (next == null) {
                    break;
                }
                // The next activity is built from its own started intent, so whatever extras the
                // previous screen put in it reach the new screen.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // A start request made during this final run is not followed; the screen that is
            // reported is the current one.
            run(activity, Integer.getInteger("example.seconds", 5));
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("example.png", "target/app-screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: " + png.getAbsolutePath());
        } finally {
            StubServer.stop();
        }
    }

    /** Keeps the activity going (its requests answer on other threads); returns the next activity it starts. */
    private static Intent run(Activity activity, int seconds) throws InterruptedException {
        // The deadline is wall-clock time. Each pass advances the main looper by 100 ms of virtual
        // time, then sleeps 50 ms of real time so that answers on worker threads can post back.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void printTexts(View view) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
