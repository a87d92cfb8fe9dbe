/*
 * Reports the exit dialog's cancel outcome to the quit task's listener as onCancel; with no
 * listener, nothing happens.
 */
package com.ec.ke.shen;

final class ExitCancelAction implements ExitAction {
    private final QuitTask task;

    ExitCancelAction(QuitTask task) {
        this.task = task;
    }

    @Override
    public void onExit() {
        if (task.listener != null) {
            task.listener.onCancel();
        }
    }
}
