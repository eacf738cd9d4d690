package app.engagement;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run once on the main looper after a delay.
 */
public abstract class DelayedTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(long delayMs) {
        handler.postDelayed(this, delayMs);
    }

    /** Drops a pending run; nothing happens when none is pending. */
    public void cancel() {
        handler.removeCallbacks(this);
    }
}
