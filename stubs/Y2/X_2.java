// Stand-in for the measurement logger: one sink per level.
package Y2;

import android.util.Log;

public class X_2 {
    public final LogLevel e0 = new LogLevel(Log.ERROR);
    public final LogLevel j0 = new LogLevel(Log.VERBOSE);
}
