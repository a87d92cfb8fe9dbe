/*
 * Plugin entry that shows a notice dialog some time after the first activity is created.
 * onApplicationCreate checks that the dialog class can be loaded, reads the show, exit and
 * only-one flags and the texts from the init params, and registers lifecycle callbacks so that
 * mActivity follows the resumed activity. onActivityCreate then schedules a single main-thread
 * message 15 seconds later. The handler shows the notice from the init params when is_show_notice
 * is true, and otherwise the locally cached notice read through NoticeUt. All of this state is
 * static and shared by every instance.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.recy.sloit.BBNoticeUtil;

/**
 * 请不要修改此类的包名与类名(但可以在此类中添加新方法)
 */
public class Entry extends BaseEntry {

	/**
	 * Fills the base class's name, version and permission fields from Config.
	 */
	public Entry() {
		sdkNm = Config.PLATFORM_NM;
		sdkVer = Config.PLATFORM_VER;
		sdkPermission = Config.PLATFORM_PERMISSION;
	}

	/**
	 * Set by onActivityCreate and by every resume, so the delayed dialog goes to the activity
	 * resumed most recently.
	 */
	private static Activity mActivity;
	private static boolean isShow = false;
	private static boolean isExitGame = false;
	private static boolean isOnlyOne = false;

	private static String title;
	private static String content;
	private static String confirm;

	/**
	 * Static, so only the first onActivityCreate in the process schedules the dialog.
	 */
	private static boolean isInitCreate = true;
	private static final int SHOW_TAG = 1;
	private static final long SHOW_DELAY = 15 * 1000;
	/**
	 * Bound to the main looper, so the dialog is shown on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TAG:
				try {
					// The init-param notice takes priority; the cached notice is read only when
					// isShow is false.
					if (isShow) {
						BBNoticeUtil.showDialog(mActivity, title, content, isExitGame, isOnlyOne, confirm);
					} else {
						// fall back to the notice cached locally
						if(NoticeUt.isShowNotice(mActivity)){
							BBNoticeUtil.showDialog(mActivity, NoticeUt.getTitle(mActivity), NoticeUt.getContent(mActivity), NoticeUt.isExitGame(mActivity), NoticeUt.isOnlyOne(mActivity), NoticeUt.getConfirmText(mActivity));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			Ut.logD("ac Name:" + activity.getClass().getName());
			mActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}
	};

	@Override
	public void onApplicationCreate() {
		// When the lookup gives null, failure code 112 is reported, and no params are read and no
		// callbacks are registered.
		if(Ut.getCls(mContext.getClassLoader(), Config.MAIN_CLS_NM)==null){
			if (mInitListener != null)
				mInitListener.onFail(new ECAdError(112, Config.MAIN_CLS_NOT_EXIST));
		}else {
			// A missing flag gives false, and optString gives an empty string for a missing text.
			isShow = mInitParams.optBoolean(Config.IS_SHOW, false);
			isExitGame = mInitParams.optBoolean(Config.IS_EXIT, false);
			isOnlyOne = mInitParams.optBoolean(Config.IS_ONLY_ONE, false);
			
			title = mInitParams.optString(Config.TITLE);
			content = mInitParams.optString(Config.CONTENT);
			confirm = mInitParams.optString(Config.CONFIRM_TEXT);
			if (mInitListener != null)
				mInitListener.onSuccess();
			// Resume tracking works only when the context is an Application.
			if (mContext instanceof Application) {
				((Application) mContext).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
			}
		}
	}

	@Override
	public void onActivityCreate(Activity activity) {
		mActivity = activity;
		if (isInitCreate) {
			isInitCreate = false;
			mHandler.sendEmptyMessageDelayed(SHOW_TAG, SHOW_DELAY);

		}
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		// Clearing the memoised notice makes NoticeUt parse the cache again the next time it is
		// read.
		NoticeUt.localJsObj = null;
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
	public void onStop(Activity activity) {
	}

}
