/*
 * Records for one device whether any of its reported service UUIDs is among the wanted
 * serviceUuids. It then releases one count of a shared latch, so a waiting thread can read the
 * results map once every device has answered.
 */
package app.ble.support;

import android.bluetooth.BluetoothDevice;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PairedDeviceCheck implements Function1 {

    public final LinkedHashMap results;

    public final BluetoothDevice device;

    public final CountDownLatch latch;

    public final List serviceUuids;

    public PairedDeviceCheck(LinkedHashMap linkedHashMap, BluetoothDevice bluetoothDevice, CountDownLatch countDownLatch, List serviceUuids) {
        this.results = linkedHashMap;
        this.device = bluetoothDevice;
        this.latch = countDownLatch;
        this.serviceUuids = serviceUuids;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        int initMarker = BleManager.initMarker;
        String address = device.getAddress();
        boolean containsAny = false;
        // A null or empty list counts as no match: with wanted ["180d"], the list ["1800", "180d"]
        // gives true and null gives false.
        if (list != null) {
            Iterable iterable = (Iterable) list;
            if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                containsAny = false;
            } else {
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (this.serviceUuids.contains((String) it.next())) {
                        containsAny = true;
                        break;
                    }
                }
            }
        }
        // The entry is keyed by address, so a second answer for the same device overwrites the
        // first and still counts the latch down again.
        this.results.put(address, Boolean.valueOf(containsAny));
        // countDown runs on every path, so the waiter is released even when no UUIDs matched.
        this.latch.countDown();
        return Unit.INSTANCE;
    }
}
