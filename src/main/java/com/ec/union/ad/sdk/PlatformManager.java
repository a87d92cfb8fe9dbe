package com.ec.union.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdInitListener;
import com.ec.union.ecu.spg.tool.NetTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Starts the ad SDK: reads the ad config (RC4 text) kept from the last run, starts its platforms,
 * then fetches the config afresh, keeps it as received and starts the platforms again from it.
 * Each platform of data.q is com.ec.union.&lt;q1 lower-cased&gt;.Entry with its Base64 JSON q3 as
 * init params; those that report success get the main activity's lifecycle. All state is touched
 * on the main thread only.
 */
public class PlatformManager {
    private static Application sApp;
    private static Activity sMainActivity;
    /**
     * Raised on every app start and every config applied; work begun under an older value is
     * dropped.
     */
    private static int sGen;
    /**
     * data.ads of the config in use; null until the first config is there.
     */
    private static JSONObject sAds;
    private static final Map<String, BaseEntry> sStarted = new LinkedHashMap<>();
    private static final Map<String, String> sFailed = new HashMap<>();
    private static final List<Runnable> sPending = new ArrayList<>();

    public static void onApplicationCreate(Application app) {
        sGen++;
        sApp = app;
        sMainActivity = null;
        sAds = null;
        sStarted.clear();
        sFailed.clear();
        sPending.clear();
        final String cached = prefs().getString(cacheKey(), "");
        if (!Ut.isStringEmpty(cached)) apply(cached);
        final int gen = sGen;
        final String url = System.getProperty("ec.adConfigUrl", "https://backend.example/api/adConfig");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = fetch(url);
                if (text == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != sGen || text.equals(cached)) return;
                        if (apply(text)) prefs().edit().putString(cacheKey(), text).apply();
                    }
                });
            }
        }).start();
    }

    private static SharedPreferences prefs() {
        return sApp.getSharedPreferences(Ut.deCode("BAEmBAYNAA=="), Context.MODE_PRIVATE);
    }

    private static String cacheKey() {
        return Ut.getSHA(sApp.getPackageName() + 1);
    }

    private static String fetch(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Ut.logI("ad config fetch: HTTP " + c.getResponseCode());
                return null;
            }
            return NetTool.readText(c.getInputStream());
        } catch (Exception e) {
            Ut.logI("ad config fetch failed: " + e);
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    /**
     * Starts the platforms of the config text afresh and runs the calls waiting for a config;
     * false (nothing changed) when the text cannot be read.
     */
    private static boolean apply(String text) {
        JSONObject data;
        try {
            data = new JSONObject(Ut.decry_RC4_string(text)).getJSONObject("data");
        } catch (Exception e) {
            Ut.logI("ad config unreadable: " + e);
            return false;
        }
        sGen++;
        sStarted.clear();
        sFailed.clear();
        JSONArray q = data.optJSONArray("q");
        for (int i = 0; q != null && i < q.length(); i++) {
            JSONObject item = q.optJSONObject(i);
            if (item != null) start(item.optString("q1"), item.optString("q3"));
        }
        sAds = data.optJSONObject("ads") != null ? data.optJSONObject("ads") : new JSONObject();
        List<Runnable> pending = new ArrayList<>(sPending);
        sPending.clear();
        for (Runnable r : pending) r.run();
        return true;
    }

    private static void start(String tag, String q3) {
        final String key = tag.toLowerCase(Locale.ROOT);
        Class<?> cls = Ut.getCls(PlatformManager.class.getClassLoader(), "com.ec.union." + key + ".Entry");
        if (cls == null) {
            sFailed.put(key, "has no Entry class");
            return;
        }
        try {
            final BaseEntry entry = (BaseEntry) cls.getDeclaredConstructor().newInstance();
            final int gen = sGen;
            final boolean[] created = {false};
            entry.mContext = sApp;
            entry.mInitParams = decodeParams(q3);
            entry.mInitListener = new IECAdInitListener() {
                @Override
                public void onSuccess() {
                    if (gen != sGen) return;
                    sStarted.put(key, entry);
                    sFailed.remove(key);
                    // A success reported later than onApplicationCreate still gets the activity.
                    if (created[0] && sMainActivity != null) entry.onActivityCreate(sMainActivity);
                }

                @Override
                public void onFail(ECAdError error) {
                    if (gen != sGen) return;
                    Ut.logI("platform " + key + " failed to start: " + error);
                    sFailed.put(key, "failed to start: " + error);
                }
            };
            entry.onApplicationCreate();
            created[0] = true;
            if (sStarted.get(key) == entry && sMainActivity != null) entry.onActivityCreate(sMainActivity);
        } catch (Throwable t) {
            Ut.logI("platform " + key + " failed to start: " + t);
            sFailed.put(key, "failed to start: " + t);
        }
    }

    private static JSONObject decodeParams(String q3) {
        try {
            return new JSONObject(new String(Base64.decode(q3, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs r on the main thread: now when a config is there, else once the first one arrives.
     */
    public static void runWhenReady(final Runnable r) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runWhenReady(r);
                }
            });
        } else if (sAds == null) {
            sPending.add(r);
        } else {
            r.run();
        }
    }

    /**
     * The entry of data.ads for that code, or null.
     */
    public static JSONObject getAdConfig(String code) {
        return sAds == null ? null : sAds.optJSONObject(code);
    }

    /**
     * Null when the platform (lower-cased tag) has started, else why not.
     */
    public static String getStartError(String tag) {
        if (sStarted.containsKey(tag)) return null;
        String error = sFailed.get(tag);
        return error != null ? error : "is not in the ad config";
    }

    public static String[] getPermissions() {
        List<String> all = new ArrayList<>();
        for (BaseEntry e : sStarted.values()) {
            if (e.sdkPermission != null) Collections.addAll(all, e.sdkPermission);
        }
        return all.toArray(new String[0]);
    }

    private static List<BaseEntry> entries() {
        return new ArrayList<>(sStarted.values());
    }

    public static void onActivityCreate(Activity activity) {
        sMainActivity = activity;
        for (BaseEntry e : entries()) e.onActivityCreate(activity);
    }

    public static void onStart(Activity activity) {
        for (BaseEntry e : entries()) e.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        for (BaseEntry e : entries()) e.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        for (BaseEntry e : entries()) e.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (BaseEntry e : entries()) e.onPause(activity);
    }

    public static void onStop(Activity activity) {
        for (BaseEntry e : entries()) e.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        for (BaseEntry e : entries()) e.onDestroy(activity);
    }
}
