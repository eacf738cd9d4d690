package app.ble.support;

/** A characteristic read waiting for its GATT event; the same entry as PendingRead. */
public final class ReadRequest extends PendingRead {
    public ReadRequest(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
