/* Stand-in for the channel's ad SDK: plain, just enough for the ad plug-in to run. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

/**
 * The ad view is a placeholder text bar; it carries its BannerAdParams as its tag. Ready and show
 * are reported asynchronously on the main thread.
 */
public class VivoBannerAd {
    private final TextView view;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        view = new TextView(activity);
        view.setText("Banner ad " + params.getPositionId());
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        view.setTag(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
    }
}
