package com.ec.ke.shen;

import android.view.View;

/**
 * The close icon reports the same as cancel.
 */
final class CloseClickListener implements View.OnClickListener {
    private final ExitDialog dialog;

    CloseClickListener(ExitDialog dialog) {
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
