/*
 * Answers a pending DiscoverServicesRequest for one connected BluetoothGatt, in a mode chosen by
 * the type given at construction. Type 0 reports a FAILED error "Failed to discover services". Any
 * other type converts the gatt's discovered services, their characteristics and, when asked, their
 * descriptors into BleService, BleCharacteristic and BleDescriptor values, then hands that list to
 * the request's callback. In both modes invoke acts only when the request's deviceId equals the
 * gatt device address, and its Boolean result says whether it did, so a caller can run it against
 * many requests and learn which one it answered.
 */
package app.ble.support;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GattServicesCallback implements Function1 {

    public final BluetoothGatt gatt;

    /**
     * type selects the mode invoke uses and never changes after construction.
     */
    public GattServicesCallback(BluetoothGatt bluetoothGatt, int type) {
        this.type = type;
        this.gatt = bluetoothGatt;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.type;
        BluetoothGatt bluetoothGatt = this.gatt;
        DiscoverServicesRequest request = (DiscoverServicesRequest) obj;
        boolean handled = false;
        switch (mode) {
            case 0: {
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(request, "it");
                // A request for another device is left alone and makes invoke return false.
                if (request.deviceId.equals(bluetoothGatt.getDevice().getAddress())) {
                    Function1 callback = request.callback;
                    BleErrorCode errorCode = BleErrorCode.FAILED;
                    // The error is built from BleErrorCode.FAILED with no extra detail and passed
                    // through S2.i_2 and r5.j before it reaches the callback.
                    r5.i_2 failure = S2.i_2.a(BleUtils.createError(errorCode, "Failed to discover services", null));
                    callback.invoke(new r5.j(failure));
                    handled = true;
                }
                break;
            }
            default: {
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(request, "it");
                if (request.deviceId.equals(bluetoothGatt.getDevice().getAddress())) {
                    Function1 resultCallback = request.callback;
                    List<BluetoothGattService> services = bluetoothGatt.getServices();
                    // Each output list is filled in the gatt's iteration order, so services,
                    // characteristics and descriptors keep the order the Bluetooth stack reports.
                    ArrayList serviceList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(services, 10));
                    for (BluetoothGattService bluetoothGattService : services) {
                        String serviceUuid = bluetoothGattService.getUuid().toString();
                        Intrinsics.checkNotNullExpressionValue(serviceUuid, "toString(...)");
                        List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                        Intrinsics.checkNotNullExpressionValue(characteristics, "getCharacteristics(...)");
                        ArrayList characteristicList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(characteristics, 10));
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics) {
                            String characteristicUuid = bluetoothGattCharacteristic.getUuid().toString();
                            Intrinsics.checkNotNullExpressionValue(characteristicUuid, "toString(...)");
                            LinkedHashMap stateMap = BleUtils.stateMap;
                            ArrayList properties = new ArrayList<>();
                            // Each set bit of the Android property mask adds one
                            // CharacteristicProperty value, tested from bit 1 up to bit 128, so
                            // the list is in ascending bit order; a mask of 26 (2 + 8 + 16) gives
                            // Read, Write and Notify in that order, and a mask of 0 gives an empty
                            // list. Bits above 128 are ignored.
                            if ((bluetoothGattCharacteristic.getProperties() & 1) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.Broadcast.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 2) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.Read.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 4) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.WriteWithoutResponse.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 8) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.Write.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 16) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.Notify.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 32) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.Indicate.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 64) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.AuthenticatedSignedWrites.getValue()));
                            }
                            if ((bluetoothGattCharacteristic.getProperties() & 128) > 0) {
                                properties.add(Long.valueOf(CharacteristicProperty.ExtendedProperties.getValue()));
                            }
                            // Without withDescriptors, every characteristic gets the shared
                            // empty list, and the gatt's descriptors are never read.
                            List descriptorList = CollectionsKt.emptyList();
                            if (request.withDescriptors) {
                                List<BluetoothGattDescriptor> descriptors = bluetoothGattCharacteristic.getDescriptors();
                                Intrinsics.checkNotNullExpressionValue(descriptors, "getDescriptors(...)");
                                ArrayList descriptorItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(descriptors, 10));
                                for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptors) {
                                    String descriptorUuid = bluetoothGattDescriptor.getUuid().toString();
                                    Intrinsics.checkNotNullExpressionValue(descriptorUuid, "toString(...)");
                                    // Only the descriptor UUID string is kept.
                                    descriptorItems.add(new BleDescriptor(descriptorUuid));
                                }
                                descriptorList = descriptorItems;
                            }
                            characteristicList.add(new BleCharacteristic(characteristicUuid, properties, descriptorList));
                        }
                        serviceList.add(new BleService(serviceUuid, characteristicList));
                    }
                    // The callback runs once, after the whole service tree is built.
                    resultCallback.invoke(new r5.j(serviceList));
                    handled = true;
                }
                break;
            }
        }
        // true only when a callback was invoked.
        return Boolean.valueOf(handled);
    }

    public final int type;
}
