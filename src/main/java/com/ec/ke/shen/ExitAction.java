package com.ec.ke.shen;

/**
 * What ExitDialog runs for its confirm and cancel outcomes.
 */
interface ExitAction {
    void onExit();
}
