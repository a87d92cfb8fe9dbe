/*
 * Robolectric tests of MainActivity beyond the first launch: lifecycle forwarding, the back key,
 * the branches of the update check and the first-run record. The launch, idle, logs, count and
 * started helpers come from JSBridgeTest. Most effects are checked through log lines that
 * ShadowLog captures under each component's tag, so clearing the log and reading it at the right
 * moment decides what a list holds.
 */
package demo;

import static demo.JSBridgeTest.count;
import static demo.JSBridgeTest.idle;
import static demo.JSBridgeTest.launch;
import static demo.JSBridgeTest.logs;
import static demo.JSBridgeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void server() {
        // Runs once before all tests of the class, so each test launches against a server that is
        // already up.
        stubserver.BackendServer.startAndConfigure();
    }

    /**
     * Counts the GameEngine log lines that start with init, used as the number of engine starts so
     * far; the update test expects 0 while offline and 1 after the settings result.
     */
    static int engineStarts() {
        int n = 0;
        for (String m : logs("GameEngine")) if (m.startsWith("init")) n++;
        return n;
    }

    @Test
    public void pauseAndResumeReachEngineControlCenterAndScript() throws Exception {
        ActivityController<MainActivity> c = launch();
        // Drops the launch output so the lists below hold only what pause and resume add; without
        // the clear, the exact-list checks would fail.
        ShadowLog.clear();
        c.pause();
        assertEquals(Arrays.asList("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()"), logs("ConchJNI"));
        c.resume();
        // Index 1 because the pause line from above is still entry 0.
        assertEquals("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()", logs("ConchJNI").get(1));
        // The engine and ControlCenter each see exactly pause, then resume, in that order.
        assertEquals(Arrays.asList("onPause", "onResume"), logs("GameEngine"));
        assertEquals(Arrays.asList("onPause", "onResume"), logs("ControlCenter"));
    }

    @Test
    public void backKeyGoesThroughTheSdkAndCancelKeepsTheGame() throws Exception {
        MainActivity act = launch().get();
        // The flag is set through a static method, so the finally block restores true for later
        // tests.
        VivoUnionSDK.setExitConfirms(false);
        try {
            // onKeyDown must return true to mark the key as consumed; it and onBackPressed each
            // reach the SDK exit call, which gives the count of 2 below.
            assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            act.onBackPressed();
            idle();
        } finally {
            VivoUnionSDK.setExitConfirms(true);
        }
        assertEquals(2, count("ECUnionSDK", "执行退出 vivo sdk接口..."));
        // The exit was not confirmed, so the game keeps running.
        assertFalse(act.isFinishing());
    }

    @Test
    public void updateCheckBranches() throws Exception {
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the connection can be restored once the settings come back.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the launch take the offline branch.
        shadowOf(net).setActiveNetworkInfo(null);
        // offline launch: no engine yet but the settings dialog; "是" opens the settings, their
        // result checks again and, online, IsHandleUpdateAPK=0 starts the engine
        MainActivity act = launch().get();
        assertEquals(0, engineStarts());
        // Pressing the positive button and then idling lets the settings intent be started before
        // it is looked up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = started(act, Settings.ACTION_WIRELESS_SETTINGS);
        shadowOf(net).setActiveNetworkInfo(online);
        // Delivers the settings result to the activity, which runs the check again, now online.
        shadowOf(act).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(1, engineStarts());
        // another IsHandleUpdateAPK value hands the check to AutoUpdateAPK
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        // A one-element array lets the anonymous callback store the value, because captured locals
        // must be effectively final.
        final Integer[] got = {null};
        act.checkApkUpdate(act, new ValueCallback<Integer>() {
            public void onReceiveValue(Integer v) { got[0] = v; }
        });
        // The value is read with no idle in between, so the callback must already have run before
        // checkApkUpdate returns.
        assertEquals(Integer.valueOf(1), got[0]);
        assertEquals(1, logs("AutoUpdateAPK").size());
        // offline again: "否" ends the game
        shadowOf(net).setActiveNetworkInfo(null);
        // Offline again, so the one-argument overload shows the dialog once more.
        act.checkApkUpdate(act);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
        // The count stays at 1, so declining did not start the engine a second time.
        assertEquals(1, engineStarts());
    }

    @Test
    public void firstRunIsRecordedOnce() throws Exception {
        MainActivity act = launch().get();
        SharedPreferences sp = act.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isCreate", false));
        long created = sp.getLong("createTime", 0);
        assertTrue(created > 0);
        // The pause makes a createTime rewritten from a clock differ from the first value; without
        // it an overwrite could go unnoticed.
        Thread.sleep(5);
        // A second launch reads the same user_info file; the unchanged createTime shows that only
        // the first run writes it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(created, sp.getLong("createTime", 0));
    }
}
