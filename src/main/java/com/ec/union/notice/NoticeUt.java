/*
 * Reads a locally cached notice config and exposes its fields. initObj loads the cached string,
 * decrypts it, takes the list under data, picks the first item tagged "Notice", Base64-decodes its
 * payload into JSON and memoises the result in localJsObj; every getter goes through it. Each flag
 * is true only when its field equals the matching "_y" string.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.ec.union.ad.sdk.Ut;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeUt {
	public static JSONObject localJsObj;
	/**
	 * Gives false when there is no cached notice or the key is absent.
	 */
	public static boolean isShowNotice(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null 
				&& obj.has(Config.IS_SHOW)){
			return Config.IS_SHOW_NOTICE_Y.equals(obj.optString(Config.IS_SHOW));
		}
		return false;
	}
	public static boolean isExitGame(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null 
				&& obj.has(Config.IS_EXIT)){
			return Config.IS_EXIT_GAME_Y.equals(obj.optString(Config.IS_EXIT));
		}
		return false;
	}
	public static boolean isOnlyOne(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null 
				&& obj.has(Config.IS_ONLY_ONE)){
			return Config.IS_ONLY_ONE_Y.equals(obj.optString(Config.IS_ONLY_ONE));
		}
		return false;
	}
	
	/**
	 * Gives null when there is no notice, and an empty string when the title field is missing.
	 */
	public static String getTitle(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null) return obj.optString(Config.TITLE);
		
		return null;
	}
	public static String getContent(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null) return obj.optString(Config.CONTENT);
		
		return null;
	}
	public static String getConfirmText(Activity ac){
		JSONObject obj = initObj(ac);
		if(obj!= null) return obj.optString(Config.CONFIRM_TEXT);
		
		return null;
	}
	private static JSONObject initObj(Activity ac){
		try {
			// Memoised result; Entry.onDestroy resets it to null.
			if(localJsObj != null) return localJsObj;
			
			String cachedConfig = Ut.getStringParam(ac, Ut.deCode("BAEmBAYNAA=="), getCacheFileName(ac, 1), Ut.deCode(""), 1);
			if (!Ut.isStringEmpty(cachedConfig)) {
				cachedConfig = Ut.decry_RC4_string(cachedConfig);
				JSONObject obj = new JSONObject(cachedConfig);
				
				// A missing data object causes a NullPointerException, which the catch below turns
				// into null.
				final JSONArray items = obj.optJSONObject(Config.DATA).getJSONArray(Config.NOTE_LIST);
				if (items != null && items.length() > 0) {
					int length = items.length();
					for (int i = 0; i < length; i++) {
						JSONObject o = items.getJSONObject(i);
						if(Config.NOTICE_TAG.equals(o.optString(Config.NOTE_TAG))){
							// The decoded bytes are turned into text with the platform default
							// charset.
							String data = new String(Base64.decode(o.optString(Config.NOTE_PAYLOAD), Base64.DEFAULT));
							localJsObj = new JSONObject(data);
							return localJsObj;
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure is not memoised, so a later call tries the cache again.
			Ut.logD("param error");
		}
		return null;
	}
	
	private static String getCacheFileName(Context ctx, int times) {
		if (ctx == null) return Ut.getSHA(String.valueOf(times));
		// The cache name hashes the package name followed by times, for example "com.example.app1"
		// when times is 1; a null context hashes times alone.
		return Ut.getSHA(ctx.getPackageName() + times);
	}
}
