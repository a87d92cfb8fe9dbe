package com.ec.ke.shen;

import org.json.JSONObject;

/**
 * The order server's answer to OrderApi.redeemGift: what the code gives, or the server's message.
 */
public interface RedeemCallback {
    void onSuccess(JSONObject reward);

    void onFailure(String errMsg);
}
