/*
 * Two fields hold the shared state: the current VivoInterstitialAd and an isReady flag. Both show
 * (when nothing is ready) and load go through request. request replaces the ad object, makes it
 * current, and starts its load. When that ad reports ready, a stale one is ignored. Otherwise the
 * ad plays at once on the show path, or is only marked ready on the load path. show consumes the
 * ready mark before it plays, so a loaded ad is never played twice. All lifecycle and visibility
 * calls are no-ops.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.json.JSONObject;

/**
 * Interstitial: show plays a loaded ad, or requests one and plays it once it is ready. load only
 * requests; each loaded ad plays once.
 */
public class Interstitial implements IECAd {

    /**
     * The newest ad object; onAdReady compares itself against this to drop replaced ads.
     */
    private VivoInterstitialAd mVivoInterstitialAd;
    /**
     * Set only by a load-path onAdReady; cleared by show, by every request and by any failure.
     */
    private boolean isReady;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
        // Example: load, then onAdReady sets isReady; the first show clears it and plays. A second
        // show finds nothing ready and requests a new ad that plays when ready.
        if (isReady()) {
            // Cleared before showAd, so a show call during playback requests a new ad instead of
            // replaying this one.
            isReady = false;
            mVivoInterstitialAd.showAd();
        } else {
            request(activity, posId, adListener, true);
        }
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
        request(activity, posId, adListener, false);
    }

    private void request(Activity activity, String posId, final IECAdListener adListener, final boolean showWhenReady) {
        // Cleared at the start, so isReady stays false while a new request is pending.
        isReady = false;
        // Each request replaces the previous ad object; a replaced one is neither ready nor shown.
        final VivoInterstitialAd[] ad = new VivoInterstitialAd[1];
        // The one-element array lets the listener, created inside this constructor call, refer to
        // the ad once it is assigned. A plain local would not yet be definitely assigned there.
        ad[0] = new VivoInterstitialAd(activity, new InterstitialAdParams.Builder(posId).build(), new IAdListener() {
            @Override
            public void onAdShow() {
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // This runs for any ad object, current or replaced, and clears the shared flag.
                isReady = false;
                if (adListener != null)
                    adListener.onAdFailed(new ECAdError(vivoAdError.getErrorCode(), vivoAdError.getErrorMsg()));
            }

            @Override
            public void onAdReady() {
                // A ready report from an ad replaced by a later request is ignored: it is neither
                // reported nor shown.
                if (ad[0] != mVivoInterstitialAd) return;
                // The game hears onAdReady on both paths, before any automatic show.
                if (adListener != null) adListener.onAdReady();
                if (showWhenReady) {
                    ad[0].showAd();
                } else {
                    isReady = true;
                }
            }

            @Override
            public void onAdClick() {
                if (adListener != null) adListener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                // The platform's close is reported to the game as a dismiss.
                if (adListener != null) adListener.onAdDismissed();
            }
        });
        // Made current before load, so the staleness check already matches if load reports ready
        // straight away.
        mVivoInterstitialAd = ad[0];
        ad[0].load();
    }

    @Override
    public boolean isReady() {
        // False before the first request, even though isReady starts false anyway.
        return mVivoInterstitialAd != null && isReady;
    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
