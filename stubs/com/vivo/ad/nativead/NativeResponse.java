/* Stand-in for the channel's ad SDK: plain, just enough for the ad plug-in to run. */
package com.vivo.ad.nativead;

import android.view.View;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * One placeholder creative: the image is the file feed_ad.png of the stub data directory (system
 * property ec.stubData, default stubs/data) as a file: URL; the ad mark is a text.
 */
public class NativeResponse {
    private final NativeAdListener listener;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public int getAdType() {
        return 1;
    }

    public String getTitle() {
        return "Placeholder native ad";
    }

    public String getDesc() {
        return "Placeholder creative of the ad stand-in";
    }

    public List<String> getImgUrl() {
        File f = new File(System.getProperty("ec.stubData", "stubs/data"), "feed_ad.png");
        return Collections.singletonList(f.getAbsoluteFile().toURI().toString());
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getAdMarkText() {
        return "推广";
    }

    public String getAdTag() {
        return null;
    }

    /** A click on the view is reported to the listener. */
    public void registerView(View adView, View clickView) {
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
    }
}
