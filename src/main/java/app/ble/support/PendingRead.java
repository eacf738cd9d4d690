package app.ble.support;

/** A pending characteristic read; only its subclass ReadRequest is created. */
public abstract class PendingRead extends CharacteristicRequest {
    protected PendingRead(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
