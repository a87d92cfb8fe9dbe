/*
 * Dismisses the exit dialog, then runs its confirm action if one is set, so the outcome follows
 * the dismissal.
 */
package com.ec.ke.shen;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final ExitDialog dialog;

    ConfirmClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissIfActive();
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onExit();
        }
    }
}
