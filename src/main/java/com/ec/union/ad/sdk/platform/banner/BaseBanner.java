package com.ec.union.ad.sdk.platform.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * A banner loads as it shows: load does nothing and it is always ready.
 */
public abstract class BaseBanner implements IECAd {

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Lays the container (a child of the activity's content frame) along the bottom, full width.
     */
    protected void genLayoutParams(ViewGroup container, JSONObject showParam) {
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
