package app.ble.support;

/** A pending RSSI read; only its subclass RssiRequest is created. */
public abstract class PendingRssiRead extends DeviceRequest {
    protected PendingRssiRead(String deviceId, ResultDispatcher callback) {
        super(deviceId, callback);
    }
}
