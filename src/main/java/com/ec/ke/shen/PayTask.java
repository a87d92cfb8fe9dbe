/*
 * Starts a payment. While PayingState.isPaying is set it refuses at once; otherwise it sets the
 * flag and asks the server for an order through OrderApi.requestPayOrder. That call receives a
 * PayCallback holding this task and the delegate, which carries the payment on. Without a
 * delegate, it fails with "Channel class does not exist.".
 */
package com.ec.ke.shen;

import android.app.Activity;

import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.tool.LogTool;

final class PayTask implements Runnable {
    final Activity activity;
    final IECEPayResultListener listener;
    final PayInfo payInfo;

    PayTask(Activity activity, IECEPayResultListener listener, PayInfo payInfo) {
        this.activity = activity;
        this.listener = listener;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        ITargetDelegate delegate = DelegateProvider.getDelegate(activity);
        if (delegate != null) {
            // The flag is set before the request starts, so another run while it is set fails with
            // "正在支付中" and sends no request.
            if (PayingState.isPaying) {
                if (listener != null) {
                    LogTool.i("正在支付中");
                    listener.onFailure("正在支付中");
                }
                return;
            }
            PayingState.isPaying = true;
            OrderApi.requestPayOrder(activity, payInfo.getPayCode(), payInfo.getCpOrderId(), new PayCallback(this, delegate));
        } else {
            if (listener != null) {
                LogTool.i("Channel class does not exist.");
                listener.onFailure("Channel class does not exist.");
            }
        }
    }
}
