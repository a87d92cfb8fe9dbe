package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A platform's start class (com.ec.union.&lt;platform&gt;.Entry). PlatformManager sets mContext (the
 * Application), mInitParams (the platform's params from the ad config, null when they cannot be
 * read) and mInitListener, calls onApplicationCreate, then hands on the main activity's lifecycle.
 */
public abstract class BaseEntry {
    public String sdkNm;
    public String sdkVer;
    public String[] sdkPermission;
    public Context mContext;
    public JSONObject mInitParams;
    public IECAdInitListener mInitListener;

    public abstract void onApplicationCreate();

    public abstract void onActivityCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);
}
