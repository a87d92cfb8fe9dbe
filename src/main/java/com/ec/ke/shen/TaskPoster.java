/*
 * Public entry point for login, pay, quit and missing-order checks. Each call wraps its arguments
 * in a task and posts it to the main looper, then returns at once on any thread. The tasks run on
 * the UI thread in the order they were posted.
 */
package com.ec.ke.shen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;

/**
 * Posts the SDK's tasks to the main thread, where they run one after another.
 */
public class TaskPoster {
    private static void post(Runnable task) {
        // A Handler bound to the main looper works from any calling thread. A new Handler per post
        // still feeds the same queue, so the order is kept.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        post(new LoginTask(activity, listener));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        // PayTask takes the listener before payInfo, unlike the order of this method's parameters.
        post(new PayTask(activity, listener, payInfo));
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        post(new QuitTask(activity, listener));
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        post(new CheckMissingOrdersTask(activity, listener));
    }
}
