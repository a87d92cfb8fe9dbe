/*
 * Robolectric tests of the ad SDK against the local stub backend: the configuration fetch and its
 * cache, platform start errors, and the banner, feed, rewarded-video and interstitial flows
 * through ECAd. Each test gives ECAd a Rec that logs callbacks as strings, then polls with await.
 * await sleeps in real time so background fetches progress, and idles the main looper so their
 * posted callbacks run. Several tests read or seed the cached configuration in shared preferences
 * under cacheKey. Later assertions rely on PlatformManager's static state having reached ready
 * through awaitConfig or a fresh onApplicationCreate.
 */
package com.ec.union.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.PlatformManager;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdInitListener;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.vivoad.Entry;
import com.ec.union.vivoad.Feed;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.banner.BannerAdParams;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Ad codes passed to showAd and loadAd; each test pairs one with the matching ECAdType, and a
     * code must be in the served config, since an unknown code fails.
     */
    static final String BANNER = "100000119", FEED = "100000120", VIDEO = "100000121", FULL = "100000122", INSERT = "100000159";

    @BeforeClass
    public static void server() {
        // Runs once before any test, so the SDK's configuration fetch has a server to answer it.
        stubserver.BackendServer.startAndConfigure();
    }

    /**
     * Records every callback in arrival order, so tests can assert exact sequences; failures keep
     * the error message so a test can match part of it.
     */
    static class Rec implements IECAdListener {
        final List<String> ev = new ArrayList<>();
        public void onAdShow() { ev.add("show"); }
        public void onAdFailed(ECAdError e) { ev.add("failed:" + e.getErrorMsg()); }
        public void onAdReady() { ev.add("ready"); }
        public void onAdClick() { ev.add("click"); }
        public void onAdDismissed() { ev.add("dismissed"); }
        public void onAdReward() { ev.add("reward"); }
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 s in all. The real sleep lets background
     * threads progress, and idling the main looper runs whatever they posted there. The final
     * assertTrue turns a timeout into a test failure instead of a silent return.
     */
    static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static void awaitConfig() throws InterruptedException {
        // A one-element array, because the anonymous Runnable can only change a captured local
        // through a reference.
        final boolean[] ready = {false};
        // The flag is set once PlatformManager runs the queued task, which the tests take as the
        // point where the configuration is usable.
        PlatformManager.runWhenReady(new Runnable() {
            public void run() { ready[0] = true; }
        });
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return ready[0]; }
        });
    }

    /**
     * Appends the int 1 to the package name, e.g. "com.x" becomes "com.x1", and passes it to
     * Ut.getSHA; the result is the preference key the cached configuration lives under, which
     * tests both read and seed.
     */
    static String cacheKey() {
        return Ut.getSHA(RuntimeEnvironment.getApplication().getPackageName() + 1);
    }

    /**
     * Standard Base64 of the UTF-8 bytes; used for the q3 field of a seeded configuration, which
     * carries a platform's init parameters.
     */
    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    Activity activity() {
        // setup() takes the new activity through create, start and resume, so its content view
        // exists for ads to attach to; each call gives a separate instance.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the last child of the content frame, assuming the ad under test added the most recent
     * view.
     */
    static ViewGroup box(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void configIsFetchedKeptAsReceivedAndPlatformsStart() throws Exception {
        // Waiting first ensures the fetch finished and its response was written to the cache
        // before it is read.
        awaitConfig();
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences(Ut.deCode("BAEmBAYNAA=="), 0).getString(cacheKey(), "");
        String file = new String(Files.readAllBytes(Paths.get("stubs/data/adconfig.json")), StandardCharsets.UTF_8);
        // Both sides are parsed and re-serialized by JSONObject, so whitespace in the file does
        // not matter; the stored value must decode to the same content the backend serves.
        assertEquals(new JSONObject(file).toString(), new JSONObject(Ut.decry_RC4_string(kept)).toString());
        assertTrue(Arrays.asList(PlatformManager.getPermissions()).contains("android.permission.READ_PHONE_STATE"));
        // A null start error means the notice platform started without reporting a failure.
        assertNull(PlatformManager.getStartError("notice"));
    }

    @Test
    public void vivoadReports111WithoutAppIdAnd112WithoutItsSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        // The class loader has the bootstrap loader as parent and no classes of its own, so the
        // channel SDK's classes cannot be found through this context.
        ContextWrapper noSdk = new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) { };
            }
        };
        // A missing appId key and an empty appId must both give 111; an appId with the SDK
        // unreachable gives 112.
        Object[][] cases = {{app, "{}"}, {app, "{\"appId\":\"\"}"}, {noSdk, "{\"appId\":\"a1\"}"}};
        for (Object[] c : cases) {
            Entry e = new Entry();
            e.mContext = (android.content.Context) c[0];
            e.mInitParams = new JSONObject((String) c[1]);
            e.mInitListener = new IECAdInitListener() {
                public void onSuccess() { codes.add(0); }
                public void onFail(ECAdError err) { codes.add(err.getErrorCode()); }
            };
            e.onApplicationCreate();
        }
        // Checked without waiting, so each onApplicationCreate must report to its listener before
        // it returns.
        assertEquals(Arrays.asList(111, 111, 112), codes);
    }

    @Test
    public void cachedConfigIsUsedFirstThenTheFreshOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = activity();
        // Seeds a cached config: vivoad gets init params with an empty appId, a second platform
        // has no Entry class, the banner code maps to vivoad and code 1 to the missing platform.
        String cfg = "{\"data\":{\"q\":[{\"q1\":\"vivoad\",\"q3\":\"" + b64("{\"appId\":\"\"}") + "\"},{\"q1\":\"Nosuch\",\"q3\":\"\"}],"
                + "\"ads\":{\"" + BANNER + "\":{\"sdk\":\"vivoad\"},\"1\":{\"sdk\":\"nosuch\"}}}}";
        // Stored in the form the config test reads back: Ut.rc4 on the bytes, then Base64, under
        // cacheKey.
        app.getSharedPreferences(Ut.deCode("BAEmBAYNAA=="), 0).edit()
                .putString(cacheKey(), Base64.getEncoder().encodeToString(Ut.rc4(cfg.getBytes(StandardCharsets.UTF_8)))).commit();
        PlatformManager.onApplicationCreate(app);
        Rec banner = new Rec(), other = new Rec();
        ECAd ad = new ECAd(a, banner, ECAdType.BANNER);
        ad.showAd(BANNER);
        new ECAd(a, other, ECAdType.BANNER).showAd("1");
        // These failures are the first events and arrive without waiting, so showAd reports a
        // platform start error synchronously.
        assertTrue(banner.ev.toString(), banner.ev.get(0).contains("platform vivoad failed to start") && banner.ev.get(0).contains("111"));
        assertTrue(other.ev.toString(), other.ev.get(0).contains("platform nosuch has no Entry class"));
        // Once the fetched config replaces the cached one, vivoad restarts with the server's
        // parameters and its start error clears; showing again through the same ECAd then
        // succeeds.
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return PlatformManager.getStartError("vivoad") == null; }
        });
        ad.showAd(BANNER);
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return banner.ev.contains("show"); }
        });
    }

    @Test
    public void bannerShowsAlongTheBottomAndHides() throws Exception {
        Activity a = activity();
        Application app = RuntimeEnvironment.getApplication();
        // Removes any cache left by earlier tests, so showAd is issued before any config exists.
        app.getSharedPreferences(Ut.deCode("BAEmBAYNAA=="), 0).edit().clear().commit();
        PlatformManager.onApplicationCreate(app); // no config until the fetch is delivered
        Rec rec = new Rec();
        ECAd banner = new ECAd(a, rec, ECAdType.BANNER);
        banner.showAd(BANNER);
        ViewGroup content = a.findViewById(android.R.id.content);
        // Counted after showAd returns; once the show callback fires, exactly one more child is
        // expected.
        int before = content.getChildCount();
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return rec.ev.contains("show"); }
        });
        assertEquals(before + 1, content.getChildCount());
        ViewGroup box = box(a);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) box.getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        // The banner view's tag carries the BannerAdParams it was built with, whose refresh
        // interval must be 45 s.
        assertEquals(45, ((BannerAdParams) box.getChildAt(0).getTag()).getRefreshIntervalSeconds());
        // Hiding and showing toggle the container box itself; the box is not removed.
        banner.setVisibility(false);
        assertEquals(View.GONE, box.getVisibility());
        banner.setVisibility(true);
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void feedBuildsItsViewOnceSizedByItsParams() throws Exception {
        Activity a = activity();
        Rec rec = new Rec();
        ECAd feed = new ECAd(a, rec, ECAdType.FEED);
        feed.showAd(FEED);
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return rec.ev.contains("ready"); }
        });
        ViewGroup box = box(a);
        // The feed sits two levels inside the box: a wrapper, then the host holding the image at
        // index 0 and a label at index 1.
        ViewGroup host = (ViewGroup) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
        ImageView img = (ImageView) host.getChildAt(0);
        // The image is set after the ready callback, so its drawable is awaited separately.
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return img.getDrawable() != null; }
        });
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.getLayoutParams();
        // Width is 80% of the screen width and height half of that; the bottom margin is 10% of
        // the height left over. For a 320 x 470 px screen: width 256, height 128, margin
        // (int)((470 - 128) * 0.1) = 34.
        int w = (int) (dm.widthPixels * (80f / 100));
        assertEquals(w, lp.width);
        assertEquals((int) (w / 2f), lp.height);
        assertEquals((int) ((dm.heightPixels - lp.height) * (10f / 100)), lp.bottomMargin);
        assertEquals("推广", ((TextView) host.getChildAt(1)).getText().toString());
        feed.setVisibility(false);
        assertEquals(View.GONE, box.getVisibility());
        feed.setVisibility(true);
        // Showing again reuses the same host view instead of rebuilding it.
        assertSame(host, ((ViewGroup) box.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void feedDrawsTheFirstOfThreeImages() throws Exception {
        Activity a = activity();
        FrameLayout container = new FrameLayout(a);
        // Takes the first image URL the stub response gives by default, then overrides getImgUrl
        // to return it three times.
        final String url = new NativeResponse(null).getImgUrl().get(0);
        NativeResponse three = new NativeResponse(null) {
            @Override
            public List<String> getImgUrl() { return Arrays.asList(url, url, url); }
        };
        Feed feed = new Feed();
        // Fills the private fields a load would set, so setVisibility builds the view without any
        // network load.
        Object[][] fields = {{"mContainer", container}, {"mActivity", a}, {"mNativeResponse", three}};
        for (Object[] f : fields) {
            Field field = Feed.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(feed, f[1]);
        }
        feed.setVisibility(true);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void rewardVideoPlaysOncePerLoad() throws Exception {
        Rec rec = new Rec();
        final ECAd video = new ECAd(activity(), rec, ECAdType.REWARDVIDEO);
        video.loadAd(VIDEO);
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return video.isReady(); }
        });
        video.showAd(VIDEO);
        // Idling after showAd runs the close and reward callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "dismissed", "reward"), rec.ev);
        // A played ad is consumed; another loadAd is needed before the next show.
        assertFalse(video.isReady());
    }

    @Test
    public void interstitialPlaysALoadedAdOnceAndClosesOnATap() throws Exception {
        Rec rec = new Rec();
        final ECAd insert = new ECAd(activity(), rec, ECAdType.INTERSTITIAL);
        insert.loadAd(INSERT);
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return insert.isReady(); }
        });
        insert.showAd(INSERT);
        // Readiness drops as soon as showAd returns, before the dialog closes.
        assertFalse(insert.isReady());
        Dialog d = ShadowDialog.getLatestDialog();
        // The ad is the first child of the dialog's content frame, a TextView whose click closes
        // the dialog.
        TextView ad = (TextView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Interstitial ad insert-pos-001", ad.getText().toString());
        ad.performClick();
        // Idling runs the dismissal the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("ready", "show", "dismissed"), rec.ev);
    }

    @Test
    public void missingCodeReachesOnAdFailed() throws Exception {
        // Waiting for the config first makes the failure about the unknown code, not about a
        // config still loading.
        awaitConfig();
        Rec unknown = new Rec();
        new ECAd(activity(), unknown, ECAdType.BANNER).showAd("999");
        assertTrue(unknown.ev.get(0).contains("ad code 999 is not in the ad config"));
    }
}
