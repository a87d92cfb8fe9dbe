/*
 * Forwards the channel's quit result, quit or cancel, to the listener on the quit task. Nothing is
 * sent when the task has no listener.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.intface.IECQuitResultListener;

final class QuitCallback implements IECQuitResultListener {
    private final QuitTask task;

    QuitCallback(QuitTask task) {
        this.task = task;
    }

    @Override
    public void onQuit() {
        if (task.listener != null) {
            task.listener.onQuit();
        }
    }

    @Override
    public void onCancel() {
        if (task.listener != null) {
            task.listener.onCancel();
        }
    }
}
