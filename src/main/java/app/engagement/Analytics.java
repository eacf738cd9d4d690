package app.engagement;

import android.content.Context;

/**
 * The analytics service: its components and whether it is enabled. A component that is null
 * has not been created, and the checks refuse it.
 */
public final class Analytics {
    public boolean enabled = true;
    public SettingsStore settings;
    public Logger log = new Logger("Engagement");
    public ScreenTracker screens = new ScreenTracker();
    public EventLogger events = new EventLogger();
    public Config config = new Config();

    public Analytics(Context context) {
        settings = new SettingsStore(context);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Throws when the component has not been created; the three names are one check. */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(SettingsStore settings) {
        checkReady(settings);
    }

    public static void checkLogReady(Logger logger) {
        checkReady(logger);
    }
}
