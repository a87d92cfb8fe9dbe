/*
 * Turns the order server's pay-order reply text into a DetailedPayInfo, or into a failure message,
 * for a PayOrderCallback. Network failures and parse errors both arrive as onFailure, prefixed
 * with the product-info error text.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.tool.NetTool;

import org.json.JSONObject;

/**
 * Reads the order server's pay-order reply {"status":..,"msg":..,"data":{order}}; only
 * ChannelConfig.statusOk counts as an order.
 */
final class PayOrderResultWrapper implements NetTool.PostCallback {
    private final PayOrderCallback callback;

    PayOrderResultWrapper(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // With no callback there is nobody to report to, so the reply is not parsed.
        if (callback == null) {
            return;
        }
        DetailedPayInfo info;
        String msg;
        try {
            JSONObject reply = new JSONObject(response);
            msg = reply.optString("msg");
            JSONObject data = reply.optJSONObject("data");
            // A missing status reads as 0, so the reply fails unless statusOk is itself 0. A reply
            // with the right status but no data object also fails.
            if (reply.optInt("status") != ChannelConfig.statusOk || data == null) {
                callback.onFailure("请求商品信息失败。" + msg);
                return;
            }
            // platOrderId, payCode, productName and productPrice are required and throw when
            // absent. cpOrderId and productDesc default to empty strings.
            info = new DetailedPayInfo(data.getString("platOrderId"), data.optString("cpOrderId"),
                    data.getString("payCode"), data.getString("productName"),
                    data.getString("productPrice"), data.optString("productDesc"));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("请求商品信息出错。" + e.getMessage());
            return;
        }
        // Called outside the try, so an exception thrown by the callback is not turned into a
        // parse failure.
        callback.onSuccess(info);
    }

    @Override
    public void onFailure(String errMsg) {
        if (callback != null) {
            callback.onFailure("请求商品信息出错。" + errMsg);
        }
    }
}
