/*
 * Relays the result of the missing-order check to the listener stored on its task: a payment
 * result on success, an error message on failure. The listener is read from the task when the
 * callback fires. When it is null, the result is dropped without notice.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PaymentResultInfo;

final class MissingOrdersCallback implements IMissingRewardResultListener {
    private final CheckMissingOrdersTask task;

    MissingOrdersCallback(CheckMissingOrdersTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(PaymentResultInfo paymentResultInfo) {
        if (task.listener != null) {
            task.listener.onSuccess(paymentResultInfo);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        if (task.listener != null) {
            task.listener.onFailure(errMsg);
        }
    }
}
