/*
 * Loads one vivo native ad and renders it as an image banner anchored to the bottom of a
 * caller-supplied container. show stores the container, activity and listener, reads width, offset
 * and aspect-ratio settings, and starts a load. On success the first response is kept, and
 * setVisibility builds the view only when the container is visible and still empty. showAD sizes
 * the host from the screen metrics, loads the ad image and ad mark through ImageLoadTask, and
 * registers the host view with the response.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import org.json.JSONObject;

public class Feed implements IECAd{

    private VivoNativeAd mVivoNativeAd;
    private NativeResponse mNativeResponse;
    /**
     * Read by the SDK callbacks at call time, so a later show redirects callbacks from an earlier,
     * still pending load to the newer listener.
     */
    private IECAdListener mAdListener;
    private ViewGroup mContainer;
    private Activity mActivity;
    private float mWidthSizePercent=100.f;//宽度尺寸占比,占屏幕宽度百分比
    private float mYOffsetPercent=0.f;//Y轴偏移百分比,0为贴在屏幕底部
    private float mAspectRatio=1.778f;//广告宽高比,宽度除以高度,类型为float
    /**
     * Defaults to visible; also decides whether a loaded ad is rendered at once or only when
     * setVisibility(true) is later called.
     */
    private boolean mVisibility=true;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
        // Clears the previous container before switching, so an old rendering does not linger
        // there.
        if(mContainer!=null){
            mContainer.removeAllViews();
        }
        mContainer=container;
        mActivity=activity;
        mAdListener=adListener;

        // Each setting keeps its current value when absent, empty or unparsable, so values from an
        // earlier show carry over; for example, "abc" for the width leaves the previous width, 100
        // on first use.
        String yOffsetPercentStr=showParam.optString(Config.Y_OFFSET_PERCENT);
        if(!Ut.isStringEmpty(yOffsetPercentStr)){
            try {
                mYOffsetPercent=Float.parseFloat(yOffsetPercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String widthSizePercent=showParam.optString(Config.WIDTH_SIZE_PERCENT);
        if(!Ut.isStringEmpty(widthSizePercent)){
            try {
                mWidthSizePercent=Float.parseFloat(widthSizePercent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String aspectRatioStr=showParam.optString(Config.ASPECT_RATIO);
        if(!Ut.isStringEmpty(aspectRatioStr)){
            try {
                mAspectRatio=Float.parseFloat(aspectRatioStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NativeAdParams.Builder builder = new NativeAdParams.Builder(posId);

        mVivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> nativeResponses) {
                // Only the first response is kept; an empty or null list is reported as a failure.
                if(nativeResponses!=null&&nativeResponses.size()>0){
                    mNativeResponse = nativeResponses.get(0);
                    if(mAdListener!=null){
                        mAdListener.onAdReady();
                    }

                    // the ad view is built when the container becomes visible
                    setVisibility(mVisibility);

                }else{
                    if(mAdListener!=null){
                        mAdListener.onAdFailed(new ECAdError("vivo 获取的原生广告素材为空"));
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(mAdListener!=null){
                    mAdListener.onAdFailed(new ECAdError(adError.getErrorCode(),adError.getErrorMsg()));
                }
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                if(mAdListener!=null){
                    mAdListener.onAdClick();
                }
            }
        });

        // Results arrive through the listener above; show itself returns without waiting for them.
        mVivoNativeAd.loadAd();
    }


    /**
     * Does nothing; loading and display both happen in show.
     */
    @Override
    public void load(Activity activity,ViewGroup container, String posId, JSONObject showParam,IECAdListener adListener) {

    }

    @Override
    public boolean isReady() {
        // True once any response has been stored by onADLoaded.
        return mNativeResponse != null;
    }

    /**
     * Requires mNativeResponse and mContainer to be set.
     */
    private void showAD(Activity activity) {
        Ut.logI("showAD AdType:"+mNativeResponse.getAdType()+" Title:"+mNativeResponse.getTitle()+" Desc:"+mNativeResponse.getDesc());

        Resources resources=activity.getResources();
        DisplayMetrics dm=resources.getDisplayMetrics();
        // Percentages become fractions: 100 gives 1.0, and 10 gives 0.1.
        float wRatio=mWidthSizePercent/100;
        float hRatio=mYOffsetPercent/100;
        int width=(int)(dm.widthPixels*wRatio);
        // With a 1080-pixel-wide screen, width 100 and ratio 1.778, width is 1080 and height is
        // 1080 / 1.778 = 607.4, truncated to 607.
        int height=(int)(width/mAspectRatio);
        Ut.logI(" view width:"+width+"height:"+height);

        // The offset is a fraction of the space left above the ad: on a 1920-pixel-tall screen, 10
        // percent gives (1920 - 607) * 0.1 = 131 pixels, and 0 keeps the ad on the bottom edge.
        int bottomMargin=(int)((dm.heightPixels-height)*hRatio);
        Ut.logI(" bottomMargin:"+bottomMargin);

        String imgUrl=null;
        if(mNativeResponse.getImgUrl()!=null){
            Ut.logI("getImgUrl size:"+mNativeResponse.getImgUrl().size());
            // Only the first URL is used.
            if(mNativeResponse.getImgUrl().size()>0){
                imgUrl=mNativeResponse.getImgUrl().get(0);
            }
        }else{
            Ut.logI("getImgUrl is empty.");
        }

        // With no usable image URL nothing is added, so the container stays empty and the next
        // setVisibility(true) calls showAD again.
        if(!Ut.isStringEmpty(imgUrl)){
            // A full-size RelativeLayout lets the host use the bottom-alignment, margin and
            // horizontal-centering rules below.
            RelativeLayout bgLayout=new RelativeLayout(activity);
            mContainer.addView(bgLayout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout hostLayout=new RelativeLayout(activity);
            RelativeLayout.LayoutParams hostLayoutParams=new RelativeLayout.LayoutParams(width,height);
            hostLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hostLayoutParams.bottomMargin=bottomMargin;
            hostLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bgLayout.addView(hostLayout,hostLayoutParams);

            // The image fills the host and is set when the loader's callback delivers the
            // drawable.
            ImageView imgHostView=new ImageView(activity);
            RelativeLayout.LayoutParams imgHostLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hostLayout.addView(imgHostView,imgHostLayoutParams);

            ImageLoadTask imageLoadTask = new ImageLoadTask(activity, imgUrl, new ImageLoadTask.IImageLoadRecivedListener() {
                @Override
                public void onRecived(Drawable result) {
                    imgHostView.setImageDrawable(result);
                }
            });
            imageLoadTask.execute();

            TextView adTipsView=new TextView(activity);
            adTipsView.setBackgroundColor(Color.WHITE);
            adTipsView.setTextColor(Color.LTGRAY);
            // The label is 30 dp tall, converted to pixels, and sits at the host's bottom-left
            // corner, drawn over the image because it is added later.
            int adTipsHeight=Ut.dip2px(activity,30);
            RelativeLayout.LayoutParams adTipsLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adTipsHeight);
            adTipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adTipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Label content falls back in order: ad mark image as background, then ad mark text,
            // then ad tag, then a fixed default label.
            if(!Ut.isStringEmpty(mNativeResponse.getAdMarkUrl())){
                ImageLoadTask adMarkLoadTask = new ImageLoadTask(activity, mNativeResponse.getAdMarkUrl(), new ImageLoadTask.IImageLoadRecivedListener() {
                    @Override
                    public void onRecived(Drawable result) {
                        adTipsView.setBackground(result);
                    }
                });
                adMarkLoadTask.execute();
            }else if(!Ut.isStringEmpty(mNativeResponse.getAdMarkText())){
                adTipsView.setText(mNativeResponse.getAdMarkText());
            }else if(!Ut.isStringEmpty(mNativeResponse.getAdTag())){
                adTipsView.setText(mNativeResponse.getAdTag());
            }else{
                adTipsView.setText("广告");
            }
            hostLayout.addView(adTipsView,adTipsLayoutParams);

            // Registers the whole host, image and label included, with the response; null is
            // passed as the second argument.
            mNativeResponse.registerView(hostLayout, null);
        }

    }

    @Override
    public void setVisibility(boolean visibility){
        mVisibility=visibility;
        if(mContainer!=null){
            if(mVisibility){
                Ut.logI("vivo feed setVisibility VISIBLE");
                mContainer.setVisibility(View.VISIBLE);

                // Builds the ad only when visible, the container has no children, a response
                // exists and show has supplied an activity; the child check keeps repeated calls
                // from adding a second copy.
                if(mContainer.getChildCount()==0
                        &&mNativeResponse!=null
                        &&mActivity!=null){
                    showAD(mActivity);
                }
            }else{
                Ut.logI("vivo feed setVisibility GONE");
                // GONE keeps the built views, so showing again reuses them instead of rebuilding.
                mContainer.setVisibility(View.GONE);
            }
        }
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
