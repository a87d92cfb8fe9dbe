/*
 * Each simulated second steps the main looper clock, while a short real sleep lets background
 * threads respond. The view tree of the window, and of every dialog still showing, is printed at
 * seconds 3 and 20.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.BackendServer;

/**
 * The start command (README), not a test: launches MainActivity through the manifest's
 * Application with the server replacement on localhost, lets about 20 s of app time pass and
 * prints the app's log and what the screen holds. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @BeforeClass
    public static void startServer() {
        BackendServer.startAndConfigure();
    }

    @Test
    public void launch() throws Exception {
        // Routes Robolectric's captured log to standard output, so the app's log appears between
        // the screen dumps.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int second = 1; second <= 20; second++) {
            // Only 100 ms of real time per simulated second, so network replies may land a step
            // later than in a real run.
            Thread.sleep(100); // real time for the background network threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (second == 3 || second == 20) {
                System.out.println("===== screen after " + second + " s =====");
                dump(activity.getWindow().getDecorView(), "");
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("-- dialog " + dialog.getClass().getName());
                        dump(dialog.getWindow().getDecorView(), "  ");
                    }
                }
            }
        }
    }

    /**
     * Prints one line per view: class, laid-out size, and quoted text for a TextView, then its
     * children indented two more spaces. A view that is not VISIBLE prints as hidden and its
     * subtree is skipped.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + " (hidden)");
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
                + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
