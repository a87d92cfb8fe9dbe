/*
 * Sends pay-order and gift-redeem requests to the backend. Each request builds the common app and
 * device parameters, adds its own fields, serialises them to JSON and passes them to postJson.
 * postJson may encrypt the body with CryptoUtils, then posts it through NetTool with headers from
 * buildHeaders. encryptEnabled controls both the encryption and the Content-Type and "ec" headers,
 * so body and headers always agree. Responses reach the given callback through wrapper classes;
 * exceptions while building or starting a request go to callback.onFailure.
 */
package com.ec.ke.shen;

import android.content.Context;
import android.text.TextUtils;

import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.NetTool;
import com.ec.union.ecu.spg.tool.NetTool.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderApi {
    /**
     * Read once, at class initialisation, from the system property "ec.orderApiBaseUrl". The two
     * endpoint URLs are built from it at the same moment, so setting the property later has no
     * effect.
     */
    private static String baseUrl = System.getProperty("ec.orderApiBaseUrl", "https://backend.example");
    private static String contentTypeJson = "application/json;charset=utf-8";
    private static String contentTypeHtml = "html/text";
    private static String platform = "android";
    private static String apiVersion = "1";
    /**
     * Compared as the exact string "true", so any other value, "TRUE" included, turns encryption
     * off. It is read on every request, so changing it switches headers and body format together.
     */
    static String encryptEnabled = "true";
    private static String acceptType = "application/json";
    private static String payOrderUrl = baseUrl + "/api/payOrder";

    private static String redeemGiftsUrl = baseUrl + "/api/redeemGifts";

    public static ArrayList<Header> buildHeaders() {
        ArrayList<Header> headers = new ArrayList<Header>();
        // With encryption on, the declared Content-Type is the HTML one instead of JSON.
        headers.add(new Header("Content-Type", encryptEnabled.equals("true") ? contentTypeHtml : contentTypeJson));
        headers.add(new Header("platform", platform));
        headers.add(new Header("apiver", apiVersion));
        headers.add(new Header("ec", encryptEnabled));
        headers.add(new Header("Accept", acceptType));
        return headers;
    }

    /**
     * putOpt drops null values, so a missing id simply leaves its key out. If an exception occurs,
     * filling stops and the fields added so far are still returned.
     */
    public static JSONObject buildCommonParams(Context ctx) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("appId", EPTool.getAppId(ctx));
            params.putOpt("sdkId", EPTool.getSdkId(ctx));
            params.putOpt("packageName", ctx.getPackageName());
            params.putOpt("channelId", EPTool.getChannelId(ctx));
            params.putOpt("androidId", EPTool.getAndroidID(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void redeemGift(Context ctx, String giftCode, RedeemCallback callback) {
        try {
            // Any exception thrown while building the parameters or starting the post, including
            // one from postJson, reaches callback once, with its message appended to the fixed
            // text.
            JSONObject params = buildCommonParams(ctx);
            params.putOpt("exchangeCode", giftCode);
            String requestData = params.toString();

            postJson(redeemGiftsUrl, requestData, new RedeemResultWrapper(callback));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("兑换礼物出错。" + e.getMessage());
            }
        }
    }

    public static void requestPayOrder(Context ctx, String code, String outTransID, PayOrderCallback callback) {
        LogTool.i("apiver=" + apiVersion);

        try {
            // Same pattern as redeemGift: common parameters plus payCode and cpOrderId, with
            // errors sent to callback.onFailure.
            JSONObject params = OrderApi.buildCommonParams(ctx);
            params.putOpt("payCode", code);
            params.putOpt("cpOrderId", outTransID);
            String requestData = params.toString();

            postJson(payOrderUrl, requestData, new PayOrderResultWrapper(callback));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("请求商品信息出错。" + e.getMessage());
            }
        }
    }

    private static void postJson(String url, String requestData, NetTool.PostCallback callback) {
        LogTool.d("url=" + url);
        LogTool.d("requestData=" + requestData);

        // A null or empty body is sent as it is; bodies from this class are never empty, since a
        // JSONObject prints at least "{}".
        if (encryptEnabled.equals("true") && !TextUtils.isEmpty(requestData)) {
            requestData = CryptoUtils.encrypt(requestData);
        }
        // Headers are rebuilt for each request, so they reflect encryptEnabled at the moment of
        // sending.
        NetTool.post(url, requestData, buildHeaders(), new PostResponseWrapper(callback));
    }
}
