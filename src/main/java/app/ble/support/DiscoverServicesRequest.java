package app.ble.support;

import kotlin.jvm.functions.Function1;

/**
 * A service discovery waiting for its GATT event. callback gets the BleService list: a
 * ResultDispatcher for Dart, or a DatabaseWorkCallback for the bonded-device probe.
 */
public final class DiscoverServicesRequest {
    public final String deviceId;
    public final boolean withDescriptors;
    public final Function1 callback;

    public DiscoverServicesRequest(String deviceId, boolean withDescriptors, Function1 callback) {
        this.deviceId = deviceId;
        this.withDescriptors = withDescriptors;
        this.callback = callback;
    }
}
