// Stand-in for the tracing helper: whether tracing is on, and a section name that fits Trace's limit.
package R2;

import android.os.Trace;

public final class h5_2 {
    private static final int MAX_SECTION_NAME = 127;

    public static boolean d() {
        return Trace.isEnabled();
    }

    public static String e(String label) {
        return label.length() <= MAX_SECTION_NAME ? label : label.substring(0, MAX_SECTION_NAME);
    }
}
