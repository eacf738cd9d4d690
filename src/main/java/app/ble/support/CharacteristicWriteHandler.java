/*
 * Completes a pending characteristic write once its write callback arrives. invoke is a match test
 * over PendingWrite entries: it returns FALSE, touching nothing, when the device address,
 * characteristic UUID or service UUID differs, and TRUE after completing the entry's callback with
 * success or an error built from the status.
 */
package app.ble.support;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicWriteHandler implements Function1 {
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    /**
     * GATT status of the write; 0 counts as success and every other value as a failure.
     */
    public final int status;

    public CharacteristicWriteHandler(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        this.gatt = bluetoothGatt;
        this.characteristic = bluetoothGattCharacteristic;
        this.status = status;
    }

    @Override
    public final Object invoke(Object obj) {
        PendingWrite pendingWrite = (PendingWrite) obj;
        int initFlag = BlePlugin.initFlag;
        Intrinsics.checkNotNullParameter(pendingWrite, "it");
        ResultDispatcher resultDispatcher = pendingWrite.callback;
        BluetoothGatt bluetoothGatt = this.gatt;
        BluetoothDevice device = bluetoothGatt != null ? bluetoothGatt.getDevice() : null;
        // A null gatt gives a null address, which String.equals never matches, so no entry
        // matches.
        boolean deviceMatches = pendingWrite.deviceId.equals(device != null ? device.getAddress() : null);
        BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
        // The stored IDs are compared with UUID.toString() text, so they must be in that same form
        // to match.
        if (!deviceMatches || !pendingWrite.characteristicId.equals(bluetoothGattCharacteristic.getUuid().toString()) || !pendingWrite.serviceId.equals(bluetoothGattCharacteristic.getService().getUuid().toString())) {
            return Boolean.FALSE;
        }
        int writeStatus = this.status;
        // Success completes with Unit.INSTANCE, the same value a successful subscription update uses.
        // No bytes are returned.
        if (writeStatus == 0) {
            resultDispatcher.invoke(new r5.j(Unit.INSTANCE));
            return Boolean.TRUE;
        }
        LogLevel logLevel = BleLogger.minLevel;
        BluetoothGatt bluetoothGatt2 = this.gatt;
        BluetoothDevice device2 = bluetoothGatt2 != null ? bluetoothGatt2.getDevice() : null;
        BleLogger.error("WRITE_FAILED <- " + (device2 != null ? device2.getAddress() : null) + " " + bluetoothGattCharacteristic.getUuid() + " status=" + writeStatus);
        // The status picks the error code and is also sent as text details; status 5, for example,
        // gives details "5" and whatever code errorCodeFor(5) returns.
        r5.i_2 writeFailure = S2.i_2.a(BleUtils.createError(BleUtils.errorCodeFor(writeStatus), "Failed to write", String.valueOf(writeStatus)));
        resultDispatcher.invoke(new r5.j(writeFailure));
        return Boolean.TRUE;
    }
}
