// Stand-in for an API 33 helper: the typed read of a broadcast's Bluetooth device extra.
package B4;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

public final class b_2 {
    private b_2() {
    }

    public static Object m(Intent intent) {
        return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
    }
}
