package app.ble.support;

/** A change of notification state waiting for its GATT event; the same entry as PendingSubscription. */
public final class NotifyRequest extends PendingSubscription {
    public NotifyRequest(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, serviceId, characteristicId, callback);
    }
}
