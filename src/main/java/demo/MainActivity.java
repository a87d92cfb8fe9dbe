/*
 * Hosts the game in a full-screen window and sets up the splash, payment, union SDK, analytics,
 * login and ads. The game engine starts only after the config, network and update check in
 * checkApkUpdate yields 1. Five ad handles are created in initAd, and every lifecycle callback is
 * forwarded to the SDKs, to the engine once isLoad is set, and to each non-null ad handle. The
 * show methods throttle themselves: the banner to once per 60 s, the feed to the first call and
 * then every fourth call, and the full and video reloads to once per 3 s. Reward results reach the
 * listener stored by showRewardVideo through the video ad's callbacks. The static mainActivity and
 * JSBridge.mMainActivity are set in onCreate so that static code can reach the running instance.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.nma.util.ControlCenter;
import com.nma.util.MtPay;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

/**
 * Single activity that owns the engine plugin, the ad handles and the quit flow; the other members
 * below either forward lifecycle events or drive ad display.
 */
public class MainActivity extends Activity {
    /**
     * Set in onCreate to the most recently created instance and read by login and getMainActivity;
     * it is null before the first onCreate.
     */
    private static MainActivity mainActivity;
    /**
     * Created and shown in onCreate before any SDK is initialized, so the splash covers the screen
     * while the update check and engine start run.
     */
    public static SplashDialog mSplashDialog;
    /**
     * Request code passed to settingNetwork; onActivityResult reruns the whole update check
     * whenever a result arrives with this code, whatever the result code is.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Both timestamps are static and start at 0, which marks "never loaded". videoLoadTime is
     * shared by showVideo and showRewardVideo, so a reload from either one holds off the other for
     * the same 3 s. fullAdLoadTime throttles only the full-screen ad.
     */
    private static long videoLoadTime,fullAdLoadTime = 0;

    /**
     * Each handle stays null until initAd creates it, which is why every lifecycle forwarder
     * null-checks all five.
     */
    private ECAd feedAd;
    private ECAd fullAd;
    private ECAd bannerAd;
    private ECAd videoAd;
    private ECAd insertAd;

    /**
     * Placement codes passed to loadAd and showAd for each ad kind; they are public static, so any
     * caller can swap them before the next load or show.
     */
    public static String feedCode = "100000120";
    public static String fullVideoCode = "100000122";
    public static String bannerCode = "100000119";
    public static String videoCode = "100000121";
    public static String insertCode = "100000159";
    public static String splashCode = "100000118";

    /**
     * Starting at 3 lets the first showFeed call through. The comparison 3<3 is false, so the feed
     * shows and the counter resets to 0. After that, three calls are skipped (0, 1, 2 are below 3)
     * and the fourth shows again.
     */
    private int feedCount = 3;
    /**
     * 0 means the banner has never been shown; otherwise it holds the wall-clock millis of the
     * last banner showAd.
     */
    private long bannerTimer = 0;
    /**
     * True while the feed ad is visible; setBannerVisibility returns early on it so the banner
     * cannot reappear over the feed.
     */
    public boolean isFeedShow = false;

    /**
     * Both stay null until initEngine runs, so every lifecycle call into mPlugin is guarded by
     * isLoad.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Set only after initEngine has attached the engine view; until then onPause, onResume and
     * onDestroy skip the plugin.
     */
    boolean isLoad = false;
    boolean isExit = false;


    /**
     * requestFeature must run before any content view is set, and the content view is set later in
     * initEngine. checkApkUpdate, login and initAd all start here, but the engine may start only
     * after an asynchronous update callback or a return from network settings.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity= this;

        //隐藏标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Gives the JS bridge a reference to this instance before any engine code can call into
        // it.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        MtPay.start(this);

        // SDK初始化
        ECUnionSDK.onMainActivityCreate(this);
        //开启log
        UMConfigure.setLogEnabled(true);
        // Game analytics are initialized here, before onResume, so that the first resume can be
        // recorded.
        UMGameAgent.init(this);

        //检查网络和更新，通过后初始化H5引擎
        checkApkUpdate(this);
        //登录
        login();
        //初始化广告
        initAd();
    }

    /**
     * Returns the instance stored by onCreate, or null if no activity has been created yet.
     */
    static public MainActivity getMainActivity(){
        return mainActivity;
    }

    /**
     * Reached only from the checkApkUpdate callback when the value is 1. The runtime proxy and
     * options are set before game_plugin_init, and the engine view then becomes the content view,
     * replacing the bare window.
     */
    public void initEngine(){
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());

        // From this point on, the lifecycle methods forward pause, resume and destroy to mPlugin.
        isLoad = true;

        //判断用户是否是新用户
        final SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // On a fresh install the flag defaults to false, so createTime is written once and never
        // overwritten on later launches. commit writes synchronously, before the engine continues.
        boolean isCreate = sp.getBoolean("isCreate", false);
        if (!isCreate){
            Log.e("User","User Create");
            //新用户则记录创建标记和创建时间
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isCreate", true);
            editor.putLong("createTime",System.currentTimeMillis());
            editor.commit();
        }else {
            Log.e("User","User is Create");
        }
    }

    //登录
    public static void login() {
        // Uses the static mainActivity, so it must run after onCreate has assigned it. Success and
        // failure are only logged, and nothing else here waits on the result.
        ECUnionSDK.login(mainActivity, new IECELoginResultListener() {
            /**
             * 登录成功，返回一个UserInfo
             *
             * @param userInfo
             */
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i("login", "login onSuccess ");
                // The SDK may deliver a null UserInfo on success, so it is logged only when
                // present.
                if (userInfo != null) {
                    Log.i("login", userInfo.toString());
                }
            }

            /**
             * 登录失败
             *
             * @param errMsg
             */
            @Override
            public void onFailure(String errMsg) {
                Log.i("login", "login onFailure errMsg=" + errMsg);
            }
        });
    }

    ////工具方法
    public boolean isOpenNetwork(Context context) {
        // When the config turns network checking off, the device is treated as online without
        // querying connectivity.
        boolean isOpen = config.GetInstance().m_bCheckNetwork;
        if (!isOpen)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // Returns true only when an active network exists, is available and is connected; with no
        // active network it returns false.
        if (info != null && info.isAvailable()) { // 判断当前网络是否已经连接
            return info.isConnected();
        }
        return false;
    }

    public void settingNetwork(final Context context, final int requestCode) {
        // Offers to open the network settings. "Yes" starts settings for a result with
        // requestCode, so that onActivityResult can retry. "No" finishes the activity. Touching
        // outside does not dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string. Levels above 10 use the
                    // generic wireless settings action, and older ones name the settings component
                    // explicitly. Any exception, such as no matching activity, is only printed, so
                    // no activity result comes back and no retry happens.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                        // 3.0以上打开设置界面，也可以直接用Settings.ACTION_WIRELESS_SETTINGS打开到wifi界面
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent = new Intent();
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Has three outcomes. When offline, the network dialog is shown and callback is not called
     * here; the retry comes through onActivityResult. When IsHandleUpdateAPK is "0", callback gets
     * 1 at once. Otherwise the integer produced by AutoUpdateAPK is passed through unchanged.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // A missing key defaults to "0", which means no self-managed update and an immediate
            // start.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0","==============Java流程 checkApkUpdate");
                // 检查一下apk更新，
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /**
     * Reloads config.ini from the classpath assets on every call, so a retry after network
     * settings re-initializes the config before the check. A callback value of 1 starts the
     * engine, and any other value closes the activity.
     */
    public void checkApkUpdate(final Context context) {
        InputStream is = getClass().getResourceAsStream("/assets/" + "config.ini");
        config.GetInstance().init(is);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if (value == 1)
                    initEngine();
                else
                    finish();
            }
        });
    }


    /**
     * ControlCenter sees the result first. For AR_CHECK_UPDATE, the whole check then reruns, so if
     * the device is still offline the dialog appears again. This loop continues until the device
     * is online or the user picks "No". The union SDK gets the result last.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ControlCenter.onActivityResult(this,requestCode,resultCode,data);
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Permission results go to the super class, then ControlCenter, then the union SDK, in that
     * order.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ControlCenter.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
        ECUnionSDK.onRequestPermissionsResult( this,requestCode, permissions, grantResults);
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////ActivityLife///////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onStart() {
        // Each lifecycle forwarder follows the same pattern: ControlCenter, then the union SDK,
        // then every ad handle that initAd has created.
        super.onStart();
        ControlCenter.onStart(this);
        ECUnionSDK.onStart(this);
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (fullAd != null) {
            fullAd.onStart();
        }
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (videoAd != null) {
            videoAd.onStart();
        }
        if (insertAd != null) {
            insertAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ControlCenter.onRestart(this);
        ECUnionSDK.onRestart(this);
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (fullAd != null) {
            fullAd.onRestart();
        }
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (videoAd != null) {
            videoAd.onRestart();
        }
        if (insertAd != null) {
            insertAd.onRestart();
        }
    }

    @Override
    protected void onPause() {
        // Analytics page end and pause come first. The engine is paused only once it is loaded.
        // The JS side hears about entering the background last, after all SDKs and ads have
        // paused.
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
        MobclickAgent.onPause(this);

        if(isLoad){
            mPlugin.game_plugin_onPause();
        }

        ControlCenter.onPause(this);
        ECUnionSDK.onPause(this);
        if (fullAd != null) {
            fullAd.onPause();
        }
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (videoAd != null) {
            videoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (insertAd != null) {
            insertAd.onPause();
        }
        UMGameAgent.onPause(this);
        JSBridge.bdAPP_EnterBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ControlCenter.onStop(this);
        ECUnionSDK.onStop(this);
        if (fullAd != null) {
            fullAd.onStop();
        }
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (videoAd != null) {
            videoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (insertAd != null) {
            insertAd.onStop();
        }
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: analytics start first, the engine resumes only if loaded, and the JS
        // side is told about the foreground after the ads resume.
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面，"MainScreen"为页面名称，可自定义
        MobclickAgent.onResume(this);
        UMGameAgent.onResume(this);

        if(isLoad)
            mPlugin.game_plugin_onResume();

        ControlCenter.onResume(this);
        ECUnionSDK.onResume( this);
        if (fullAd != null) {
            fullAd.onResume();
        }
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (videoAd != null) {
            videoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (insertAd != null) {
            insertAd.onResume();
        }
        JSBridge.bdAPP_EnterForeground();
    }

    @Override
    protected void onDestroy() {
        // ControlCenter is torn down before super.onDestroy, while the engine, the ads and finally
        // the union SDK are torn down after it.
        ControlCenter.onDestroy(this);
        super.onDestroy();

        if(isLoad)
            mPlugin.game_plugin_onDestory();

        if (fullAd != null) {
            fullAd.onDestroy();
        }
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (videoAd != null) {
            videoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (insertAd != null) {
            insertAd.onDestroy();
        }
        ECUnionSDK.onDestroy( this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad handles save state into the bundle; the engine and SDK state are not written
        // here.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (fullAd != null) {
            fullAd.onSaveInstanceState(outState);
        }
        if (videoAd != null) {
            videoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (insertAd != null) {
            insertAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are forwarded only to the ad handles, after the super call.
        super.onConfigurationChanged(newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (fullAd != null) {
            fullAd.onConfigurationChanged(newConfig);
        }
        if (videoAd != null) {
            videoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (insertAd != null) {
            insertAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The union SDK decides whether to quit. On quit, the activity finishes and the process is
        // killed outright; on cancel, nothing happens and the game keeps running.
        ECUnionSDK.quit(this, new IECQuitResultListener() {
            @Override
            public void onQuit() {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The back key is handled here with the same quit prompt as onBackPressed. All other keys fall
     * through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ECUnionSDK.quit(this, new IECQuitResultListener() {
                    @Override
                    public void onQuit() {
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                // Returning true without calling super consumes this key-down, so the superclass's
                // back handling does not run for it.
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    ////////////////////ActivityLife//////////////////////
    @Override
    protected void onNewIntent(Intent intent) {
        // New intents go to ControlCenter, the union SDK and each existing ad handle, in that
        // order.
        super.onNewIntent(intent);
        ControlCenter.onNewIntent(this, intent);
        ECUnionSDK.onNewIntent(this, intent);
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (fullAd != null) {
            fullAd.onNewIntent(intent);
        }
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (videoAd != null) {
            videoAd.onNewIntent(intent);
        }
        if (insertAd != null) {
            insertAd.onNewIntent(intent);
        }
    }


    //////////////////初始化广告/////////////////////
    public void initAd() {
        // 初始化banner广告
        if (bannerAd == null) {
            // The banner listener only logs; failures are not retried here, and the next
            // showBanner after the 60 s window is what requests again.
            bannerAd = new ECAd(this, new IECAdListener() {
                                @Override
                                public void onAdShow() {
                                    Log.e("广告", "banner ad show");
                                }

                                @Override
                                public void onAdFailed(ECAdError error) {
                                    Log.e("广告", "banner ad show fail:" + error.toString());
                                }

                                @Override
                                public void onAdReady() {
                                    Log.e("广告", "banner ad ready");
                                }

                                @Override
                                public void onAdClick() {
                                    Log.e("广告", "banner ad click");
                                }

                                @Override
                                public void onAdDismissed() {
                                    Log.e("广告", "banner ad dismiss");
                                }

                                @Override
                                public void onAdReward() {
                                    Log.e("广告", "banner ad reward");
                                }
                            }
                    , ECAdType.BANNER);
        }
        // The banner handle must exist before this call, because showBanner uses bannerAd
        // without a null check.
        showBanner();

        // 初始化插屏视频大图
        if (fullAd == null) {
            // On dismiss, the full ad reloads right away, so the next showInsert usually finds it
            // ready.
            fullAd = new ECAd(this, new IECAdListener() {
                                @Override
                                public void onAdShow() {
                                    Log.e("广告", "insert ad show");
                                }

                                @Override
                                public void onAdFailed(ECAdError error) {
                                    Log.e("广告", "insert ad show fail:" + error.toString());
                                }

                                @Override
                                public void onAdReady() {
                                    Log.e("广告", "insert ad ready");
                                }

                                @Override
                                public void onAdClick() {
                                    Log.e("广告", "insert ad click");
                                }

                                @Override
                                public void onAdDismissed() {
                                    Log.e("广告", "insert ad dismiss");
                                    fullAd.loadAd(fullVideoCode);
                                }

                                @Override
                                public void onAdReward() {
                                    Log.e("广告", "insert ad reward");
                                }
                            }
                    , ECAdType.FULLVIDEO);
        }
        // This sits outside the null check, so every initAd call requests a full ad even when the
        // handle already exists.
        fullAd.loadAd(fullVideoCode);

        //初始化插屏
        if (insertAd == null) {
            // Every callback is empty and the interstitial is never preloaded here;
            // showInterstitialAd calls showAd directly.
            insertAd = new ECAd(this, new IECAdListener() {

                                @Override
                                public void onAdShow() {

                                }

                                @Override
                                public void onAdFailed(ECAdError error) {

                                }

                                @Override
                                public void onAdReady() {

                                }

                                @Override
                                public void onAdClick() {

                                }

                                @Override
                                public void onAdDismissed() {

                                }

                                @Override
                                public void onAdReward() {

                                }
                            }
                    , ECAdType.INTERSTITIAL);
        }

        //初始化视频广告
        if (videoAd == null) {
            // Failures and rewards are forwarded to rewardListener, which holds whatever listener
            // showRewardVideo stored last. Because it is never cleared, a video shown through
            // showVideo also reports to that earlier listener.
            videoAd = new ECAd(this, new IECAdListener() {

                                @Override
                                public void onAdShow() {
                                    Log.e("广告", "Video onAdShow...");
                                }

                                @Override
                                public void onAdFailed(ECAdError error) {
                                    Log.e("广告", "Video onAdFailed:"+error.toString());
                                    if (rewardListener != null) {
                                        rewardListener.OnFail(error.getErrorMsg());
                                    }
                                }

                                @Override
                                public void onAdReady() {
                                    Log.e("广告", "Video onAdReady");
                                }

                                @Override
                                public void onAdClick() {
                                    Log.e("广告", "Video onAdClick");
                                }

                                @Override
                                public void onAdDismissed() {
                                    Log.e("广告", "Video onAdDismissed");
                                    // Reloads after each dismissal so that the next show call can
                                    // succeed without waiting on the throttle.
                                    videoAd.loadAd(videoCode);
                                }

                                @Override
                                public void onAdReward() {
                                    Log.e("广告", "Video onAdReward");
                                    if (rewardListener != null) {
                                        rewardListener.OnSuccess();
                                    }
                                }
                            }
                    , ECAdType.REWARDVIDEO);
            // The first load happens only when the handle is created; later loads come from
            // dismissals or the throttled show methods.
            videoAd.loadAd(videoCode);
        }

        // 初始化feed信息流广告
        if (feedAd == null) {
            // Feed callbacks only log; display is driven by showFeed and the visibility methods.
            feedAd = new ECAd(this, new IECAdListener() {
                                    @Override
                                    public void onAdShow() {
                                        Log.e("广告", "feed ad show");
                                    }

                                    @Override
                                    public void onAdFailed(ECAdError error) {
                                        Log.e("广告", "feed show fail:" + error.toString());
                                    }

                                    @Override
                                    public void onAdReady() {
                                        Log.e("广告", "feed ad ready");
                                    }

                                    @Override
                                    public void onAdClick() {
                                        Log.e("广告", "feed ad click");
                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        Log.e("广告", "feed ad dismiss");
                                    }

                                    @Override
                                    public void onAdReward() {

                                    }
                                }
                    , ECAdType.FEED);
            // Shows the feed once at creation, independently of feedCount, which still starts at 3
            // and so also lets the next showFeed through.
            feedAd.showAd(feedCode);
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////广告部分调用/////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    //插屏调用
    public void showInterstitialAd(){
        // Shows the interstitial without a readiness check; the SDK is left to handle the case
        // where no ad is loaded.
        if (insertAd != null) {
            insertAd.showAd(insertCode);
        }
    }
    //banner相关
    public void showBanner(){
        // Example: with bannerTimer at 0, the ad shows and the timer is set to t. A call at
        // t+30000 is skipped. A call at exactly t+60000 is also skipped because the test is
        // strictly greater, and a call at t+61000 shows.
        Log.e("广告","加载展示横幅广告---->");
        long newTime = System.currentTimeMillis();
        boolean isAd = 0==bannerTimer || newTime-bannerTimer >60*1000;

        if(isAd){
            bannerTimer = newTime;
            bannerAd.showAd(bannerCode);
        }
    }
    /**
     * Does nothing while the feed is up. Otherwise it requests a banner, subject to the 60 s
     * throttle, and then makes it visible.
     */
    public void setBannerVisibility(){
        if(isFeedShow)
            return;
        if(bannerAd!=null){
            Log.e("广告","显示banner---->");
            showBanner();
            bannerAd.setVisibility(true);
        }
    }
    /**
     * Only hides the banner; it does not touch bannerTimer or isFeedShow.
     */
    public void setBannerInvisibility(){
        if (bannerAd != null) {
            Log.e("广告","隐藏banner---->");
            bannerAd.setVisibility(false);
        }
    }

    //feed相关
    public void showFeed(){
        // Trace from 3: the first call shows and the counter resets to 0. The next three calls
        // return early, leaving the counter at 1, 2 and 3. The fifth call shows again and resets.
        Log.e("广告","加载展示横幅广告---->");
        if (feedCount++<3){
            return;
        }
        feedCount =0;
        // feedAd is used without a null check here. setFeedVisibility is the caller that checks
        // it first.
        feedAd.showAd(feedCode);
    }
    /**
     * The flag is set first so that setBannerVisibility refuses the banner while the feed is on
     * screen. The banner is then hidden after the feed becomes visible.
     */
    public void setFeedVisibility(){
        if (feedAd != null) {
            isFeedShow = true;
            showFeed();
            feedAd.setVisibility(true);
            setBannerInvisibility();
        }
    }
    /**
     * The flag must be cleared before setBannerVisibility, which would otherwise return early and
     * leave the banner hidden.
     */
    public void setFeedInvisibility(){
        if (feedAd != null) {
            isFeedShow = false;
            feedAd.setVisibility(false);
            setBannerVisibility();
        }
    }


    //插屏大图部分调用
    public void showInsert(){
        // One call can display two ads: the interstitial first, then the full ad if ready.
        // Throttle example: not ready at t with fullAdLoadTime at 0 loads. At t+2000 the reload is
        // skipped, and at t+3500 it loads again.
        Log.e("广告","加载展示插屏---->");
        showInterstitialAd();

        if (fullAd != null) {
            if (fullAd.isReady()) {
                fullAd.showAd(fullVideoCode);
            } else {
                Log.d("广告","Insert ad is not ready");
                long newTime = System.currentTimeMillis();
                boolean isAd = 0==fullAdLoadTime || newTime-fullAdLoadTime >3000;

                if(isAd){
                    fullAdLoadTime = newTime;
                    fullAd.loadAd(fullVideoCode);
                }
            }
        }
    }

    //视频调用
    public void showVideo(){
        // Either shows a ready video or triggers a reload at most once per 3000 ms. The timestamp
        // is shared with showRewardVideo, so a load from either method delays the other.
        Log.e("广告","展示视频广告...");
        if (videoAd != null) {
            if (videoAd.isReady()) {
                videoAd.showAd(videoCode);
            } else {
                Log.d("广告","video ad is not ready");
                long newTime = System.currentTimeMillis();
                boolean isAd = 0==videoLoadTime || newTime-videoLoadTime >3000;
                if(isAd){
                    videoLoadTime = newTime;
                    videoAd.loadAd(videoCode);
                }
            }
        }
    }


    //有回调的视频广告
    public AdResultListener rewardListener;
    /**
     * The listener is stored before the readiness check. When no video is ready, the user sees a
     * toast and a throttled reload may start, but the listener is not called from this method.
     */
    public void showRewardVideo(AdResultListener listener) {
        this.rewardListener = listener;
        if (videoAd != null) {
            if (videoAd.isReady()) {
                videoAd.showAd(videoCode);
            } else {
                Log.d("广告","video ad is not ready");
                Toast.makeText(this, "暂无广告", Toast.LENGTH_LONG).show();
                long newTime = System.currentTimeMillis();
                boolean isAd = 0==videoLoadTime || newTime-videoLoadTime >3000;
                if(isAd){
                    videoLoadTime = newTime;
                    videoAd.loadAd(videoCode);
                }
            }
        }
    }
    /**
     * OnSuccess is called from the video ad's onAdReward, and OnFail from its onAdFailed with the
     * SDK's error message.
     */
    public interface AdResultListener {
        void OnSuccess();
        void OnFail(String errorMsg);
    }

    public AdResultListener interListener;


}
