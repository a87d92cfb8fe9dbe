/*
 * Holds one platform ad per slot and reuses it for as long as the code resolves to the same class;
 * a new one is created only when the class name changes. loadAd, showAd and setVisibility are
 * queued through PlatformManager.runWhenReady, so they run on the main thread. Lifecycle calls and
 * isReady are not queued: they go straight to the current platform ad and do nothing before one
 * exists.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.PlatformManager;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One ad slot of an activity. loadAd/showAd find the code in the ad config, create the platform's
 * class for this type (com.ec.union.&lt;sdk&gt;.&lt;type&gt;) and hand the call to it; banner and feed
 * draw into a container laid over the activity's content. What cannot be found reaches the
 * listener as onAdFailed. Calls made before the first config has arrived run when it comes.
 */
public class ECAd {
    private final Activity mActivity;
    private final IECAdListener mListener;
    private final ECAdType mType;
    /**
     * The platform ad in use; null until a call first resolves and creates a class.
     */
    private IECAd mAd;
    /**
     * Full class name behind mAd; a different name on a later call replaces mAd.
     */
    private String mAdCls;
    /**
     * Overlay for banner and feed only; other types keep it null and pass null as their container.
     */
    private ViewGroup mContainer;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mActivity = activity;
        mListener = listener;
        mType = type;
    }

    public void loadAd(final String code) {
        PlatformManager.runWhenReady(new Runnable() {
            @Override
            public void run() {
                call(code, false);
            }
        });
    }

    public void showAd(final String code) {
        PlatformManager.runWhenReady(new Runnable() {
            @Override
            public void run() {
                call(code, true);
            }
        });
    }

    public boolean isReady() {
        // False until a load or show has created the platform ad; this does not wait for the
        // config.
        return mAd != null && mAd.isReady();
    }

    public void setVisibility(final boolean visibility) {
        PlatformManager.runWhenReady(new Runnable() {
            @Override
            public void run() {
                // A visibility change made before any platform ad exists is dropped.
                if (mAd != null) mAd.setVisibility(visibility);
            }
        });
    }

    private void call(String code, boolean show) {
        JSONObject ad = PlatformManager.getAdConfig(code);
        if (ad == null) {
            fail("ad code " + code + " is not in the ad config");
            return;
        }
        // Lower-cased to match the keys PlatformManager stores, so sdk "Foo" looks up platform
        // "foo"; a missing sdk gives an empty string.
        String sdk = ad.optString("sdk").toLowerCase(Locale.ROOT);
        // A platform that failed to start, or that the config never listed, stops the call here;
        // the reason goes into the message.
        String startError = PlatformManager.getStartError(sdk);
        if (startError != null) {
            fail("ad code " + code + ": platform " + sdk + " " + startError);
            return;
        }
        // Example: sdk "foo" with a type whose clsNm is "Banner" gives com.ec.union.foo.Banner.
        String cls = "com.ec.union." + sdk + "." + mType.clsNm;
        // The same class keeps the existing instance and whatever state it holds, such as an ad it
        // has already loaded.
        if (!cls.equals(mAdCls)) {
            Class<?> c = Ut.getCls(ECAd.class.getClassLoader(), cls);
            if (c == null) {
                fail("ad code " + code + ": class " + cls + " not found");
                return;
            }
            try {
                mAd = (IECAd) c.getDeclaredConstructor().newInstance();
                // Set only after creation succeeds, so a failed creation leaves the earlier ad and
                // name in place and the next call tries again.
                mAdCls = cls;
            } catch (Exception e) {
                fail("ad code " + code + ": class " + cls + " cannot be created: " + e);
                return;
            }
        }
        // A new content view (the engine started again) drops the container: it is laid over again.
        if ((mType == ECAdType.BANNER || mType == ECAdType.FEED) && (mContainer == null || mContainer.getParent() == null)) {
            // A container that has lost its parent is added again rather than replaced, so the
            // platform ad keeps the same view it was given.
            if (mContainer == null) mContainer = new FrameLayout(mActivity);
            // Laid over the whole activity content at full width and height.
            mActivity.addContentView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        JSONObject param = ad.optJSONObject("param");
        // A missing param object becomes an empty one, so the platform always receives non-null
        // JSON.
        if (param == null) param = new JSONObject();
        // posId becomes an empty string when the ad entry has none.
        if (show) mAd.show(mActivity, mContainer, ad.optString("posId"), param, mListener);
        else mAd.load(mActivity, mContainer, ad.optString("posId"), param, mListener);
    }

    private void fail(String msg) {
        Ut.logI(msg);
        // Errors reach only onAdFailed; with no listener they are just logged.
        if (mListener != null) mListener.onAdFailed(new ECAdError(msg));
    }

    public void onStart() {
        // Lifecycle calls pass the activity given at construction and reach the platform ad only
        // once one exists.
        if (mAd != null) mAd.onStart(mActivity);
    }

    public void onRestart() {
        if (mAd != null) mAd.onRestart(mActivity);
    }

    public void onResume() {
        if (mAd != null) mAd.onResume(mActivity);
    }

    public void onPause() {
        if (mAd != null) mAd.onPause(mActivity);
    }

    public void onStop() {
        if (mAd != null) mAd.onStop(mActivity);
    }

    public void onDestroy() {
        if (mAd != null) mAd.onDestroy(mActivity);
    }

    public void onNewIntent(Intent intent) {
        if (mAd != null) mAd.onNewIntent(mActivity, intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mAd != null) mAd.onSaveInstanceState(mActivity, outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mAd != null) mAd.onConfigurationChanged(mActivity, newConfig);
    }
}
