package app.ble.support;

import android.bluetooth.BluetoothGatt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Status texts, error codes and the connected devices shared by the BLE classes. */
public final class BleUtils {
    /** The user's connected gatts by BluetoothDevice.getAddress(); written from GATT callback threads. */
    public static final Map<String, BluetoothGatt> connectedGatts = new ConcurrentHashMap<>();
    /** Read, and left empty, by GattServicesCallback. */
    public static final LinkedHashMap stateMap = new LinkedHashMap();

    private BleUtils() {
    }

    /** The text of a connection status, or null for success (0). */
    public static String describeStatus(int status) {
        switch (status) {
            case 0:
                return null;
            case 8:
                return "Connection timed out";
            case 19:
                return "Disconnected by the device";
            case 22:
                return "Disconnected by this host";
            case 62:
                return "Connection could not be established";
            case 133:
                return "GATT error";
            default:
                return "GATT status " + status;
        }
    }

    public static BleError createError(BleErrorCode code, String message, String details) {
        return new BleError(code, message, details);
    }

    /** The error code of a failed GATT operation's status (BluetoothGatt.GATT_*). */
    public static BleErrorCode errorCodeFor(int status) {
        switch (status) {
            case 2:
                return BleErrorCode.READ_NOT_PERMITTED;
            case 3:
                return BleErrorCode.WRITE_NOT_PERMITTED;
            case 5:
                return BleErrorCode.INSUFFICIENT_AUTHENTICATION;
            case 6:
                return BleErrorCode.REQUEST_NOT_SUPPORTED;
            case 7:
                return BleErrorCode.INVALID_OFFSET;
            case 8:
                return BleErrorCode.INSUFFICIENT_AUTHORIZATION;
            case 13:
                return BleErrorCode.INVALID_ATTRIBUTE_LENGTH;
            case 15:
                return BleErrorCode.INSUFFICIENT_ENCRYPTION;
            case 143:
                return BleErrorCode.CONNECTION_CONGESTED;
            default:
                return BleErrorCode.FAILED;
        }
    }
}
