package app.engagement;

/**
 * Owns the analytics service for the trackers it hosts; they may only be used on the thread that
 * created the host.
 */
public final class TrackerHost {
    public final Object service;
    private final Thread thread = Thread.currentThread();

    public TrackerHost(Object service) {
        this.service = service;
    }

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Called off the tracker's thread");
        }
    }

    public void checkState() {
        if (service == null) {
            throw new IllegalStateException("No analytics service attached");
        }
    }
}
