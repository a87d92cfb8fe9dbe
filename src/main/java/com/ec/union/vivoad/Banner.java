/*
 * Shows a vivo banner inside a caller-supplied container and relays the vivo SDK's callbacks to
 * the union listener. Each show tears down the previous banner, applies the stored visibility flag
 * to the new container, builds request parameters with a refresh interval, and adds the banner
 * view if the SDK returns one. onDestroy tears down the same way; the other lifecycle hooks do
 * nothing.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.json.JSONObject;

public class Banner extends BaseBanner {

    private VivoBannerAd mVivoBanner;
    private ViewGroup mContainer;
    /**
     * Defaults to visible; setVisibility may change it before any container exists, and show
     * applies it to each new container.
     */
    private boolean mVisibility=true;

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
        closeAD();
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

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener){
        // Runs while mContainer still points at the previous container, so the old banner is
        // destroyed and its views removed before the field is replaced.
        closeAD();
        mContainer=container;
        setVisibility(mVisibility);
        genLayoutParams(container,showParam);

        BannerAdParams.Builder builder = new BannerAdParams.Builder(posId);
        // 30 seconds is kept when refreshTime is absent, empty or not an integer; for example "45"
        // gives 45, while "4.5" throws and leaves 30.
        builder.setRefreshIntervalSeconds(30);
        try{
            String refreshTimeStr=showParam.optString(Config.BANNER_REFRESH_TIME_KEY);
            if(!Ut.isStringEmpty(refreshTimeStr)){
                int refreshTime= Integer.parseInt(refreshTimeStr);
                builder.setRefreshIntervalSeconds(refreshTime);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each vivo callback is forwarded only when a listener was given; vivo's close maps to
        // onAdDismissed, and its error code and message are copied into an ECAdError.
        mVivoBanner = new VivoBannerAd(activity, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                if (adListener != null)
                    adListener.onAdShow();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                if (adListener != null)
                    adListener.onAdFailed(new ECAdError(vivoAdError.getErrorCode(),vivoAdError.getErrorMsg()));
            }

            @Override
            public void onAdReady() {
                if (adListener != null)
                    adListener.onAdReady();
            }

            @Override
            public void onAdClick() {
                if (adListener != null)
                    adListener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                if (adListener != null)
                    adListener.onAdDismissed();
            }

        });

        // The view is taken right after construction and added only if non-null; nothing else in
        // this class adds it later.
        View adView=mVivoBanner.getAdView();
        if(adView!=null)
            mContainer.addView(adView);

    }

    /**
     * The flag is stored even before any show, which applies it. Only the container is toggled,
     * and GONE also releases its layout space.
     */
    @Override
    public void setVisibility(boolean visibility){
        mVisibility=visibility;
        if(mContainer!=null){
            if(visibility){
                Ut.logI("vivo banner setVisibility VISIBLE");
                mContainer.setVisibility(View.VISIBLE);
            }else{
                Ut.logI("vivo banner setVisibility GONE");
                mContainer.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Destroys the current banner, if any, and empties the current container; shared by show and
     * onDestroy.
     */
    private void closeAD(){
        if(mVivoBanner!=null){
            mVivoBanner.destroy();
        }
        if(mContainer!=null){
            mContainer.removeAllViews();
        }
    }
}
