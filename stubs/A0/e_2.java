// Stand-in for the measurement tasks: kind 16 tells a t0_2 that triggers are available, kind 15 tells the t0_2 behind an AppBroadcastReceiver that batches are.
package A0;

import Y2.t0_2;

import app.ble.support.AppBroadcastReceiver;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((t0_2) target).onTriggersAvailable();
        } else if (kind == 15) {
            ((t0_2) ((AppBroadcastReceiver) target).target).onBatchesAvailable();
        } else {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
