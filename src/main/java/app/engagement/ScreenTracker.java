package app.engagement;

import android.os.Bundle;

/**
 * Holds the parameters of the screen on show (null when none).
 */
public final class ScreenTracker {
    public Bundle current;

    /** The current screen's parameters, or null when they may not be included. */
    public Bundle currentScreen(boolean include) {
        return include ? current : null;
    }
}
