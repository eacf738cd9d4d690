package app.ble.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The BLE channels' codec. Each data class becomes the list of its fields in constructor order
 * (nested values encoded the same way); String, Boolean, Long, byte[] and null stay as they are and
 * lists and maps are encoded element by element. Dart sends only such plain values, so decoding
 * keeps them as they are. Any other value is refused.
 */
final class BleMessageCodec implements a5.m_2 {

    @Override
    public Object encode(Object value) {
        if (value instanceof BleScanResult) {
            BleScanResult r = (BleScanResult) value;
            return Arrays.asList(r.deviceId, r.name, r.isPaired, r.rssi, encode(r.manufacturerData), encode(r.serviceData),
                    encode(r.services), r.timestamp);
        }
        if (value instanceof BleService) {
            BleService s = (BleService) value;
            return Arrays.asList(s.uuid, encode(s.characteristics));
        }
        if (value instanceof BleCharacteristic) {
            BleCharacteristic c = (BleCharacteristic) value;
            return Arrays.asList(c.uuid, encode(c.properties), encode(c.descriptors));
        }
        if (value instanceof BleDescriptor) {
            return Arrays.asList(((BleDescriptor) value).uuid);
        }
        return plain(value, true);
    }

    @Override
    public Object decode(Object encoded) {
        return plain(encoded, false);
    }

    private Object plain(Object value, boolean encoding) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(encoding ? encode(element) : decode(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(plain(entry.getKey(), encoding), encoding ? encode(entry.getValue()) : decode(entry.getValue()));
            }
            return map;
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof byte[]) {
            return value;
        }
        throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
    }
}
