/*
 * Checks EngagementTracker, which measures time on screen from the timestamps passed to
 * sendEngagement and logs an "_e" event through Analytics. It then schedules one more report on
 * the looper of the thread that created it, after the delay from FlagRegistry.engagementDelay. The
 * first test takes one tracker through a too-short exposure, a normal report, a reset of the
 * screen start and a restricted report, then runs the scheduled report. The others check that the
 * creating thread's looper is used, and that calls from other threads or with missing analytics
 * parts throw IllegalStateException.
 */
package app.engagement;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EngagementTrackerTest {
    private final Analytics analytics = new Analytics(RuntimeEnvironment.getApplication());
    private final List<EventLogger.Event> events = analytics.events.logged;

    /**
     * Returns the newest message under the "Engagement" tag; it throws an index error if nothing
     * has been logged yet.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Engagement");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void timesEngagementAndReportsAfterTheFlagDelay() {
        // The wall clock is fixed at 5000, so the tracker's start is 5000 and every elapsed time
        // below can be worked out exactly.
        SystemClock.setCurrentTimeMillis(5000);
        EngagementTracker tracker = new EngagementTracker(new TrackerHost(analytics));
        var prefs = RuntimeEnvironment.getApplication().getSharedPreferences("engagement", 0);
        analytics.screens.current = new Bundle();
        analytics.screens.current.putString("screen", "home");
        analytics.enabled = false;
        // At 5600 only 600 ms have passed, so the call returns false and logs the under-1000 ms
        // message, leaving the preferences without a last active time.
        assertFalse(tracker.sendEngagement(false, false, 5600));
        assertEquals("Screen exposed for less than 1000 ms. Event not sent. time: 600", lastLog());
        assertFalse(prefs.contains("last_active_time"));

        analytics.enabled = true;
        long before = System.currentTimeMillis();
        // At 6200, which is 1200 ms after 5000, the call logs an event with origin "auto", name
        // "_e", _et 1200 and the current screen value, and saves the last active time.
        assertTrue(tracker.sendEngagement(false, false, 6200));
        assertTrue(prefs.getLong("last_active_time", 0) >= before);
        EventLogger.Event event = events.get(0);
        assertEquals("auto/_e/1200/home", event.origin() + "/" + event.name() + "/" + event.params().getLong("_et")
                + "/" + event.params().getString("screen"));
        assertEquals("Recording user engagement, ms: 1200", lastLog());

        // The third argument true reports 1300 ms (7500 minus 6200) without logging an event, and
        // moves the screen start to 7500 while the last engagement time stays 6200.
        assertTrue(tracker.sendEngagement(false, true, 7500));
        assertEquals("Recording user engagement, ms: 1300", lastLog());
        assertEquals(1, events.size());
        assertEquals(7500, tracker.screenStartTime);
        assertEquals(6200, tracker.lastEngagementTime);

        SystemClock.setCurrentTimeMillis(7600);
        analytics.config.restricted = true;
        // With the clock at 7600 and the config restricted, the 1400 ms since 6200 is sent without
        // the screen parameters.
        assertTrue(tracker.sendEngagement(true, false, 7600));
        assertEquals(1400, events.get(1).params().getLong("_et"));
        assertFalse(events.get(1).params().containsKey("screen"));

        // Only the last scheduling is pending: one report, when the delay has passed since 7600.
        long delay = (Long) FlagRegistry.engagementDelay.value(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
        assertEquals(2, events.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, events.size());
        // The _et value equals the delay, the time from the last engagement at 7600 to the report.
        assertEquals(delay, events.get(2).params().getLong("_et"));
    }

    @Test
    public void reportsOnTheLooperThreadThatMadeTheTracker() throws Exception {
        HandlerThread worker = new HandlerThread("tracker");
        worker.start();
        analytics.screens.current = new Bundle();
        // The tracker is built and used on the worker thread, and two events are expected: the
        // immediate one and the scheduled one run when the worker's looper is idled past the
        // delay.
        FutureTask<Boolean> first = new FutureTask<>(
                () -> new EngagementTracker(new TrackerHost(analytics)).sendEngagement(true, false, 8000));
        new Handler(worker.getLooper()).post(first);
        assertTrue(first.get());
        long delay = (Long) FlagRegistry.engagementDelay.value(null);
        shadowOf(worker.getLooper()).idleFor(Duration.ofMillis(delay));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, events.size());
        worker.quit();
    }

    @Test
    public void refusesOtherThreadsAndMissingParts() throws Exception {
        EngagementTracker tracker = new EngagementTracker(new TrackerHost(analytics));
        FutureTask<Boolean> elsewhere = new FutureTask<>(() -> tracker.sendEngagement(true, false, 6000));
        // Calling from a thread other than the creating one throws IllegalStateException, which
        // FutureTask wraps in ExecutionException.
        new Thread(elsewhere).start();
        assertTrue(assertThrows(ExecutionException.class, elsewhere::get).getCause() instanceof IllegalStateException);
        // A host without analytics, and analytics without its screens part, both make
        // sendEngagement throw IllegalStateException.
        EngagementTracker unattached = new EngagementTracker(new TrackerHost(null));
        assertThrows(IllegalStateException.class, () -> unattached.sendEngagement(true, false, 6000));
        analytics.screens = null;
        assertThrows(IllegalStateException.class, () -> tracker.sendEngagement(true, false, 6000));
    }
}
