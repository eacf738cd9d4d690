/*
 * Exercises the Bluetooth LE plugin end to end as Dart sees it: each test sends method calls
 * through MainActivity's messenger, then checks the replies and the messages the plugin sends
 * back, while Robolectric shadows provide the adapter, devices and gatts. send and call dispatch
 * one method and collect its reply, sent idles the main looper before reading the messenger's
 * outgoing log, and connecting, connected and answerLater put a gatt into a chosen state. Replies
 * are lists: one element holds the result, three hold [code, message, details].
 */
package app.ble.support;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.evvimex.MainActivity;

import channel.Messenger;

/** The Dart side drives the plugin through MainActivity's messenger; devices are Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
public class BlePluginTest {
    private static final String ADDR = "AA:BB:CC:DD:EE:FF";
    private static final String OTHER = "11:22:33:44:55:66";
    /**
     * Full forms of the 16-bit ids 180d, 2a37 and 2902 on the Bluetooth base UUID; some tests pass
     * short forms such as 180D or 180d instead.
     */
    private static final String HRS = "0000180d-0000-1000-8000-00805f9b34fb";
    private static final String HRM = "00002a37-0000-1000-8000-00805f9b34fb";
    private static final String CCC = "00002902-0000-1000-8000-00805f9b34fb";

    private MainActivity activity;
    private BluetoothAdapter adapter;

    @Before
    public void start() {
        // connectedGatts is static, so without clearing it a connection made by an earlier test
        // would still be seen here.
        BleUtils.connectedGatts.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Does not wait: the returned future completes whenever the plugin replies, which lets a test
     * hold a request open and answer it later with a GATT event.
     */
    private CompletableFuture<Object> send(String method, Object... args) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        activity.messenger.dispatch(BlePlugin.PREFIX + method, asList(args), reply::complete);
        return reply;
    }

    private Object call(String method, Object... args) throws Exception {
        // A reply that never comes fails the test with a TimeoutException after five seconds
        // instead of hanging it.
        return send(method, args).get(5, TimeUnit.SECONDS);
    }

    /** The messages sent to Dart on one callback method, after the posted tasks ran. */
    private List<Object> sent(String method) {
        // Idling first puts the messages the plugin posted to the main looper into messenger.sent
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> messages = new ArrayList<>();
        for (Messenger.Sent s : activity.messenger.sent) {
            if (s.channel.equals(BleCallbackChannel.PREFIX + method)) {
                messages.add(s.message);
            }
        }
        return messages;
    }

    /** Service 180d with characteristic 2a37 (Read, Write, Notify) and its 2902 descriptor. */
    private static BluetoothGattService heartRate() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(HRS), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 26 is 2 + 8 + 16, Android's Read, Write and Notify property bits;
        // discoverServicesListsTheTree expects them back as CharacteristicProperty indices 1, 3
        // and 4, and the 0 is the permission mask.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(HRM), 26, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCC), 0));
        service.addCharacteristic(characteristic);
        return service;
    }

    /** The gatt of a connect call from Dart, before the device answers. */
    private BluetoothGatt connecting(String address) throws Exception {
        call("connect", address);
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(address)).getBluetoothGatts();
        // The newest gatt on the device's shadow is taken as the one this connect call opened.
        return gatts.get(gatts.size() - 1);
    }

    /** Connects address from Dart; the device offers services and has been discovered. */
    private BluetoothGatt connected(String address, BluetoothGattService... services) throws Exception {
        BluetoothGatt gatt = connecting(address);
        for (BluetoothGattService service : services) {
            shadowOf(gatt).addDiscoverableService(service);
        }
        // Reports the connection to the plugin's gatt callback, which sends Dart an
        // onConnectionChanged message with connected true.
        shadowOf(gatt).notifyConnection(address);
        // With no services the call is skipped, since discovery then answers FAILED, as
        // failedOperationsAnswerCodedErrors checks.
        if (services.length > 0) {
            call("discoverServices", address, false);
        }
        return gatt;
    }

    /** Makes the device answer later: returns the plugin's callback, which the test calls itself. */
    private static BluetoothGattCallback answerLater(BluetoothGatt gatt) {
        // Keeps the plugin's callback and gives the shadow an empty one, so the shadow's GATT
        // events go nowhere; the test then calls the returned callback itself with any status it
        // wants.
        BluetoothGattCallback plugin = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
        });
        return plugin;
    }

    private static BluetoothGattCharacteristic hrm(BluetoothGatt gatt) {
        return gatt.getService(UUID.fromString(HRS)).getCharacteristic(UUID.fromString(HRM));
    }

    @Test
    public void connectionChangesReachDartAndDisconnectFailsPendingRequests() throws Exception {
        BluetoothGatt gatt = connected(ADDR, heartRate());
        call("connect", ADDR);
        // The read is left pending, so the disconnect below must be what answers it.
        CompletableFuture<Object> read = send("read", ADDR, HRS, HRM);
        assertFalse(read.isDone());

        call("disconnect", ADDR);
        // Disconnecting fails the waiting read with DEVICE_DISCONNECTED and null details.
        assertEquals(asList("DEVICE_DISCONNECTED", "Device disconnected", null), read.get());
        call("disconnect", ADDR);
        BluetoothGatt failed = connecting(OTHER);
        // Status 133 with new state 0 is a failed attempt; describeStatus turns 133 into the "GATT
        // error" text sent with it.
        shadowOf(failed).getGattCallback().onConnectionStateChange(failed, 133, 0);

        // Connected, connect while connected, disconnected, disconnect while not connected, a failed attempt.
        assertEquals(asList(asList(ADDR, true, null), asList(ADDR, true, null), asList(ADDR, false, null),
                asList(ADDR, false, null), asList(OTHER, false, "GATT error")), sent("onConnectionChanged"));
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void discoverServicesListsTheTree() throws Exception {
        connected(ADDR, heartRate());
        // The reply holds the service list: each service is [uuid, characteristics], each
        // characteristic [uuid, property indices, descriptors] and each descriptor [uuid]; passing
        // true asks for the descriptors.
        assertEquals(singletonList(singletonList(asList(HRS, singletonList(asList(HRM, asList(1L, 3L, 4L), singletonList(singletonList(CCC))))))),
                call("discoverServices", ADDR, true));
    }

    @Test
    public void readAnswersTheBytes() throws Exception {
        hrm(connected(ADDR, heartRate())).setValue(new byte[] {1, 2});
        // The uppercase short ids 180D and 2A37 still find the characteristic; the reply's one
        // element is the characteristic's value.
        assertArrayEquals(new byte[] {1, 2}, (byte[]) ((List<?>) call("read", ADDR, "180D", "2A37")).get(0));
    }

    @Test
    public void writeSendsTheBytes() throws Exception {
        BluetoothGatt gatt = connected(ADDR, heartRate());
        assertEquals(singletonList(null), call("write", ADDR, HRS, HRM, new byte[] {7}));
        assertArrayEquals(new byte[] {7}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void notificationsTurnOnAndOff() throws Exception {
        BluetoothGatt gatt = connected(ADDR, heartRate());
        // Lets the shadow accept the notification change for this characteristic before
        // setNotifiable asks for it.
        shadowOf(gatt).allowCharacteristicNotification(hrm(gatt));
        assertEquals(singletonList(null), call("setNotifiable", ADDR, HRS, HRM, true));
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals(singletonList(null), call("setNotifiable", ADDR, HRS, HRM, false));
        assertArrayEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void rssiAndMtuAnswerLongs() throws Exception {
        shadowOf(connected(ADDR)).setRssi(-67);
        assertEquals(singletonList(-67L), call("readRssi", ADDR));
        assertEquals(singletonList(247L), call("requestMtu", ADDR, 247L));
    }

    @Test
    public void failedOperationsAnswerCodedErrors() throws Exception {
        assertEquals(asList("NOT_CONNECTED", "Device not connected", null), call("read", ADDR, HRS, HRM));
        connected(OTHER);
        assertEquals(asList("FAILED", "Failed to discover services", null), call("discoverServices", OTHER, false));
        BluetoothGatt gatt = connected(ADDR, heartRate());
        BluetoothGattCharacteristic hrm = hrm(gatt);
        // From here the shadow answers nothing, so all six requests below stay pending until the
        // test delivers their events.
        BluetoothGattCallback device = answerLater(gatt);
        CompletableFuture<Object> read = send("read", ADDR, HRS, HRM);
        CompletableFuture<Object> write = send("write", ADDR, HRS, HRM, new byte[] {7});
        shadowOf(gatt).allowCharacteristicNotification(hrm);
        CompletableFuture<Object> notify = send("setNotifiable", ADDR, HRS, HRM, true);
        CompletableFuture<Object> rssi = send("readRssi", ADDR);
        CompletableFuture<Object> mtu = send("requestMtu", ADDR, 247L);
        CompletableFuture<Object> discover = send("discoverServices", ADDR, false);

        // The codes match BleUtils.errorCodeFor with the status as details: 133 is unlisted, so
        // FAILED with "133"; 3 gives WRITE_NOT_PERMITTED and 5 INSUFFICIENT_AUTHENTICATION.
        device.onCharacteristicRead(gatt, hrm, new byte[0], 133);
        device.onCharacteristicWrite(gatt, hrm, 3);
        device.onDescriptorWrite(gatt, hrm.getDescriptor(UUID.fromString(CCC)), 5);
        // RSSI, MTU and discovery failures answer FAILED with null details; MTU status 5 still
        // gives FAILED, not INSUFFICIENT_AUTHENTICATION.
        device.onReadRemoteRssi(gatt, 0, 1);
        device.onMtuChanged(gatt, 247, 5);
        device.onServicesDiscovered(gatt, 129);

        assertEquals(asList("FAILED", "Failed to read", "133"), read.get());
        assertEquals(asList("WRITE_NOT_PERMITTED", "Failed to write", "3"), write.get());
        assertEquals(asList("INSUFFICIENT_AUTHENTICATION", "Failed to update subscription state", "5"), notify.get());
        assertEquals(asList("FAILED", "Failed to read RSSI", null), rssi.get());
        assertEquals(asList("FAILED", "Failed to change MTU", null), mtu.get());
        assertEquals(asList("FAILED", "Failed to discover services", null), discover.get());
    }

    @Test
    public void bondedDevicesAreFilteredByTheirServices() throws Exception {
        connected(ADDR, heartRate());
        BluetoothDevice other = adapter.getRemoteDevice(OTHER);
        BluetoothDevice offering = adapter.getRemoteDevice("22:33:44:55:66:77");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(asList(adapter.getRemoteDevice(ADDR), other, offering)));
        CompletableFuture<Object> reply = send("getBondedDevices", singletonList("180d"));

        // ADDR is already connected and discovered; the other two are probed, and the test answers
        // each probe gatt with its own services.
        for (BluetoothDevice device : asList(other, offering)) {
            BluetoothGatt probe = shadowOf(device).getBluetoothGatts().get(0);
            shadowOf(probe).addDiscoverableService(device == offering ? heartRate()
                    : new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), 0));
            shadowOf(probe).notifyConnection(device.getAddress());
        }
        List<Object> expected = new ArrayList<>();
        for (String address : asList(ADDR, "22:33:44:55:66:77")) {
            // Each listed device is an eight-field entry with null name and bonded true; OTHER,
            // offering only 180f, is left out.
            expected.add(asList(address, null, true, null, null, null, null, null));
        }
        assertEquals(singletonList(expected), reply.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void scanResultsReachDart() throws Exception {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        call("startScan");
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        BluetoothDevice device = adapter.getRemoteDevice(ADDR);
        shadowOf(device).setName("HRM");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Advertised: the 16-bit service 180d and manufacturer data 07 of company 0x0059.
        ScanRecord record = ScanRecord.parseFromBytes(new byte[] {3, 3, 0x0d, 0x18, 4, (byte) 0xff, 0x59, 0x00, 7});
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, record, -60, 0L));

        // The first onScanResult message holds one result list: address, name, bonded, RSSI as a
        // long, manufacturer data, then at index 6 the service UUIDs.
        List<?> result = (List<?>) ((List<?>) sent("onScanResult").get(0)).get(0);
        assertEquals(asList(ADDR, "HRM", true, -60L), result.subList(0, 4));
        // The company id is read little-endian from 0x59 0x00, giving 0x0059 = 89.
        assertEquals(89L, ((List<?>) ((List<?>) result.get(4)).get(0)).get(0));
        // The advertised 16-bit 180d comes back in full base-UUID form.
        assertEquals(singletonList(HRS), result.get(6));
    }

    @Test
    public void bondChangesReachDart() {
        BluetoothDevice device = adapter.getRemoteDevice(ADDR);
        Intent bonded = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        activity.sendBroadcast(new Intent(bonded).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        activity.sendBroadcast(new Intent(bonded).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        // A broadcast with no bond state is reported as unpaired with the error "Failed to Pair".
        activity.sendBroadcast(bonded);
        assertEquals(asList(asList(ADDR, true, null), asList(ADDR, false, null), asList(ADDR, false, "Failed to Pair")),
                sent("onPairStateChange"));
    }

    @Test
    public void adapterStateReachesDart() {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        // The broadcast carries no state extra; Dart receives the state set on the adapter shadow,
        // as a long.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals(singletonList(singletonList((long) BluetoothAdapter.STATE_OFF)), sent("onAdapterStateChanged"));
    }

}
