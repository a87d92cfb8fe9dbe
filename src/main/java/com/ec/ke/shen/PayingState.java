package com.ec.ke.shen;

/**
 * Set by PayTask when a payment starts and cleared by PayCallback when it ends.
 */
final class PayingState {
    static volatile boolean isPaying = false;
}
