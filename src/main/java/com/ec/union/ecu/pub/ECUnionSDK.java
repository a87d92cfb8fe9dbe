/*
 * Forwards each of the game's lifecycle calls to two places, in a fixed order. The channel
 * delegate from DelegateProvider goes first, and is skipped when none is found. PlatformManager
 * goes second, except for onNewIntent, onActivityResult and onRequestPermissionsResult, which it
 * never receives. After the main activity is created, a PermissionTool is built once the ad config
 * is ready. It is kept in a static field so that later activity results and permission results can
 * be passed to it. Login, pay, quit and the missing-order check are handed straight to TaskPoster.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ec.ke.shen.DelegateProvider;
import com.ec.ke.shen.TaskPoster;
import com.ec.union.ad.sdk.PlatformManager;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.PermissionTool;

/**
 * The game's entry to the union SDK. Login, pay, quit and missing orders run as tasks on the main
 * thread; lifecycle calls go to the channel adapter and to the ad platforms.
 */
public class ECUnionSDK {
    /**
     * Null until the runWhenReady task in onMainActivityCreate has run. Results that arrive before
     * then reach only the channel delegate. Each later main-activity create replaces it.
     */
    private static PermissionTool permissionTool;

    public static void onApplicationCreate(Application application) {
        // A null delegate means no channel adapter is present; the ad platforms still start.
        ITargetDelegate delegate = DelegateProvider.getDelegate(application);
        if (delegate != null) {
            delegate.onApplicationCreate(application);
        }
        PlatformManager.onApplicationCreate(application);
    }

    public static void onMainActivityCreate(final Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onMainActivityCreate(activity);
        }
        // The ad platforms see the activity after the channel delegate does, as in every lifecycle
        // hook here.
        PlatformManager.onActivityCreate(activity);
        // The platforms' permissions are known once the ad config is loaded.
        PlatformManager.runWhenReady(new Runnable() {
            @Override
            public void run() {
                // The permission list is taken from the platforms' loaded ad config, which is why
                // this waits for runWhenReady.
                PermissionTool tool = new PermissionTool(activity, PlatformManager.getPermissions());
                tool.setOnApplyPermissionListener(new PermissionTool.OnApplyPermissionListener() {
                    @Override
                    public void onPermissionReqSuccess() {
                        LogTool.i("permissions granted");
                    }

                    @Override
                    public void onPermissionReqFail() {
                        LogTool.i("permissions denied");
                    }
                });
                // Stored before applyPermissions, so a permission result that comes back through
                // onRequestPermissionsResult or onActivityResult finds this tool.
                permissionTool = tool;
                tool.applyPermissions();
            }
        });
    }

    /**
     * The same two-step order as the other hooks: channel delegate first if present, then
     * PlatformManager.
     */
    public static void onStart(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onStart(activity);
        }
        PlatformManager.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onRestart(activity);
        }
        PlatformManager.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onResume(activity);
        }
        PlatformManager.onResume(activity);
    }

    public static void onPause(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onPause(activity);
        }
        PlatformManager.onPause(activity);
    }

    public static void onStop(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onStop(activity);
        }
        PlatformManager.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onDestroy(activity);
        }
        PlatformManager.onDestroy(activity);
    }

    /**
     * Only the channel delegate is told; PlatformManager gets no new intent.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onNewIntent(activity, intent);
        }
    }

    /**
     * The delegate sees every result, whatever the request code; the permission tool also sees it
     * once it exists.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (permissionTool != null) {
            permissionTool.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            delegate.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * No delegate lookup happens here; TaskPoster receives the activity and listener as given.
     */
    public static void login(Activity activity, IECELoginResultListener listener) {
        TaskPoster.login(activity, listener);
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        TaskPoster.pay(activity, payInfo, listener);
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        TaskPoster.quit(activity, listener);
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        TaskPoster.checkMissingOrders(activity, listener);
    }
}
