/*
 * Turns the time a screen stays exposed into an engagement event. Both clocks start at the same
 * elapsed-realtime instant. Each accepted sendEngagement restarts the screen clock and schedules
 * the reporter again.
 */
package app.engagement;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public final TrackerHost host;
    public final EngagementReporter reporter;
    /**
     * Both timestamps come from SystemClock.elapsedRealtime, so elapsedNow must come from the same
     * clock or the computed durations mean nothing.
     */
    public long screenStartTime;
    public long lastEngagementTime;

    public EngagementTracker(TrackerHost trackerHost) {
        this.host = trackerHost;
        this.reporter = new EngagementReporter(this, (Analytics) trackerHost.service, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.screenStartTime = elapsedRealtime;
        this.lastEngagementTime = elapsedRealtime;
    }

    /**
     * Returns true when a report was produced. Example: screenStartTime 5000, lastEngagementTime
     * 2000, elapsedNow 5600. Without force, the 600 ms exposure is too short and false is
     * returned. With force and suppressEvent false, 3600 ms since the last engagement is recorded
     * and both fields become 5600. With suppressEvent true, 600 ms goes into the bundle, no event
     * is logged and lastEngagementTime stays 2000.
     */
    public final boolean sendEngagement(boolean force, boolean suppressEvent, long elapsedNow) {
        TrackerHost trackerHost = this.host;
        trackerHost.checkThread();
        trackerHost.checkState();
        Analytics analytics = (Analytics) trackerHost.service;
        if (analytics.isEnabled()) {
            SettingsStore settings = analytics.settings;
            Analytics.checkInitialized(settings);
            StoredLong lastActive = settings.lastActiveTime;
            // This stores wall-clock time, unlike the elapsed-realtime values used for durations.
            lastActive.set(System.currentTimeMillis());
        }
        long duration = elapsedNow - this.screenStartTime;
        if (force || duration >= 1000) {
            if (!suppressEvent) {
                duration = elapsedNow - this.lastEngagementTime;
                this.lastEngagementTime = elapsedNow;
            }
            Logger logger = analytics.log;
            Analytics.checkLogReady(logger);
            logger.verbose.log(Long.valueOf(duration), "Recording user engagement, ms");
            Bundle bundle = new Bundle();
            bundle.putLong("_et", duration);
            ScreenTracker screens = analytics.screens;
            Analytics.checkReady(screens);
            Bundles.merge(screens.currentScreen(!analytics.config.isRestricted()), bundle, true);
            if (!suppressEvent) {
                EventLogger events = analytics.events;
                Analytics.checkReady(events);
                events.logEvent("auto", "_e", bundle);
            }
            this.screenStartTime = elapsedNow;
            // The reporter is cancelled and then scheduled again with the engagementDelay flag
            // value on every accepted send.
            DelayedTask task = this.reporter;
            task.cancel();
            task.schedule((Long) FlagRegistry.engagementDelay.value(null));
            return true;
        }
        Logger shortLogger = analytics.log;
        Analytics.checkLogReady(shortLogger);
        shortLogger.verbose.log(Long.valueOf(duration), "Screen exposed for less than 1000 ms. Event not sent. time");
        return false;
    }
}
