/*
 * Drives MainActivity's USB channel with devices made in Robolectric and checks each reply: the
 * device list, which devices open accepts, the permission round trip, chunked writes, close,
 * isAlive and unknown methods. The Printer shadow replaces bulkTransfer, so written bytes land in
 * its static buffer and chunk list.
 */
package app.evvimex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.hardware.usb.*;
import android.os.*;
import java.io.ByteArrayOutputStream;
import app.ble.support.AppBroadcastReceiver;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import runtime.ChannelReply;

/** The Dart side's calls to the USB bridge, through MainActivity's messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbBridgeTest.Printer.class)
public class UsbBridgeTest {
    /** The device end: records each transfer. */
    @Implements(UsbDeviceConnection.class)
    public static class Printer extends ShadowUsbDeviceConnection {
        /**
         * These are static, so they outlive one test; start() empties them.
         */
        static ByteArrayOutputStream received = new ByteArrayOutputStream();
        static List<Integer> chunks = new ArrayList<>();

        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] b, int offset, int length, int timeout) {
            chunks.add(length);
            received.write(b, offset, length);
            // Reporting the full length as sent makes each chunk count as written.
            return length;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
    MainActivity activity;

    @Before
    public void start() {
        // The activity is built fresh for each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Printer.received.reset();
        Printer.chunks.clear();
    }

    UsbDevice attach(String name, int vid, int pid, String maker, int itfClass, boolean permitted) {
        UsbInterface itf = new UsbInterface(0, 0, "itf", itfClass, 0, 2);
        // Type 2 is bulk. 0x81 is an IN endpoint and 0x02 an OUT one.
        itf.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x02, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "c", 0, 0);
        config.setInterfaces(new Parcelable[] {itf});
        UsbDevice d = new UsbDevice.Builder(name, vid, pid, 0, 0, 0, maker, "Label Printer", "1.0",
                new UsbConfiguration[] {config}, "S1", false, false, false, false, false).build(IUsbSerialReader.Stub.asInterface(new Binder()));
        // permitted sets whether the app already holds permission for the device.
        usb.addOrUpdateUsbDevice(d, permitted);
        return d;
    }

    UsbDevice attachPrinter(boolean permitted) {
        return attach("/dev/bus/usb/001/002", 4611, 560, null, UsbConstants.USB_CLASS_PRINTER, permitted);
    }

    Object call(String method, Object... keyValues) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        // keyValues alternate key and value, so an odd count would read past the end.
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        ChannelReply reply = activity.messenger.invokeMethod(MainActivity.USB_CHANNEL, method, args);
        // Error and not-implemented replies come back as strings such as "notImplemented";
        // anything else gives the plain value.
        return reply.errorCode != null || reply.notImplemented ? reply.toString() : reply.value;
    }

    Object open() throws InterruptedException {
        return call("open", "vid", 4611, "pid", 560);
    }

    @Test
    public void listDevices() throws Exception {
        attachPrinter(true);
        attach("/dev/bus/usb/001/003", 1137, 0, "TSC", 0xFF, false);
        // A null manufacturer is listed as "". The lists are compared as sets because their order
        // is not fixed.
        assertEquals(Set.of(Map.of("vid", 4611, "pid", 560, "productName", "Label Printer", "manufacturerName", "",
                        "deviceName", "/dev/bus/usb/001/002"),
                Map.of("vid", 1137, "pid", 0, "productName", "Label Printer", "manufacturerName", "TSC",
                        "deviceName", "/dev/bus/usb/001/003")), new HashSet<>((List<?>) call("listDevices")));
    }

    @Test
    public void openClaimsOnlyAPrinterOrVendorInterfaceOfAValidId() throws Exception {
        attachPrinter(true);
        attach("/dev/bus/usb/001/003", 1137, 0, "TSC", 0xFF, true);
        attach("/dev/bus/usb/001/004", 99, 1, "", UsbConstants.USB_CLASS_MASS_STORAGE, true);
        assertEquals(true, open());
        assertEquals(true, call("open", "vid", 1137, "pid", 0));
        // vid 0 is refused, as are a missing pid, a pid with no device (561) and a mass-storage
        // device.
        assertEquals(false, call("open", "vid", 0, "pid", 560));
        assertEquals(false, call("open", "vid", 4611));
        assertEquals(false, call("open", "vid", 4611, "pid", 561));
        assertEquals(false, call("open", "vid", 99, "pid", 1));
    }

    @Test
    public void openWithoutPermissionAsksForIt() throws Exception {
        attachPrinter(false);
        Intent permission = new Intent("com.example.evvimex.USB_PERMISSION");
        // Runs a denied round and then a granted one. The second round works only because the
        // first one removed the receiver.
        for (boolean granted : new boolean[] {false, true}) {
            assertEquals(false, open());
            // FLAG_NO_CREATE returns the pending intent that open made, which needs the same
            // action and package.
            PendingIntent pi = PendingIntent.getBroadcast(app, 0, new Intent(permission).setPackage(app.getPackageName()),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
            AppBroadcastReceiver receiver = (AppBroadcastReceiver) shadowOf(app).getReceiversForIntent(permission).get(0);
            UsbPrinterPlugin plugin = (UsbPrinterPlugin) receiver.target;
            assertSame(receiver, plugin.permissionReceiver);
            // Clearing the log makes get(0) this round's message.
            ShadowLog.clear();
            pi.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
            // Runs the main looper so the broadcast reaches the receiver.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("permission " + (granted ? "GRANTED" : "DENIED"), ShadowLog.getLogsForTag("TscUsbBridge").get(0).msg);
            assertFalse(shadowOf(app).hasReceiverForIntent(permission));
            assertNull(plugin.permissionReceiver);
        }
    }

    @Test
    public void writeSendsTheBytesIn4KbChunks() throws Exception {
        attachPrinter(true);
        open();
        byte[] bytes = new byte[10_000];
        new Random(1).nextBytes(bytes);
        // The reply is the total number of bytes written.
        assertEquals(10_000, call("write", "bytes", bytes));
        assertArrayEquals(bytes, Printer.received.toByteArray());
        // The 10_000 bytes go out as 4096 + 4096 + 1808.
        assertEquals(List.of(4096, 4096, 1808), Printer.chunks);
    }

    @Test
    public void writeNeedsBytes() throws Exception {
        // Without bytes, write answers BAD_ARGS even before any device is open.
        assertEquals("error(BAD_ARGS, bytes is required, null)", call("write"));
    }

    @Test
    public void closeReleasesThePrinterAndWriteThenAnswersMinusOne() throws Exception {
        attachPrinter(true);
        open();
        assertEquals(true, call("close"));
        // After close, write answers -1.
        assertEquals(-1, call("write", "bytes", new byte[3]));
    }

    @Test
    public void isAliveWhileThePrinterIsAttached() throws Exception {
        assertEquals(false, call("isAlive"));
        UsbDevice printer = attachPrinter(true);
        open();
        assertEquals(true, call("isAlive"));
        usb.removeUsbDevice(printer);
        // Once the device is removed, isAlive turns false again.
        assertEquals(false, call("isAlive"));
    }

    @Test
    public void otherMethodsAreNotImplemented() throws Exception {
        assertEquals("notImplemented", call("print"));
    }
}
