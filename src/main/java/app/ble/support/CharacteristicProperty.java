package app.ble.support;

/**
 * One bit of a characteristic's Android property mask, from bit 1 (Broadcast) up to bit 128
 * (ExtendedProperties). The Dart side reads the declaration index.
 */
public enum CharacteristicProperty {
    Broadcast,
    Read,
    WriteWithoutResponse,
    Write,
    Notify,
    Indicate,
    AuthenticatedSignedWrites,
    ExtendedProperties;

    public long getValue() {
        return ordinal();
    }
}
