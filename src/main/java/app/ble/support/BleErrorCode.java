package app.ble.support;

/**
 * The error codes the Dart side gets, by name: GATT statuses that BleUtils.errorCodeFor tells
 * apart, and the plugin's own failures.
 */
public enum BleErrorCode {
    FAILED,
    READ_NOT_PERMITTED,
    WRITE_NOT_PERMITTED,
    INSUFFICIENT_AUTHENTICATION,
    REQUEST_NOT_SUPPORTED,
    INVALID_OFFSET,
    INSUFFICIENT_AUTHORIZATION,
    INVALID_ATTRIBUTE_LENGTH,
    INSUFFICIENT_ENCRYPTION,
    CONNECTION_CONGESTED,
    BLUETOOTH_UNAVAILABLE,
    NOT_CONNECTED,
    NOT_FOUND,
    DEVICE_DISCONNECTED
}
