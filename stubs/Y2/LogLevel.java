// Stand-in for one level of the measurement logger: writes through android.util.Log.
package Y2;

import android.util.Log;

public class LogLevel {
    public static final String TAG = "Measurement";
    public final int priority;

    public LogLevel(int priority) {
        this.priority = priority;
    }

    public void a(String message) {
        Log.println(priority, TAG, message);
    }
}
