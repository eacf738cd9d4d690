/*
 * Matches the entries of two pending queues: invoke returns FALSE, leaving the entry alone, when
 * its device, characteristic or service ID differs, and TRUE once it has completed the entry's
 * callback. Three fields are shared between the two uses, so their types depend on which
 * constructor ran; kind records that choice and invoke casts to match. A read match delivers the
 * received bytes on status 0, while a subscription match delivers Unit; any other status becomes
 * an error whose details are the status number as text.
 */
package app.ble.support;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completes a pending characteristic read (kind 0) or a pending subscription
 * update (kind 1) whose device, characteristic and service match.
 */
public final class GattCharacteristicHandler implements Function1 {
    public final int kind;
    /**
     * A BluetoothGatt for reads, the device address String for subscriptions.
     */
    public final Object gattOrDeviceId;
    /**
     * A BluetoothGattCharacteristic for reads, the characteristic ID String for subscriptions.
     */
    public final Object characteristicOrId;
    /**
     * The byte[] value for reads, the service ID String for subscriptions.
     */
    public final Serializable valueOrServiceId;
    public final int status;

    public GattCharacteristicHandler(int status, String deviceId, String characteristicId, String serviceId) {
        this.kind = 1;
        this.gattOrDeviceId = deviceId;
        this.characteristicOrId = characteristicId;
        this.valueOrServiceId = serviceId;
        this.status = status;
    }

    public GattCharacteristicHandler(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        this.kind = 0;
        this.gattOrDeviceId = gatt;
        this.characteristicOrId = characteristic;
        this.status = status;
        this.valueOrServiceId = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PendingRead pendingRead = (PendingRead) obj;
                int initFlag = BlePlugin.initFlag;
                Intrinsics.checkNotNullParameter(pendingRead, "it");
                ResultDispatcher resultDispatcher = pendingRead.callback;
                BluetoothGatt bluetoothGatt = (BluetoothGatt) this.gattOrDeviceId;
                // gatt must be non-null here; a read compares the device address, the
                // characteristic UUID and its service UUID, all as strings.
                boolean deviceMatches = pendingRead.deviceId.equals(bluetoothGatt.getDevice().getAddress());
                BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) this.characteristicOrId;
                if (!deviceMatches || !pendingRead.characteristicId.equals(bluetoothGattCharacteristic.getUuid().toString()) || !pendingRead.serviceId.equals(bluetoothGattCharacteristic.getService().getUuid().toString())) {
                    return Boolean.FALSE;
                }
                int readStatus = this.status;
                if (readStatus == 0) {
                    // The byte array stored at construction is passed on as is; no copy is made
                    // here.
                    resultDispatcher.invoke(new r5.j((byte[]) this.valueOrServiceId));
                    return Boolean.TRUE;
                }
                LogLevel logLevel = BleLogger.minLevel;
                BleLogger.error("READ_FAILED <- " + bluetoothGatt.getDevice().getAddress() + " " + bluetoothGattCharacteristic.getUuid() + " status=" + readStatus);
                r5.i_2 readFailure = S2.i_2.a(BleUtils.createError(BleUtils.errorCodeFor(readStatus), "Failed to read", String.valueOf(readStatus)));
                resultDispatcher.invoke(new r5.j(readFailure));
                return Boolean.TRUE;
            default:
                PendingSubscription pendingSubscription = (PendingSubscription) obj;
                int initFlag2 = BlePlugin.initFlag;
                Intrinsics.checkNotNullParameter(pendingSubscription, "it");
                ResultDispatcher resultDispatcher2 = pendingSubscription.callback;
                // A subscription compares the three stored strings directly, with no UUID lookups.
                boolean deviceMatches2 = pendingSubscription.deviceId.equals((String) this.gattOrDeviceId);
                String characteristicId = (String) this.characteristicOrId;
                if (!deviceMatches2 || !pendingSubscription.characteristicId.equals(characteristicId) || !pendingSubscription.serviceId.equals((String) this.valueOrServiceId)) {
                    return Boolean.FALSE;
                }
                int updateStatus = this.status;
                // A nonzero status such as 3 becomes an error with the code errorCodeFor(3) and
                // the details "3".
                if (updateStatus != 0) {
                    r5.i_2 updateFailure = S2.i_2.a(BleUtils.createError(BleUtils.errorCodeFor(updateStatus), "Failed to update subscription state", String.valueOf(updateStatus)));
                    resultDispatcher2.invoke(new r5.j(updateFailure));
                    return Boolean.TRUE;
                }
                resultDispatcher2.invoke(new r5.j(Unit.INSTANCE));
                return Boolean.TRUE;
        }
    }
}
