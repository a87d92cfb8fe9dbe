/*
 * Holds constant values for the vivo adapter: the SDK class name checked at init, the platform
 * name, version and permissions reported by Entry, JSON keys read from init and show parameters,
 * and fragments used to build error messages.
 */
package com.ec.union.vivoad;

public class Config {
    /**
     * Entry fails init with code 112 when this class cannot be found.
     */
    public static final String CLS_NM ="com.vivo.mobilead.manager.VivoAdManager";
    public static final String PLATFORM_NAME="vivoad";
    public static final String PLATFORM_VER="3.9.0.0";
    public static final String[] PLATFORM_PERMISSION={
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };
    public static final String IS_DEBUG="isDebug";
    public static final String APP_ID="appId";
    public static final String WIDTH_SIZE_PERCENT="widthSizePercent";//原生广告属性(宽度尺寸占比,占屏幕宽度百分比)
    public static final String Y_OFFSET_PERCENT="YOffsetPercent";//原生广告属性(Y轴偏移百分比,用于计算距底部的边距)
    public static final String ASPECT_RATIO="aspectRatio";//原生广告属性(广告宽高比,宽度除以高度,类型为float)
    public static final String BANNER_REFRESH_TIME_KEY="refreshTime";

    public static final String AD_MAIN_CLS_NOT_EXIST="找不到jar主类...";
    public static final String AD_FLAG=":";
    public static final String AD_PARAM_EMPTY="初始化参数为空...";

    public static final String SPLASH_FETCH_TIMEOUT_KEY="fetchTimeout";
    public static final String SPLASH_TITLE_KEY="splashTitle";
    public static final String SPLASH_DESC_KEY="splashDesc";
}
