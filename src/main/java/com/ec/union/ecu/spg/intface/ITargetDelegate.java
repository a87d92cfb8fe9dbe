/*
 * ECUnionSDK calls the lifecycle hooks here before it calls the ad platforms. pay takes the
 * server-detailed DetailedPayInfo rather than the game's PayInfo. Each of login, pay,
 * checkMissingOrders and quit answers through its own listener, not through a return value.
 */
package com.ec.union.ecu.spg.intface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

import java.util.Map;

/**
 * What a channel adapter provides: lifecycle hooks and the login, pay, missing-order and quit calls.
 */
public interface ITargetDelegate {
    void attachBaseContext(Application application);

    void onApplicationCreate(Application application);

    void onMainActivityCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * getType and getVersion take only a Context, so they can be asked without any activity.
     */
    String getType(Context context);

    String getVersion(Context context);

    void pay(Activity activity, DetailedPayInfo detailedPayInfo, IECEPayResultListener payResultListener);

    void checkMissingOrders(Activity activity, IMissingRewardResultListener missingRewardListener);

    void quit(Activity activity, IECQuitResultListener resultListener);

    void jumpSpecialArea(Activity activity);

    /**
     * userGameInfo is a raw Map, so no key or value types are checked.
     */
    void reportUserGameInfoData(Activity activity, Map userGameInfo);

    void login(Activity activity, IECELoginResultListener loginResultListener);
}
