package app.ble.support;

/** A pending MTU change; only its subclass MtuRequest is created. */
public abstract class PendingMtuRequest extends DeviceRequest {
    protected PendingMtuRequest(String deviceId, ResultDispatcher callback) {
        super(deviceId, callback);
    }
}
