/*
 * Starts MainActivity, attaches a printer-class USB device with vendor id 4611, product id 560 and
 * one bulk OUT endpoint, then makes the Dart-side calls in order: list, open, write a label, check
 * alive and close. Each reply is printed rather than asserted.
 */
package app.evvimex;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.*;
import android.os.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: MainActivity with a stand-in TSC printer on USB, and the Dart side's calls to it, each printed
 * with its reply. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This interface has the printer class and a single endpoint.
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // Address 0x01 has bit 7 clear, so this is an OUT endpoint, with a 64-byte maximum packet.
        printer.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "default", 0, 0);
        config.setInterfaces(new Parcelable[] {printer});
        // 4611 and 560 must match the vid and pid passed to open below.
        UsbDevice tsc = new UsbDevice.Builder("/dev/bus/usb/001/002", 4611, 560, 0, 0, 0, "TSC", "Label Printer", "1.0",
                new UsbConfiguration[] {config}, "T0001", false, false, false, false, false)
                .build(IUsbSerialReader.Stub.asInterface(new Binder()));
        // true grants permission up front, so open does not have to ask for it.
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(tsc, true);

        // The label is ASCII command text with CRLF line ends.
        byte[] label = "SIZE 40 mm,30 mm\r\nCLS\r\nTEXT 10,10,\"3\",0,1,1,\"HELLO\"\r\nPRINT 1\r\n"
                .getBytes(StandardCharsets.US_ASCII);
        // open must come before write, isAlive and close for them to reach the device.
        call(activity, "listDevices", Map.of());
        call(activity, "open", Map.of("vid", 4611, "pid", 560));
        call(activity, "write", Map.of("bytes", label));
        call(activity, "isAlive", Map.of());
        call(activity, "close", Map.of());
    }

    private static void call(MainActivity activity, String method, Map<String, ?> args) throws InterruptedException {
        System.out.println(method + " -> " + activity.messenger.invokeMethod(MainActivity.USB_CHANNEL, method, args));
    }
}
