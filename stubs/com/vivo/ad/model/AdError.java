/* Stand-in for the channel's ad SDK: plain, just enough for the ad plug-in to run. */
package com.vivo.ad.model;

import com.vivo.mobilead.model.VivoAdError;

/** The native ad's error: the same code and message as the other ad errors. */
public class AdError extends VivoAdError {
    public AdError(int code, String msg) {
        super(code, msg);
    }
}
