package app.ble.support;

/** A characteristic write waiting for its GATT event; the same entry as PendingWrite. */
public final class WriteRequest extends PendingWrite {
    public WriteRequest(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
