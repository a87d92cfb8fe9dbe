/*
 * Static helpers that read values from the app's own package and device: manifest meta-data under
 * the application tag, text files in assets, the app label and the Android ID.
 * getMetaDataFromApplication is the shared path for the channel, SDK, app id and exit-box lookups,
 * and it returns the caller's default instead of throwing when the context, key or lookup is
 * missing or fails.
 */
package com.ec.union.ecu.spg.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.InputStream;

public class EPTool {
    /**
     * 获取IAP SDK在Application标签内配置的渠道号
     */
    public static String getChannelId(Context context) {
        // Gives an empty string when the key is absent or the lookup fails.
        return getMetaDataFromApplication(context, "ec_iap_channel_id", "");
    }

    /**
     * 获取IAP SDK在Application标签内配置的SDK标识
     */
    public static String getSdkId(Context context) {
        return getMetaDataFromApplication(context, "ec_iap_sdk_id", "");
    }

    /**
     * 获取IAP SDK在Application标签内配置的app_id
     */
    public static String getAppId(Context context) {
        return getMetaDataFromApplication(context, "ec_iap_app_id", "");
    }

    /**
     * 获取在assets目录下文本文件内容
     */
    public static String getStringByAssets(Context context, String fileName, String encoding) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            // encoding is a charset name; an unknown name throws, which is caught below and gives
            // null.
            return new String(buffer, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取android设备的id
     */
    public static String getAndroidID(Context context) {
        if (context == null) {
            return "";
        }

        String androidID = "";

        try {
            // A failure here is only printed and leaves the empty default in place.
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null from the settings provider is turned into an empty string, so this method never
        // returns null.
        if (TextUtils.isEmpty(androidID)) {
            return "";
        }

        return androidID;
    }

    /**
     * Reads key from the application's meta-data bundle; a non-string value, such as an integer
     * 123, goes through String.valueOf and gives "123". A null context, an empty key, a missing
     * key, a null bundle or any exception all give defaultVal.
     */
    public static String getMetaDataFromApplication(Context context, String key, String defaultVal) {
        String resultVal = defaultVal;

        if (context == null || TextUtils.isEmpty(key)) {
            return resultVal;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object metaData = appInfo.metaData.get(key);
                if (metaData != null) {
                    if (metaData instanceof String) {
                        resultVal = (String) metaData;
                    } else {
                        resultVal = String.valueOf(metaData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // resultVal still holds the default at this point, because the assignment is the last
            // step in the try.
            LogTool.i("get metadata fail. key=" + key + ", value=" + resultVal);
        }

        return resultVal;
    }

    /**
     * 获取游戏APP的名称
     */
    public static String getAppName(Context ctx) {
        String name = null;

        PackageManager pm = ctx.getPackageManager();
        try {
            // Gives null if the package lookup throws; ctx must not be null, because the package
            // manager is fetched outside the try.
            name = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 是否使用退出框
     */
    public static boolean isUseExitBox(Context ctx) {
        try {
            // parseBoolean is true only for "true" in any letter case, so any other value,
            // including the "false" default for a missing key, gives false.
            return Boolean.parseBoolean(getMetaDataFromApplication(ctx, "ec_iap_use_exit_box", "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
