package app.ble.support;

import java.util.List;
import java.util.Map;

/**
 * A device as Dart reads it, from a scan or from the bonded devices. manufacturerData holds
 * [company id, bytes] pairs and serviceData maps service UUIDs to bytes; rssi, those two, services
 * and timestamp are null for a bonded device that was not scanned.
 */
public final class BleScanResult {
    public final String deviceId;
    public final String name;
    public final Boolean isPaired;
    public final Long rssi;
    public final List manufacturerData;
    public final Map serviceData;
    public final List services;
    public final Long timestamp;

    public BleScanResult(String deviceId, String name, Boolean isPaired, Long rssi, List manufacturerData,
            Map serviceData, List services, Long timestamp) {
        this.deviceId = deviceId;
        this.name = name;
        this.isPaired = isPaired;
        this.rssi = rssi;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.services = services;
        this.timestamp = timestamp;
    }
}
