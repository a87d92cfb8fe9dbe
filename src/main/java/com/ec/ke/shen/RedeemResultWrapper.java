/*
 * Parses the redeem reply and passes the reward object, or a failure message, to a RedeemCallback.
 * Network errors and parse errors get the redeem-gift error prefix.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.tool.NetTool;

import org.json.JSONObject;

/**
 * Reads the order server's redeem reply {"status":..,"msg":..,"data":{"reward":{..}}}; only
 * ChannelConfig.statusOk counts as redeemed, any other status hands on the server's message.
 */
final class RedeemResultWrapper implements NetTool.PostCallback {
    private final RedeemCallback callback;

    RedeemResultWrapper(RedeemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // Without a callback there is no one to report to, so the reply is skipped.
        if (callback == null) {
            return;
        }
        JSONObject reward;
        try {
            JSONObject reply = new JSONObject(response);
            JSONObject data = reply.optJSONObject("data");
            if (reply.optInt("status") != ChannelConfig.statusOk || data == null) {
                // The server's msg is passed on without a prefix; an absent msg becomes an empty
                // string.
                callback.onFailure(reply.optString("msg"));
                return;
            }
            // getJSONObject throws when data has no reward object, and the catch turns that into a
            // failure.
            reward = data.getJSONObject("reward");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("兑换礼物出错。" + e.getMessage());
            return;
        }
        // Placed outside the try so that a throw from the callback is not turned into onFailure.
        callback.onSuccess(reward);
    }

    @Override
    public void onFailure(String errMsg) {
        if (callback != null) {
            callback.onFailure("兑换礼物出错。" + errMsg);
        }
    }
}
