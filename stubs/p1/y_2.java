// Stand-in for the shared work logger: debug lines through android.util.Log.
package p1;

import android.util.Log;

public class y_2 {
    private static final y_2 SHARED = new y_2();

    public static y_2 e() {
        return SHARED;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
