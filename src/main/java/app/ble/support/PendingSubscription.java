package app.ble.support;

/** A pending change of notification state; only its subclass NotifyRequest is created. */
public abstract class PendingSubscription extends CharacteristicRequest {
    protected PendingSubscription(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
