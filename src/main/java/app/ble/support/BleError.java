package app.ble.support;

/** A Bluetooth failure; Dart gets the code's name as the error code. */
public final class BleError extends PlatformError {
    public BleError(BleErrorCode code, String message, String details) {
        super(code.name(), message, details);
    }
}
