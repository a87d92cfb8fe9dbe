/*
 * Asks the channel delegate for the activity to check missing orders, handing itself to
 * MissingOrdersCallback so that callback holds this task's activity and listener. Without a
 * delegate it reports failure straight to the listener, if one was given.
 */
package com.ec.ke.shen;

import android.app.Activity;

import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.tool.LogTool;

final class CheckMissingOrdersTask implements Runnable {
    final Activity activity;
    final IMissingRewardResultListener listener;

    CheckMissingOrdersTask(Activity activity, IMissingRewardResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ITargetDelegate target = DelegateProvider.getDelegate(activity);
        if (target != null) {
            LogTool.i("ep checkMissingOrders");
            target.checkMissingOrders(activity, new MissingOrdersCallback(this));
        } else {
            if (listener != null) {
                listener.onFailure("checkMissingOrders: Channel SDK adapter does not exist.");
            }
        }
    }
}
