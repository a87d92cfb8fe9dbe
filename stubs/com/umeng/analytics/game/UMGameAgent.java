// Replacement for the analytics SDK's game add-on (not served by the registry): it hands each call
// on to the real MobclickAgent; level start, finish and fail become the events "level_start",
// "level_finish" and "level_fail" with the level name under "level", each also logged (tag
// "UMGameAgent").
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void startLevel(String level) {
        levelEvent("level_start", level);
    }

    public static void finishLevel(String level) {
        levelEvent("level_finish", level);
    }

    public static void failLevel(String level) {
        levelEvent("level_fail", level);
    }

    private static void levelEvent(String eventId, String level) {
        Log.i("UMGameAgent", eventId + " " + level);
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        MobclickAgent.onEventObject(sContext, eventId, params);
    }
}
