/*
 * Drives one connection attempt to its result. A successful connect starts service discovery; the
 * discovered services become UUID strings, are cached on the plugin and are passed to
 * completeConnection, while a failed connect or a discovery that cannot start completes with null.
 * The once flag and resultStream are shared by all these completeConnection calls. When discovery
 * ends, the gatt is disconnected unless BleUtils.connectedGatts holds an entry for the device's
 * address.
 */
package app.ble.support;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GattConnectionCallback extends BluetoothGattCallback {
    public final BluetoothDevice device;
    public final Ref.BooleanRef once;
    public final ResultStream resultStream;
    public final BlePlugin plugin;

    public GattConnectionCallback(BluetoothDevice bluetoothDevice, Ref.BooleanRef once, ResultStream resultStream, BlePlugin plugin) {
        this.device = bluetoothDevice;
        this.once = once;
        this.resultStream = resultStream;
        this.plugin = plugin;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        // 0 and 2 are GATT_SUCCESS and STATE_CONNECTED; only that pair moves on to discovery.
        if (status == 0 && newState == 2) {
            // discoverServices returns false when the request cannot be started; that, or a null
            // gatt, ends the attempt with a null result.
            if (bluetoothGatt == null || !bluetoothGatt.discoverServices()) {
                BlePlugin.completeConnection(this.once, this.resultStream, null);
                String address = this.device.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                // Only disconnect gatts that are not tracked as connected.
                if (BleUtils.connectedGatts.get(address) != null) {
                    return;
                }
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                }
            }
            return;
        }
        // Any other pair, such as status 0 with newState 0 (disconnected), completes with null and
        // leaves the gatt as it is.
        BlePlugin.completeConnection(this.once, this.resultStream, null);
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        if (status == 0) {
            List<BluetoothGattService> services = bluetoothGatt != null ? bluetoothGatt.getServices() : null;
            ArrayList serviceUuids;
            if (services != null) {
                serviceUuids = new ArrayList(CollectionsKt.collectionSizeOrDefault(services, 10));
                for (BluetoothGattService service : services) {
                    serviceUuids.add(service.getUuid().toString());
                }
            } else {
                serviceUuids = null;
            }
            if (serviceUuids != null) {
                String address = this.device.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                this.plugin.cacheServices(address, serviceUuids);
            }
            // Only status 0 completes here; another status skips completion and goes straight to
            // the disconnect check below.
            BlePlugin.completeConnection(this.once, this.resultStream, serviceUuids);
        }
        String address2 = this.device.getAddress();
        Intrinsics.checkNotNullExpressionValue(address2, "getAddress(...)");
        if (BleUtils.connectedGatts.get(address2) != null) {
            return;
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }
}
