package app.ble.support;

/** A pending characteristic write; only its subclass WriteRequest is created. */
public abstract class PendingWrite extends CharacteristicRequest {
    protected PendingWrite(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
