// Stand-in for the third-party payment SDK's entry: logs only (tag "MtPay").
package com.nma.util;

import android.app.Activity;
import android.util.Log;

public class MtPay {
    public static void start(Activity activity) {
        Log.i("MtPay", "start " + activity.getClass().getSimpleName());
    }
}
