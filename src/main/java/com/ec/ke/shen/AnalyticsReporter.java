/*
 * Forwards analytics events to MobclickAgent through reflection, so this class builds and runs
 * whether or not that class is present. When the class or method cannot be found or the call
 * fails, the exception is printed and the event is dropped.
 */
package com.ec.ke.shen;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Map;

public class AnalyticsReporter {
    public static void reportEvent(Context context, String event, Map map) {
        try {
            Class clazz = Class.forName("com.umeng.analytics.MobclickAgent");
            if (clazz != null) {
                Method method = clazz.getMethod("onEventObject", Context.class, String.class, Map.class);
                if (method != null) {
                    // For a static method, invoke ignores its target argument, so passing the
                    // Class object works only because onEventObject is looked up as static.
                    method.invoke(clazz, context, event, map);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEventValue(Context context, String event, Map map, int duration) {
        try {
            Class clazz = Class.forName("com.umeng.analytics.MobclickAgent");
            if (clazz != null) {
                // int.class must match the primitive parameter exactly; duration is boxed for
                // invoke and unboxed again for the call.
                Method method = clazz.getMethod("onEventValue", Context.class, String.class, Map.class, int.class);
                if (method != null) {
                    method.invoke(clazz, context, event, map, duration);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
