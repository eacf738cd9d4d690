package app.ble.support;

import java.util.List;

/** A discovered characteristic: its UUID, CharacteristicProperty values (Long) and BleDescriptors. */
public final class BleCharacteristic {
    public final String uuid;
    public final List properties;
    public final List descriptors;

    public BleCharacteristic(String uuid, List properties, List descriptors) {
        this.uuid = uuid;
        this.properties = properties;
        this.descriptors = descriptors;
    }
}
