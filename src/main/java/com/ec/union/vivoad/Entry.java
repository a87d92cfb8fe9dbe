/*
 * Initializes the vivo ad SDK for the union framework. The constructor fills in the platform name,
 * version and permissions; onApplicationCreate then checks the init parameters and the presence of
 * the SDK class. When an init listener is set, each path through onApplicationCreate reports
 * exactly one onSuccess or onFail to it.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.app.Application;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class Entry extends BaseEntry {

    public Entry(){
        sdkNm=Config.PLATFORM_NAME;
        sdkVer=Config.PLATFORM_VER;
        sdkPermission=Config.PLATFORM_PERMISSION;
    }


    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onApplicationCreate() {

        // A missing params object, a missing appId key and, below, an empty appId all fail with
        // the same code 111 and message.
        if(mInitParams==null||!mInitParams.has(Config.APP_ID)){
            if(mInitListener!=null){
                mInitListener.onFail(new ECAdError(111,sdkNm+Config.AD_FLAG+sdkVer+Config.AD_PARAM_EMPTY));
            }
            return;
        }

        String appId=mInitParams.optString(Config.APP_ID);
        if(Ut.isStringEmpty(appId)){
            if(mInitListener!=null){
                mInitListener.onFail(new ECAdError(111,sdkNm+Config.AD_FLAG+sdkVer+Config.AD_PARAM_EMPTY));
            }
            return;
        }

        Class<?> clazz= Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if(clazz!=null){
            // Logging from the vivo SDK stays off unless isDebug is true in the init parameters.
            boolean isDebug=mInitParams.optBoolean(Config.IS_DEBUG,false);
            VOpenLog.setEnableLog(isDebug);
            // The application context is cast to Application, which this init call takes.
            VivoAdManager.getInstance().init((Application) mContext.getApplicationContext(),appId);

            if(mInitListener!=null){
                mInitListener.onSuccess();
            }
        }else{
            if(mInitListener!=null){
                mInitListener.onFail(new ECAdError(112,sdkNm+Config.AD_FLAG+sdkVer+Config.AD_MAIN_CLS_NOT_EXIST));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
