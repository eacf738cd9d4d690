// Stand-in for a posted task: kind 3 reports the Bluetooth adapter's current state through the BLE plugin.
package B;

import app.ble.support.BlePlugin;

public final class Q_2 implements Runnable {
    private final int kind;
    private final Object target;

    public Q_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("No task of kind " + kind);
        }
        ((BlePlugin) target).reportAdapterState();
    }
}
