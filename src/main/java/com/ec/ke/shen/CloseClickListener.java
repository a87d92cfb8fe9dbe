package com.ec.ke.shen;

/**
 * The close icon reports the same as cancel.
 */
final class CloseClickListener extends CancelClickListener {
    CloseClickListener(ExitDialog dialog) {
        super(dialog);
    }
}
