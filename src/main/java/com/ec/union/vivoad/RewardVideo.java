/*
 * Loads and plays a vivo rewarded video through the union ad interface. load creates the video ad
 * and starts a request, and the SDK callbacks keep the isReady flag in step: it is set on a
 * completed load and cleared on each failure, error, close and limit callback. show plays the
 * video only when isReady() holds and otherwise reports a failure. A reward is reported only when
 * the video is closed after finishing.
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
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import org.json.JSONObject;

public class RewardVideo implements IECAd{

    private VivoVideoAd mVivoVideoAd;
    /**
     * Written only from SDK callbacks; false until the first successful load.
     */
    private boolean isReady;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {

        // Showing before a load, or after the ad was closed or failed, reports onAdFailed instead
        // of playing.
        if (isReady()) {
            mVivoVideoAd.showAd(activity);
        } else {
            if (adListener != null) {
                adListener.onAdFailed(new ECAdError("mVivoVideoAd is null or not loaded yet."));
            }
        }
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, final IECAdListener adListener) {
        VideoAdParams.Builder builder = new VideoAdParams.Builder(posId);

        // Each load replaces the previous video ad object; its callbacks go to the listener passed
        // to this load.
        mVivoVideoAd = new VivoVideoAd(activity, builder.build(), new VideoAdListener() {
            @Override
            public void onAdLoad() {
                isReady=true;
                if (adListener != null) adListener.onAdReady();
            }

            @Override
            public void onAdFailed(String s) {
                isReady=false;
                if(adListener!=null) adListener.onAdFailed(new ECAdError(s));
            }

            @Override
            public void onVideoStart() {
                if(adListener!=null) adListener.onAdShow();
            }

            // Finishing playback alone changes nothing; the reward waits for
            // onVideoCloseAfterComplete.
            @Override
            public void onVideoCompletion() {

            }

            // Closing before completion dismisses without a reward.
            @Override
            public void onVideoClose(int i) {
                isReady=false;
                if(adListener!=null) adListener.onAdDismissed();
            }

            @Override
            public void onVideoCloseAfterComplete() {
                isReady=false;
                // Dismissal is reported before the reward, so listeners see onAdDismissed first.
                if(adListener!=null) adListener.onAdDismissed();
                if (adListener != null) adListener.onAdReward();
            }

            @Override
            public void onVideoError(String s) {
                isReady=false;
                if(adListener!=null) adListener.onAdFailed(new ECAdError(s));
            }

            // The SDK's rate-limit callback here and the request-limit callback below are turned
            // into failures with fixed messages.
            @Override
            public void onFrequency() {
                isReady=false;
                if(adListener!=null) adListener.onAdFailed(new ECAdError("频繁请求广告（一分钟内只能请求一次）"));
            }

            @Override
            public void onNetError(String s) {
                isReady=false;
                if(adListener!=null) adListener.onAdFailed(new ECAdError(s));
            }

            @Override
            public void onRequestLimit() {
                isReady=false;
                if(adListener!=null) adListener.onAdFailed(new ECAdError("视频播放过程中禁止再次请求视频"));
            }
        });

        mVivoVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Requires both a created ad object and a successful load that has not since been closed
        // or failed.
        return mVivoVideoAd != null && isReady;
    }

    /**
     * Ignored; the video is never placed in a container by this class.
     */
    @Override
    public void setVisibility(boolean visibility){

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
