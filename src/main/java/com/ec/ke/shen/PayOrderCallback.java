package com.ec.ke.shen;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

/**
 * The order server's answer to OrderApi.requestPayOrder.
 */
public interface PayOrderCallback {
    void onSuccess(DetailedPayInfo detailedPayInfo);

    void onFailure(String errMsg);
}
