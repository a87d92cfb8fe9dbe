/*
 * Handles a quit request. When EPTool.isUseExitBox is false, it hands the quit to the channel
 * delegate with a QuitCallback, or calls listener.onQuit directly if there is no delegate.
 * Otherwise it shows its own ExitDialog, whose confirm and cancel actions wrap this task.
 */
package com.ec.ke.shen;

import android.app.Activity;

import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;

final class QuitTask implements Runnable {
    final Activity activity;
    final IECQuitResultListener listener;

    QuitTask(Activity activity, IECQuitResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!EPTool.isUseExitBox(activity)) {
            ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
            if (delegate != null) {
                LogTool.i("ep quit");
                delegate.quit(activity, new QuitCallback(this));
            } else {
                if (listener != null) {
                    // Without a delegate, quitting is allowed at once instead of failing.
                    listener.onQuit();
                }
            }
        } else {
            LogTool.i("弹自己的退出框...");
            ExitDialog exitDialog = new ExitDialog(activity);
            exitDialog.setConfirmListener(new ExitConfirmAction(this));
            exitDialog.setCancelListener(new ExitCancelAction(this));
            // If the activity is finishing, no dialog appears and neither exit action runs.
            exitDialog.showIfActive();
        }
    }
}
