/*
 * Holds one discovered GATT service's UUID and its characteristic list, both set once by the
 * constructor.
 */
package app.ble.support;

import java.util.List;

/** A discovered service with its BleCharacteristics. */
public final class BleService {
    public final String uuid;
    public final List characteristics;

    public BleService(String uuid, List characteristics) {
        this.uuid = uuid;
        this.characteristics = characteristics;
    }
}
