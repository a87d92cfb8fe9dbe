/*
 * Reports the exit dialog's confirm outcome to the quit task's listener as onQuit; with no
 * listener, nothing happens.
 */
package com.ec.ke.shen;

final class ExitConfirmAction implements ExitAction {
    private final QuitTask task;

    ExitConfirmAction(QuitTask task) {
        this.task = task;
    }

    @Override
    public void onExit() {
        if (task.listener != null) {
            task.listener.onQuit();
        }
    }
}
