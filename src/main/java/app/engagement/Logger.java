package app.engagement;

import android.util.Log;

/**
 * The analytics log; each level writes to android.util.Log under the logger's tag.
 */
public final class Logger {
    public final Level verbose;

    public Logger(String tag) {
        verbose = new Level(tag, Log.VERBOSE);
    }

    public static final class Level {
        private final String tag;
        private final int priority;

        Level(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        /** Value first, as the callers write it; logged as "message: value". */
        public void log(Object value, String message) {
            Log.println(priority, tag, message + ": " + value);
        }
    }
}
