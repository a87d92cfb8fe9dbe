package com.ec.union.ecu.pub;

import android.app.Application;

/**
 * The app's Application: starts the union SDK, and through it the channel and the ad SDK.
 */
public class ECApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
    }
}
