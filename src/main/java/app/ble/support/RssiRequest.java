package app.ble.support;

/** A RSSI read waiting for its GATT event; the same entry as PendingRssiRead. */
public final class RssiRequest extends PendingRssiRead {
    public RssiRequest(String deviceId, ResultDispatcher callback) {
        super(deviceId, callback);
    }
}
