// Stand-in for the LayaAir engine's APK update check: there is never an update, so it answers 1
// at once; only a test's own call may set another answer.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public static int answer = 1;

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "check -> " + answer);
        callback.onReceiveValue(answer);
    }
}
