package com.ec.ke.shen;

import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.tool.LogTool;

/**
 * Takes the order server's answer to a PayTask: an order goes on to the channel's pay, an error
 * goes to the listener. Every outcome clears PayingState.isPaying before the listener hears it.
 */
final class PayCallback implements PayOrderCallback, IECEPayResultListener {
    private final PayTask task;
    private final ITargetDelegate delegate;

    PayCallback(PayTask task, ITargetDelegate delegate) {
        this.task = task;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(DetailedPayInfo detailedPayInfo) {
        LogTool.i("ep pay " + detailedPayInfo.getPayCode());
        delegate.pay(task.activity, detailedPayInfo, this);
    }

    @Override
    public void onSuccess(PaymentResultInfo paymentResultInfo) {
        PayingState.isPaying = false;
        if (task.listener != null) {
            task.listener.onSuccess(paymentResultInfo);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        PayingState.isPaying = false;
        if (task.listener != null) {
            task.listener.onFailure(errMsg);
        }
    }

    @Override
    public void onCancel() {
        PayingState.isPaying = false;
        if (task.listener != null) {
            task.listener.onCancel();
        }
    }
}
