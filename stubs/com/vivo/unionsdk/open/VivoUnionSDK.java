/*
 * Stand-in for the channel's account and billing SDK (plain, for running the app without it).
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Login signs in one local account; pay answers unpaid and a query answers that nothing was paid,
 * unless a test has set other answers; exit confirms. Answers are posted to the main thread.
 */
public class VivoUnionSDK {
    public static final int PAY_UNPAID = -2;
    public static final int QUERY_NOT_PAID = 1;

    private static int payResultCode = PAY_UNPAID;
    private static int queryResultCode = QUERY_NOT_PAID;
    private static boolean exitConfirms = true;
    private static VivoAccountCallback accountCallback;
    private static OrderResultEventHandler orderHandler;
    /** cpOrderNumbers the game has reported as delivered. */
    public static final List<String> completedOrders = new ArrayList<String>();

    /** For tests: the code payV2 answers next (0 paid, -1 cancelled, -100 unknown). */
    public static void setPayResultCode(int code) {
        payResultCode = code;
    }

    /** For tests: the code queryOrderResult answers (0 paid). */
    public static void setQueryResultCode(int code) {
        queryResultCode = code;
    }

    /** For tests: whether exit confirms or cancels. */
    public static void setExitConfirms(boolean confirms) {
        exitConfirms = confirms;
    }

    /** For tests: hands an order to the registered order handler, as the channel reports one. */
    public static void reportOrder(OrderResultInfo info) {
        orderHandler.process(info);
    }

    /** For tests: signs the local account out. */
    public static void logout() {
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogout(0);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        orderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onVivoAccountLogin("local_player", "local-open-id", "local-token");
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoSucc(true, 18);
            }
        });
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = payResultCode;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, new OrderResultInfo(payInfo.cpOrderNo, "trans-" + payInfo.cpOrderNo, payInfo.orderAmount));
            }
        });
    }

    public static void queryOrderResult(final VivoQueryOrderInfo queryInfo, final QueryOrderCallback callback) {
        final int code = queryResultCode;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, new OrderResultInfo(queryInfo.cpOrderNumber, queryInfo.orderNumber, queryInfo.orderAmount));
            }
        });
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        completedOrders.add(info.getCpOrderNumber());
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        final boolean confirms = exitConfirms;
        post(new Runnable() {
            @Override
            public void run() {
                if (confirms) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        });
    }
}
