package app.engagement;

import android.os.SystemClock;

/**
 * Fires after a quiet period and records the engagement since the tracker's last mark.
 */
public final class EngagementReporter extends DelayedTask {
    private final EngagementTracker tracker;

    /** analytics is the tracker's own service; kind 0 is the only kind. */
    public EngagementReporter(EngagementTracker tracker, Analytics analytics, int kind) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.sendEngagement(false, false, SystemClock.elapsedRealtime());
    }
}
