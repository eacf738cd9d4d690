package app.ble.support;

/** A discovered descriptor, as Dart reads it. */
public final class BleDescriptor {
    public final String uuid;

    public BleDescriptor(String uuid) {
        this.uuid = uuid;
    }
}
