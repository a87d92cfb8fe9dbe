/*
 * Exposes static methods that the game's JavaScript calls to drive native Android features: the
 * splash dialog, banner, feed, interstitial and reward-video ads, level analytics, a browser page
 * and saved data. Most work is posted through m_Handler so it runs on the main thread, and any
 * result goes back to JavaScript asynchronously through ExportJavaFunction.CallBackToJS under the
 * same method name. The methods share the static mMainActivity, which must be assigned before any
 * posted task runs. The ad methods also check the isAds flag, which switches them between real ads
 * and skipping. The two lifecycle methods work the other way, running JavaScript hooks from native
 * code.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

	/**
	 * Bound to the main looper, so posted tasks run on the UI thread in the order they were
	 * posted, whatever thread the JavaScript call arrives on.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * 主要负责处理与js交互
	 */
	public static MainActivity mMainActivity;

	//隐藏开场动画
	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.mSplashDialog.dismissSplash();
			}
		});
	}

	//设置字体颜色
	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// An unrecognised colour string leaves the colour as it was.
				try {
					// parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
					// opaque red.
					mMainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//设置提示信息
	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Copies the JSON array into a String array of the same length. A
					// JSONException on any element drops the whole update, so the dialog keeps its
					// previous tips.
					String[] tipArray = new String[tips.length()];
					for (int i = 0; i < tips.length(); ++i) {
						tipArray[i] = tips.getString(i);
					}
					mMainActivity.mSplashDialog.setTips(tipArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 设置背景颜色
	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mMainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//设置进度
	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The cast truncates toward zero, so 45.9 becomes 45.
				mMainActivity.mSplashDialog.setPercent((int) percent);
			}
		});
	}

	//显示/隐藏文字信息
	public static void showTextInfo(final boolean isShow) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.mSplashDialog.showTextInfo(isShow);
			}
		});
	}

	// 显示banner
	public static void showBanner() {
		// When isAds is false, the banner is neither shown nor logged.
		if(!isAds){
			return ;
		}
		Log.e("Banner", "showBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setBannerVisibility();
			}
		});
	}

	// 关闭banner
	public static void closeBanner() {
		if(!isAds){
			return ;
		}
		Log.e("Banner", "closeBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setBannerInvisibility();
			}
		});
	}

	public static void showAdVideo() {
		if(!isAds){
			// With ads off, the callback fires at once on the calling thread with success 1, so
			// the game goes on as if the video had been watched.
			JSONObject json = new JSONObject();
			try {
				json.put("success", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", json.toString());
			return ;
		}
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The listener answers later. OnFail sends success 0 and OnSuccess sends success
				// 1, both under the "showAdVideo" name that JavaScript listens for.
				mMainActivity.showRewardVideo(new MainActivity.AdResultListener() {
					@Override
					public void OnFail(String msg) {
						JSONObject json = new JSONObject();
						try {
							json.put("success", 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", json.toString());
					}
					@Override
					public void OnSuccess() {
						JSONObject json = new JSONObject();
						try {
							json.put("success", 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", json.toString());
					}
				});
			}
		});
	}

	// 插屏广告
	public static boolean isAds=true;
	public static void showInterAds() {
		if(!isAds){
			JSONObject json = new JSONObject();
			try {
				json.put("success", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", json.toString());
			return ;
		}
		Log.e("Ads", "showInterAds");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.showInsert();
			}
		});
		// Success 1 is reported right after posting, before showInsert runs on the main thread.
		// The reply therefore does not depend on whether the interstitial appeared.
		JSONObject json = new JSONObject();
		try { json.put("success", 1);
		} catch (JSONException e) {e.printStackTrace();}
		ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds", json.toString());
	}

	public static void showFeed(){
		Log.e("feed", "showFeed");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedVisibility();
			}
		});
	}
	public static void hideFeed(){
		Log.e("feed", "hideFeed");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedInvisibility();
			}
		});
	}

	public static void stat(String msg){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void realName(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	public static void startLevel(final String startLevel) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// startLevel, finishLevel and failLevel each pass the level string to UMGameAgent
				// unchanged, on the main thread.
				UMGameAgent.startLevel(startLevel);
			}
		});
	}

	public static void finishLevel(final String finishLevel) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.finishLevel(finishLevel);
			}
		});
	}

	public static void showPrivatePolicy() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// ACTION_VIEW with an http URI lets the system choose an app to open the page. It
				// is started from the activity, so no new-task flag is set.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri contentUrl = Uri
						.parse("http://www.game-studio.example/private.html");
				intent.setData(contentUrl);
				mMainActivity.startActivity(intent);
			}
		});
	}

	public static void failLevel(final String failLevel) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.failLevel(failLevel);
			}
		});
	}
	/**
	 * 保存数据
	 */
	public static void saveData(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = mMainActivity.getSharedPreferences(
						"game_data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("data", data);
				// commit writes synchronously and replaces the single "data" entry, so only the
				// latest save is kept.
				editor.commit();
			}
		});
	}

	/*
	 * 获取保存的数据
	 */
	public static void getSaveData() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = mMainActivity.getSharedPreferences(
						"game_data", Context.MODE_PRIVATE);
				// Sends the empty string when nothing has been saved yet. Otherwise it returns the
				// stored string exactly as saveData wrote it.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData",
						sp.getString("data", ""));
			}
		});
	}

	/**
	 * 切入后台
	 */
	public static void bdAPP_EnterBackground(){
		// Not posted to the handler, so it runs on the caller's thread. The window check means a
		// game without this hook sees no error.
		ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()");
	}
	/**
	 * 切入前台
	 */
	public static void bdAPP_EnterForeground(){
		ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()");
	}

}
