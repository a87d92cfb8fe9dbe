// Stand-in for the LayaAir engine's Java-to-script callback: what would reach the script is logged
// (tag "ExportJavaFunction") as "<method>:<value>".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, String value) {
        Log.i("ExportJavaFunction", method + ":" + value);
    }
}
