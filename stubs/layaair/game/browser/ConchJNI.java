// Stand-in for the LayaAir engine's native bridge: no script runs; what would reach it is logged
// (tag "ConchJNI").
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
