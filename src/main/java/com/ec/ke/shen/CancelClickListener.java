/*
 * Dismisses the exit dialog, then runs its cancel action if one is set; the close icon reuses this
 * behaviour.
 */
package com.ec.ke.shen;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final ExitDialog dialog;

    CancelClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissIfActive();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onExit();
        }
    }
}
