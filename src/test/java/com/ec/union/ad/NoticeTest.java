/*
 * Tests the notice dialog the SDK schedules after the first activity, advancing the main looper
 * clock instead of waiting in real time. The first test uses the notice from the fetched
 * configuration. The second drives the notice Entry directly with init parameters that finish the
 * activity on confirm and allow one showing only.
 */
package com.ec.union.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ec.union.ad.sdk.PlatformManager;
import com.ec.union.notice.Entry;
import com.ec.union.notice.NoticeUt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @BeforeClass
    public static void server() {
        stubserver.BackendServer.startAndConfigure();
    }

    /** The notice is scheduled by the first activity of the process only; each test is a new "process". */
    @Before
    public void firstActivity() throws Exception {
        // Reflection because the flag is private; it is static, so the value is set with a null
        // target.
        Field f = Entry.class.getDeclaredField("isInitCreate");
        f.setAccessible(true);
        f.set(null, true);
        NoticeUt.localJsObj = null;
    }

    /**
     * Advances the looper clock by the given seconds and runs each task falling due; 0 runs only
     * what is already due, such as a dismissal posted by a click.
     */
    static void idleFor(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void cachedNoticeShows15sAfterTheFirstActivity() throws Exception {
        AdSdkTest.awaitConfig();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.onActivityCreate(a);
        // At 14 s nothing has shown; the next second crosses the 15 s delay.
        idleFor(14);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleFor(1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏公告", shadowOf(d).getTitle().toString());
        assertEquals("欢迎来到游戏，祝您游戏愉快！", shadowOf(d).getMessage().toString());
        assertEquals("我知道了", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(d.isShowing());
        // Confirming this notice only closes it; the activity keeps running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void initParamsNoticeExitsOnConfirmAndShowsOnce() throws Exception {
        AdSdkTest.awaitConfig();
        Entry e = new Entry();
        e.mContext = RuntimeEnvironment.getApplication();
        e.mInitParams = new JSONObject("{\"is_show_notice\":true,\"is_exit_game\":true,\"is_only_one\":true,"
                + "\"title\":\"维护通知\",\"content\":\"停服维护\",\"confirm_text\":\"退出\"}");
        e.onApplicationCreate();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        e.onActivityCreate(a);
        idleFor(15);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("维护通知", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // With the exit flag set, confirming finishes the activity.
        assertTrue(a.isFinishing());

        // Resets the first-activity state so a new activity schedules the notice again; the
        // show-once flag must still keep a second dialog from appearing.
        firstActivity();
        e.onActivityCreate(Robolectric.buildActivity(Activity.class).setup().get());
        idleFor(15);
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }
}
