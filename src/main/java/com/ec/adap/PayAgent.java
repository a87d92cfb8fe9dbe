/*
 * Connects the game's ITargetDelegate payment and login contract to VivoUnionSDK.
 * onApplicationCreate initialises the SDK and registers a handler that stores every order the SDK
 * reports into queryOrderInfoList; checkMissingOrders later re-queries those orders and delivers
 * rewards for the paid ones. login stores the account's openid in mOpenId, and pay refuses to
 * start until it is set, so login must succeed before pay. pay saves an order record through
 * UtilVivo, keyed by the order number, and each result path reads payCode, cpOrderId and
 * productName back from that record before removing it. The Activity lifecycle hooks are left
 * empty.
 */
package com.ec.adap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.LogTool;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayAgent implements ITargetDelegate {

    /**
     * Returned unchanged by getType.
     */
    private static final String PAY_TYPE = "vivopay";
    /**
     * Returned unchanged by getVersion.
     */
    private static final String PAY_VERSION = "4.5.0.1";

    /**
     * Set by the login callback and cleared on logout; pay checks it before starting and sends it
     * as the order's ExtUid.
     */
    private String mOpenId;
    /**
     * Filled by the SDK order-result handler and read by checkMissingOrders; an entry leaves it
     * only when its query returns 0.
     */
    private ArrayList<OrderResultInfo> queryOrderInfoList = new ArrayList<OrderResultInfo>();

    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void onApplicationCreate(Application application) {

        try {
            // Initialisation and handler registration happen only when UtilVivo reports the main
            // process; other processes skip both.
            if (UtilVivo.isMainProcess(application)) {
                VivoUnionSDK.initSdk(application, UtilVivo.getAppId(application), false);
                //注册支付回调
                VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {

                    @Override
                    public void process(OrderResultInfo orderResultInfo) {
                        LogTool.d("process: " + orderResultInfo);
                        if (orderResultInfo != null) {

                            LogTool.d("process2: " + orderResultInfo.toString());
                            // Appended without a duplicate check, so the same order reported twice
                            // is queried twice by checkMissingOrders.
                            queryOrderInfoList.add(orderResultInfo);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMainActivityCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public String getType(Context context) {
        return PAY_TYPE;
    }

    @Override
    public String getVersion(Context context) {
        return PAY_VERSION;
    }

    @Override
    public void pay(final Activity activity, DetailedPayInfo detailedPayInfo, final IECEPayResultListener payResultListener) {

        // Starts as an empty string so the catch block at the end of pay always has an order
        // number to pass to removeOrder.
        String outTradeNo="";
        try {
            // If reading the platform order id throws, the game's own cpOrderId becomes the order
            // number instead.
            outTradeNo = detailedPayInfo.getPlatOrderId();
        } catch(Exception e) {
            e.printStackTrace();
            LogTool.i("getPlatOrderId failed.....");
            outTradeNo = detailedPayInfo.getCpOrderId();
        }
        try{
            // Runs after the order number is chosen but before anything is saved, so paying
            // without a login reports failure and leaves no stored order.
            if (null == mOpenId) {
                LogTool.i("还没登录");
                payResultListener.onFailure("还没登录");
                return;
            }

            // These are the fields that get signed; the builder below must send the same values,
            // so a field changed here must change there too.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appId", UtilVivo.getAppId(activity));
            params.put("cpOrderNumber", outTradeNo);
            params.put("extInfo", "");  //透传参数
            params.put("notifyUrl", ""); //支付结果通知的url地址
            params.put("orderAmount", detailedPayInfo.getProductPrice());
            params.put("productDesc", detailedPayInfo.getProductDesc());
            params.put("productName", detailedPayInfo.getProductName());

            // The signature covers the params map and uses the sign key that UtilVivo reads from
            // the activity.
            String vivoSignature = VivoSignUtils.getVivoSign(params, UtilVivo.getSignKey(activity));
            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(UtilVivo.getAppId(activity))
                    .setCpOrderNo(outTradeNo)
                    .setExtInfo("") //透传参数
                    .setNotifyUrl("") //支付结果通知的url地址
                    .setOrderAmount(detailedPayInfo.getProductPrice())
                    .setProductDesc(detailedPayInfo.getProductDesc())
                    .setProductName(detailedPayInfo.getProductName())
                    .setVivoSignature(vivoSignature)
                    .setExtUid(mOpenId)
                    .build();

            // Saved before payV2 so every result callback can recover payCode, cpOrderId and
            // productName from the order number alone.
            UtilVivo.saveOrder(activity, outTradeNo, detailedPayInfo.getCpOrderId(), detailedPayInfo.getProductName(), detailedPayInfo.getPayCode());
            VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int resultCode, OrderResultInfo resultInfo) {
                    LogTool.d("resultCode: " + resultCode + ", resultInfo: " + resultInfo.toString());

                    // Result codes: 0 means paid, -1 means cancelled, -100 means the status is
                    // unknown and must be queried, and any other value is a failure.
                    if (resultCode == 0) {
                        LogTool.i("支付成功");
                        JSONObject jsonObject = UtilVivo.getOrderValueForKey(activity, resultInfo.getCpOrderNumber());
                        String payCode = jsonObject.optString("payCode", "");
                        String cpOrderId = jsonObject.optString("cpOrderId", "");
                        String productName = jsonObject.optString("productName", "");
                        payResultListener.onSuccess(new PaymentResultInfo(payCode, cpOrderId, productName));
                        // 游戏发货完毕后告知SDK订单已完成
                        VivoUnionSDK.sendCompleteOrderNotification(resultInfo);
                        // Removed only after the listener has been told and the SDK notified, so
                        // the stored record is still readable up to that point.
                        UtilVivo.removeOrder(activity, resultInfo.getCpOrderNumber());

                    } else if (resultCode == -1) {
                        LogTool.i("取消支付");
                        //取消支付
                        payResultListener.onCancel();
                        // A cancelled order is dropped from storage, so it cannot be delivered
                        // later.
                        UtilVivo.removeOrder(activity, resultInfo.getCpOrderNumber());
                    } else if (resultCode == -100) {
                        // This branch removes nothing itself; the stored order is removed only if
                        // the query below returns 0, and on codes 3 or any other code it stays
                        // saved.
                        LogTool.i("未知状态，请查询订单");
                        //未知状态，请查询订单
                        UtilVivo.queryOrderResult(activity, resultInfo.getCpOrderNumber(), resultInfo.getTransNo(), resultInfo.getProductPrice(), new QueryOrderCallback() {

                            @Override
                            public void onResult(int resultCode, final OrderResultInfo orderResultInfo) {
                                LogTool.d("queryResultCode: " + resultCode + ", queryOrderResultInfo: " + orderResultInfo.toString());

                                // Only code 0 counts as paid; code 3 and every other code report
                                // failure to the listener.
                                switch (resultCode) {
                                    case 0:
                                        //支付成功请发货。同时调用VivoUnionSDK.sendCompleteOrderNotification(OrderResultInfo orderResultInfo);
                                        LogTool.i("查询到订单支付成功");
                                        // The order number comes from the query result here, not
                                        // from the first pay result.
                                        JSONObject jsonObject = UtilVivo.getOrderValueForKey(activity, orderResultInfo.getCpOrderNumber());
                                        String payCode = jsonObject.optString("payCode", "");
                                        String cpOrderId = jsonObject.optString("cpOrderId", "");
                                        String productName = jsonObject.optString("productName", "");
                                        payResultListener.onSuccess(new PaymentResultInfo(payCode, cpOrderId, productName));
                                        // 游戏发货完毕后告知SDK订单已完成
                                        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                                        UtilVivo.removeOrder(activity, orderResultInfo.getCpOrderNumber());
                                        break;
                                    // Code 3 means the query was given bad parameters.
                                    case 3:
                                        //查询接口传参错误，请检查传入的参数
                                        LogTool.i("查询接口传参错误");
                                        payResultListener.onFailure("查询接口传参错误");
                                        break;
                                    // Any other query code is reported as a generic query failure.
                                    default:
                                        //查询接口其它错误
                                        LogTool.i("查询接口其它错误");
                                        payResultListener.onFailure("查询接口其它错误");
                                        break;
                                }
                            }
                        });
                    } else {
                        LogTool.i("支付失败");
                        //支付失败
                        payResultListener.onFailure("支付失败");
                        // For every code besides 0, -1 and -100, the order is reported as failed
                        // and its stored record removed.
                        UtilVivo.removeOrder(activity, resultInfo.getCpOrderNumber());
                    }
                }
            });


        } catch (Exception e) {
            // Catches errors thrown while building or sending the payment; the listener gets the
            // exception message and the stored order is removed by outTradeNo.
            e.printStackTrace();
            LogTool.i("pay fail...");
            LogTool.i("支付失败2");
            payResultListener.onFailure("支付失败。" + e.getMessage());
            UtilVivo.removeOrder(activity, outTradeNo);


        }
    }


    /**
     * Re-queries each buffered order. Code 0 rewards the player, notifies the SDK and drops the
     * order from both the list and storage. Code 3 reports failure. Any other code is ignored, so
     * the order stays buffered for the next call. With no buffered orders the listener is never
     * called.
     */
    @Override
    public void checkMissingOrders(final Activity activity, IMissingRewardResultListener missingRewardListener) {
        try {
            for (int i = 0; i < queryOrderInfoList.size(); i++) {
                final OrderResultInfo queryOrderInfo = queryOrderInfoList.get(i);
                // Each query gets the buffered entry's order number, transaction number and price.
                UtilVivo.queryOrderResult(activity, queryOrderInfo.getCpOrderNumber(), queryOrderInfo.getTransNo(), queryOrderInfo.getProductPrice(), new QueryOrderCallback() {

                    @Override
                    public void onResult(int resultCode, final OrderResultInfo orderResultInfo) {
                        switch (resultCode) {
                            case 0:
                                //支付成功请发货。同时调用VivoUnionSDK.sendCompleteOrderNotification(OrderResultInfo orderResultInfo);

                                JSONObject jsonObject = UtilVivo.getOrderValueForKey(activity, queryOrderInfo.getCpOrderNumber());
                                // The stored record is looked up by the buffered entry's order
                                // number, not by the number in the query result.
                                String payCode = jsonObject.optString("payCode", "");
                                String cpOrderId = jsonObject.optString("cpOrderId", "");
                                String productName = jsonObject.optString("productName", "");
                                missingRewardListener.onSuccess(new PaymentResultInfo(payCode, cpOrderId, productName));
                                // 游戏发货完毕后告知SDK订单已完成
                                VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                                // The entry is removed only on success, so failed or unanswered
                                // queries are retried on later calls.
                                queryOrderInfoList.remove(queryOrderInfo);
                                UtilVivo.removeOrder(activity, queryOrderInfo.getCpOrderNumber());
                                break;
                            // Bad query parameters are reported, but the entry stays in the list.
                            case 3:
                                //查询接口传参错误，请检查传入的参数
                                missingRewardListener.onFailure("查询接口传参错误");
                                break;
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            // One exception ends the loop, so orders after the failing one are not queried in this
            // call.
            missingRewardListener.onFailure("vivo 补单过程出错。"+e.getMessage());
        }
    }

    /**
     * Maps the SDK exit dialog to the listener: cancel becomes onCancel and confirm becomes
     * onQuit. If exit throws, the error is only printed and the listener is never called.
     */
    @Override
    public void quit(Activity activity, final IECQuitResultListener resultListener) {
        LogTool.i("执行退出 vivo sdk接口...");
        try {
            VivoUnionSDK.exit(activity, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    //取消
                    resultListener.onCancel();
                }

                @Override
                public void onExitConfirm() {
                    //退出
                    resultListener.onQuit();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void jumpSpecialArea(Activity activity) {

    }

    @Override
    public void reportUserGameInfoData(Activity activity, Map userGameInfo) {

    }

    @Override
    public void login(final Activity activity, final IECELoginResultListener loginResultListener) {
        // The callback is registered before login is started so that the login result is delivered
        // to it.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openid, String authToken) {
                // Stored before the listener runs, so pay already accepts orders inside onSuccess.
                mOpenId = openid;
                LogTool.d("onVivoAccountLogin userName: " + userName + " ,openId: " + openid);
                if (loginResultListener != null) {
                    loginResultListener.onSuccess(new UserInfo(openid, userName));
                }
                // A real-name lookup runs after each successful login; its outcome is only logged.
                getRealNameInfo(activity, openid);

            }

            @Override
            public void onVivoAccountLogout(int resultCode) {
                LogTool.i("onVivoAccountLogout: "+resultCode);
                // Clearing the openid makes pay reject orders until the next successful login.
                mOpenId = null;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogTool.i("onVivoAccountLoginCancel");
                // A cancelled login reports failure and leaves mOpenId unchanged.
                if (loginResultListener != null) {
                    loginResultListener.onFailure("Login Cancel");
                }
            }
        });
        VivoUnionSDK.login(activity);
    }

    /**
     * 获取用户实名信息并输出日志
     */
    public void getRealNameInfo(Activity activity, String userId) {
        // Neither callback passes its result back to the caller; success and failure are only
        // logged.
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogTool.d("onGetRealNameInfoSucc isRealName=" + isRealName + ", age=" + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LogTool.d("onGetRealNameInfoFailed");
            }
        });
    }
}
