/*
 * Looks up the channel delegate for the activity and starts its login with a LoginCallback that
 * wraps this task, so the callback holds the activity and listener through the task's final
 * fields. Without a delegate, it reports "Channel SDK adapter does not exist." to the listener, if
 * one was given.
 */
package com.ec.ke.shen;

import android.app.Activity;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.tool.LogTool;

final class LoginTask implements Runnable {
    final Activity activity;
    final IECELoginResultListener listener;

    LoginTask(Activity activity, IECELoginResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ITargetDelegate target = DelegateProvider.getDelegate(activity);
        if (target != null) {
            LogTool.i("ep login");
            target.login(activity, new LoginCallback(this));
        } else {
            if (listener != null) {
                listener.onFailure("Channel SDK adapter does not exist.");
            }
        }
    }
}
