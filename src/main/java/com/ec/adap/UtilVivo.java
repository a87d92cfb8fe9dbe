/*
 * Reads the app id, store id and sign key from application metadata and keeps pending orders in a
 * private SharedPreferences file keyed by order number. It also builds signed order-status queries
 * for VivoUnionSDK and tells whether the code runs in the app's main process. queryOrderResult
 * pulls all three metadata values and signs its parameter map with the sign key before building
 * the query. saveOrder, removeOrder and getOrderValueForKey share the file named by storeName:
 * saveOrder writes a JSON string that getOrderValueForKey parses back.
 */
package com.ec.adap;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONObject;

public class UtilVivo {

    private static final String VIVO_APPID = "APP_ID";
    private static final String VIVO_STOREID = "STORE_ID";
    private static final String VIVO_SIGNKEY = "SIGN_KEY";

    /**
     * Returns null when context is null; otherwise it returns whatever the metadata lookup gives,
     * with "" as the default.
     */
    public static String getAppId(Context context) {
        String appId = null;
        // 获取元数据中声明的appId
        if (context != null) {
            appId = EPTool.getMetaDataFromApplication(context,  VIVO_APPID, "");
        }
        LogTool.d("获取到的appId为" + appId);
        return appId;
    }

    public static String getStoreId(Context context) {
        String storeId = null;
        // 获取元数据中声明的cpId
        if (context != null) {
            storeId = EPTool.getMetaDataFromApplication(context, VIVO_STOREID, "");
        }
        LogTool.d("获取到的StoreId为" + storeId);
        return storeId;
    }

    public static String getSignKey(Context context) {
        String signKey = null;
        // 获取元数据中声明的signKey
        if (context != null) {
            signKey = EPTool.getMetaDataFromApplication(context, VIVO_SIGNKEY, "");
        }
        // Only whether the key is empty or set is logged, never the key itself.
        LogTool.d("获取到的signKey" + (TextUtils.isEmpty(signKey) ? "为空" : "已设置"));
        return signKey;
    }

    //use a SharedPreferences to store order info
    //一个键值对（SharedPreferences）来存储订单的相关信息
    public static void saveOrder(Context ctx, String orderNo,
                                 String cpOrderId, String productName, String payCode) {
        // putOpt skips null values, so a null productName leaves that key out of the stored JSON.
        // Any exception, including one from a null ctx, is printed and the order is not saved.
        try {
            JSONObject object = new JSONObject();
            object.putOpt("cpOrderId", cpOrderId);
            object.putOpt("productName", productName);
            object.putOpt("payCode", payCode);
            // commit writes synchronously. Saving the same orderNo again replaces the earlier
            // entry.
            ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit()
                    .putString(orderNo, object.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeOrder(Context ctx, String orderNo) {
        try {
            // Removing an order number that was never saved leaves the file unchanged.
            ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit()
                    .remove(orderNo).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing key, stored text that is not valid JSON, or a failing ctx all
     * give an empty JSONObject, so callers must check for each field.
     */
    public static JSONObject getOrderValueForKey(Context ctx, String key) {
        try {
            String value = ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE)
                    .getString(key, null);

            if (value != null) {
                return new JSONObject(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }


    public static void queryOrderResult(Context ctx, String cpOrderNumber, String orderNumber, String orderAmount, QueryOrderCallback queryOrderCallback) {

        // These six entries, including the fixed version "1.0.0", are the input that getVivoSign
        // signs below.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String appId = UtilVivo.getAppId(ctx);
        String cpId = UtilVivo.getStoreId(ctx);
        paramMap.put("appId", appId);
        paramMap.put("cpId", cpId);
        paramMap.put("cpOrderNumber", cpOrderNumber);
        paramMap.put("orderNumber", orderNumber);
        paramMap.put("orderAmount", orderAmount);
        paramMap.put("version", "1.0.0");

        //并根据signKey对传出的参数进行签名。
        String signKey = UtilVivo.getSignKey(ctx);
        final String signature = VivoSignUtils.getVivoSign(paramMap, signKey);

        // The signature goes into the Builder constructor, and the same ids, order numbers and
        // amount are then set on the builder.
        VivoQueryOrderInfo.Builder infoBuilder = new VivoQueryOrderInfo.Builder(signature);

        infoBuilder.appId(appId).
                cpId(cpId).cpOrderNumber(cpOrderNumber).orderNumber(orderNumber).
                orderAmount(orderAmount);
        final VivoQueryOrderInfo vivoQueryOrderInfo = infoBuilder.build();

        // The outcome is delivered to queryOrderCallback; this method itself returns nothing.
        VivoUnionSDK.queryOrderResult(vivoQueryOrderInfo , queryOrderCallback);

    }

    /**
     * True only when the current process name equals the package name exactly, so a process named
     * like "pkg:remote" gives false. A null context throws here, because getPackageName is called
     * without a check.
     */
    public static boolean isMainProcess(Context context) {
        boolean mainProcess = false;
        String mainPackageName = context.getPackageName();
        if (!TextUtils.isEmpty(mainPackageName)) {
            String curProcessName = getCurProcessName(context);
            if (!TextUtils.isEmpty(curProcessName)
                    && mainPackageName.equals(curProcessName)) {
                mainProcess = true;
            }
        }

        return mainProcess;
    }

    /**
     *
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            if(activityManager == null)
            {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Name of the preferences file used by all three order methods. It is public and not final, so
     * reassigning it redirects every later save, remove and read.
     */
    public static String storeName = "VivoOrderList";
}
