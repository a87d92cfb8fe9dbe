/*
 * Launches MainActivity once under Robolectric, with the backend from BackendServer already
 * running, and checks what the launch leaves behind: the application class, the splash dialog, the
 * first content view, the first-run record in user_info and the login log line.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.union.ecu.pub.ECApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs this once before any test of the class, so the server is up before the
        // first activity is built.
        BackendServer.startAndConfigure();
    }

    @Test
    public void launchShowsSplashAndGameAndLogsIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ECApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that launch posted to the main looper, so the checks below see their
        // effects and not the state before them.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Game engine stand-in"));
        SharedPreferences userInfo = activity.getSharedPreferences("user_info", 0);
        // Both values must be written; the defaults false and 0 make an unwritten preference fail
        // the check.
        assertTrue(userInfo.getBoolean("isCreate", false) && userInfo.getLong("createTime", 0) > 0);
        // ShadowLog keeps every Log call of the test, so the login result is checked through the
        // log output under tag login.
        assertTrue(ShadowLog.getLogsForTag("login").toString().contains("openId=local-open-id"));
    }
}
