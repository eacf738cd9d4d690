package app.ble.support;

/** A MTU change waiting for its GATT event; the same entry as PendingMtuRequest. */
public final class MtuRequest extends PendingMtuRequest {
    public MtuRequest(String deviceId, ResultDispatcher callback) {
        super(deviceId, callback);
    }
}
