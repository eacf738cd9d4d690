package app.engagement;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run once after a delay on the looper of the thread that created it.
 */
public abstract class DelayedTask implements Runnable {
    private final Handler handler = new Handler(Looper.myLooper());

    public void schedule(long delayMs) {
        handler.postDelayed(this, delayMs);
    }

    /** Drops a pending run; nothing happens when none is pending. */
    public void cancel() {
        handler.removeCallbacks(this);
    }
}
