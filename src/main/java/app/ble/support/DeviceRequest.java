package app.ble.support;

/** A request waiting for a GATT event of one device; callback answers the Dart caller. */
public abstract class DeviceRequest {
    public final String deviceId;
    public final ResultDispatcher callback;

    protected DeviceRequest(String deviceId, ResultDispatcher callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }
}
