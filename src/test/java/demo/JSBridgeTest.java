/*
 * Calls JSBridge's static entry points on a launched MainActivity. Effects are checked through the
 * splash dialog's views, the decor view tree, toasts, started intents and log lines. Replies to
 * the script are read as the last message under the ExportJavaFunction tag, and ad activity is
 * counted from messages under the ad tag. Some tests change static fields of JSBridge or
 * MainActivity and restore them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.union.ad.sdk.PlatformManager;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The script's calls, made as the engine makes them: JSBridge's static methods on the launched game. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * Reply body of a successful call, as in "showAdVideo:" + ONE.
     */
    static final String ONE = "{\"success\":1}";

    @BeforeClass
    public static void server() {
        stubserver.BackendServer.startAndConfigure();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the game and waits (at most 10 s) for the ad config, fetched on a background thread. */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Stops as soon as a config for the banner code exists, or after 200 polls; the final idle
        // runs callbacks posted during the last sleep.
        for (int i = 0; i < 200 && PlatformManager.getAdConfig(MainActivity.bannerCode) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        return c;
    }

    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    static int count(String tag, String msg) {
        return Collections.frequency(logs(tag), msg);
    }

    static String lastToJS() {
        List<String> l = logs("ExportJavaFunction");
        // The newest reply; throws an index exception if nothing was logged under that tag.
        return l.get(l.size() - 1);
    }

    /**
     * Depth-first search for a TextView whose text starts with the prefix. A match counts only if
     * isShown, meaning it and each ancestor are visible; otherwise the search goes on.
     */
    static boolean shown(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v.isShown();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The next activity started with that action (others, e.g. permission requests, are skipped). */
    static Intent started(Activity act, String action) {
        Intent i;
        // Precondition: an intent with that action was started.
        do i = shadowOf(act).getNextStartedActivity(); while (!action.equals(i.getAction()));
        return i;
    }

    /**
     * Reflective write to a long field of MainActivity; null as target sets a static field.
     */
    static void set(Object target, String field, long value) throws Exception {
        Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(target, value);
    }

    @Test
    public void splashFollowsTheScript() throws Exception {
        launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        assertTrue(splash.isShowing());
        JSBridge.setTips(new JSONArray("[\"tip A\",\"tip B\"]"));
        // The fraction is dropped, not rounded: 60.7 shows as 60%.
        JSBridge.loading(60.7);
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#00ff00");
        idle();
        assertEquals("tip B 60%", splash.mText.getText().toString());
        // Six-digit colours come back as ARGB ints with full alpha.
        assertEquals(0xffff0000, splash.mText.getCurrentTextColor());
        assertEquals(0xff00ff00, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        JSBridge.setFontColor("#fff"); // a form the parser refuses: the colours stay
        JSBridge.bgColor("#fff");
        idle();
        assertEquals(0xffff0000, splash.mText.getCurrentTextColor());
        assertEquals(0xff00ff00, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        JSBridge.showTextInfo(false);
        JSBridge.hideSplash();
        idle();
        assertEquals(View.GONE, splash.mText.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void bannerAndFeedFromTheScript() throws Exception {
        View decor = launch().get().getWindow().getDecorView();
        // The banner is already on screen after launch.
        assertTrue(shown(decor, "Banner ad"));
        JSBridge.closeBanner();
        idle();
        assertFalse(shown(decor, "Banner ad"));
        JSBridge.showBanner();
        idle();
        assertTrue(shown(decor, "Banner ad"));
        JSBridge.showFeed();
        JSBridge.showBanner(); // refused while the feed is up
        idle();
        assertTrue(shown(decor, "推广"));
        assertFalse(shown(decor, "Banner ad"));
        JSBridge.hideFeed();
        idle();
        assertFalse(shown(decor, "推广"));
        assertTrue(shown(decor, "Banner ad"));
        // Re-showing after a close or after the feed logs no new banner show; the launch one is
        // the only one.
        assertEquals(1, count("广告", "banner ad show"));
        // With ads off, closeBanner has no effect, so the banner stays visible.
        JSBridge.isAds = false;
        JSBridge.closeBanner();
        JSBridge.isAds = true;
        idle();
        assertTrue(shown(decor, "Banner ad"));
    }

    @Test
    public void bannerOncePerMinuteFeedOnEveryFourthCall() throws Exception {
        MainActivity act = launch().get();
        act.showBanner();
        idle();
        // The call right after launch adds no show, since a minute has not passed.
        assertEquals(1, count("广告", "banner ad show"));
        set(act, "bannerTimer", System.currentTimeMillis() - 61000);
        // The timer was moved 61 s back, just over a minute, so this call shows again.
        act.showBanner();
        idle();
        assertEquals(2, count("广告", "banner ad show"));
        for (int i = 0; i < 5; i++) act.showFeed();
        idle();
        // the feed shown at launch, then calls 1 and 5
        assertEquals(3, count("广告", "feed ad ready"));
    }

    @Test
    public void rewardedVideoAnswersTheScript() throws Exception {
        launch();
        JSBridge.showAdVideo();
        idle();
        // Reply after the video plays and closes.
        assertEquals("showAdVideo:" + ONE, lastToJS());
        MainActivity.videoCode = "no-such-code";
        JSBridge.showAdVideo();
        idle();
        // Restored before asserting, so a failed assertion cannot leave the bad code in the static
        // field for later tests.
        MainActivity.videoCode = "100000121";
        assertEquals("showAdVideo:{\"success\":0}", lastToJS());
        JSBridge.isAds = false;
        JSBridge.showAdVideo();
        JSBridge.isAds = true;
        // With ads off, the reply is success at once, without idling.
        assertEquals("showAdVideo:" + ONE, lastToJS());
    }

    @Test
    public void videoNotReadyToastsAndReloadsAtMostEachThreeSeconds() throws Exception {
        // Zeroing the static last load time lets the three-second gap count as already passed for
        // the next reload.
        final MainActivity act = launch().get();
        set(null, "videoLoadTime", 0);
        act.showRewardVideo(null); // plays; its close starts a reload
        new Handler(Looper.getMainLooper()).post(new Runnable() { // after the close, before that reload lands
            public void run() {
                act.showRewardVideo(null);
                act.showRewardVideo(null);
            }
        });
        idle();
        // Each not-ready call shows a toast, including the one that starts no load.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        // loads: at launch, after the close, and one of the two not-ready calls
        assertEquals(3, count("广告", "Video onAdReady"));
    }

    @Test
    public void interstitialShowsBothAdsAndReloadsTheFullVideo() throws Exception {
        launch();
        // Clears the launch logs so the reply and counts below belong to this call only.
        ShadowLog.clear();
        JSBridge.showInterAds();
        // The reply is logged synchronously, before any idle.
        assertEquals("showInterAds:" + ONE, lastToJS());
        idle();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Interstitial ad insert-pos-001"));
        assertEquals(1, count("广告", "insert ad show"));
        // closed after completion, then loaded again
        assertEquals(1, count("广告", "insert ad dismiss"));
        assertEquals(1, count("广告", "insert ad ready"));
    }

    @Test
    public void levelsSavedDataAndPolicy() throws Exception {
        MainActivity act = launch().get();
        // Level events are logged under their own tag in call order.
        JSBridge.startLevel("3");
        JSBridge.finishLevel("3");
        JSBridge.failLevel("4");
        // Read before and after a save: first empty, then the saved JSON as given.
        JSBridge.getSaveData();
        JSBridge.saveData("{\"coins\":5}");
        JSBridge.getSaveData();
        JSBridge.showPrivatePolicy();
        idle();
        assertEquals(Arrays.asList("level_start 3", "level_finish 3", "level_fail 4"), logs("UMGameAgent"));
        assertEquals(Arrays.asList("getSaveData:", "getSaveData:{\"coins\":5}"), logs("ExportJavaFunction"));
        // The policy page opens through an ACTION_VIEW intent carrying its URL.
        assertEquals("http://www.game-studio.example/private.html", started(act, Intent.ACTION_VIEW).getDataString());
    }
}
