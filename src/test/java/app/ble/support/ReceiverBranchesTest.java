/*
 * Drives AppBroadcastReceiver through its branches, each chosen by the id or object passed to its
 * constructor: a widget-launch listener, a USB thermal printer, measurement triggers and batches,
 * a web view that can be closed, and power, battery and storage trackers. Each test builds a
 * receiver around an object that records what reaches it, then feeds intents through onReceive and
 * checks what was recorded or logged. Intents with other actions, with no action, or a null intent
 * are sent as well, to show that they are ignored or only logged.
 */
package app.ble.support;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.util.Log;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiverBranchesTest {
    private static final String MEASUREMENT = "com.google.android.gms.measurement.";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the messages captured under the tag at exactly one priority, in the order they were
     * logged.
     */
    private static List<String> logs(String tag, int priority) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == priority).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void widgetLaunchSendsDataOrTrue() {
        List<Object> events = new ArrayList<>();
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(1, (a5.h_2) events::add);
        String launch = "es.antonborri.home_widget.action.LAUNCH";
        // A launch intent with a data URI sends the URI string; without data it sends true, while
        // other actions and a null intent send nothing.
        receiver.onReceive(context, new Intent(launch, Uri.parse("homewidget://item?id=3")));
        receiver.onReceive(context, new Intent(launch));
        receiver.onReceive(context, new Intent("other"));
        receiver.onReceive(context, null);
        assertEquals(asList("homewidget://item?id=3", true), events);
    }

    @Test
    public void thermalPrinterFollowsUsbEventsAndPermission() {
        // The device's vendor and product ids, 1155 and 22304, are the strings set on the printer
        // below, and the denied entry is built from them as "1155:22304".
        UsbDevice dev = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 7, 0, 0, "m", "p", "1",
                new UsbConfiguration[0], "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        ShadowUsbManager usb = shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE));
        C.c_2 printer = new C.c_2(context);
        printer.Z = "1155";
        printer.a0 = "22304";
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(3, printer);
        String permission = "com.example.flutter_thermal_printer.USB_PERMISSION";
        // The device is registered with the USB manager, with permission granted, before the
        // attach event and removed before the detach event, so the manager agrees with each
        // intent.
        usb.addOrUpdateUsbDevice(dev, true);
        receiver.onReceive(context, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra("device", dev));
        // Attach adds the device name to the printer's device list.
        assertEquals(asList(dev.getDeviceName()), printer.devices);
        receiver.onReceive(context, new Intent(permission).putExtra("device", dev).putExtra("permission", true));
        receiver.onReceive(context, new Intent(permission).putExtra("device", dev).putExtra("permission", false));
        usb.removeUsbDevice(dev);
        receiver.onReceive(context, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra("device", dev));
        receiver.onReceive(context, new Intent("other").putExtra("device", dev));
        // The five intents must leave exactly three recorded events, a single denial entry
        // "1155:22304", and an empty device list after detach.
        assertEquals(asList(dev, dev, dev), printer.events);
        assertEquals(asList("1155:22304"), printer.denied);
        assertTrue(printer.devices.isEmpty());
    }

    @Test
    public void measurementTriggersAndBatchesAreQueued() {
        Y2.t0_2 measurement = new Y2.t0_2();
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(measurement);
        // Both actions must leave two queued items and no handled counts until drain runs them,
        // which gives one trigger, one batch and one verbose log line for each.
        receiver.onReceive(context, new Intent(MEASUREMENT + "TRIGGERS_AVAILABLE"));
        receiver.onReceive(context, new Intent(MEASUREMENT + "BATCHES_AVAILABLE"));
        assertEquals(2, measurement.c0.queue.size());
        measurement.c0.drain();
        assertEquals(1, measurement.triggersHandled);
        assertEquals(1, measurement.batchesHandled);
        assertEquals(asList("App receiver notified triggers are available",
                "[sgtm] App Receiver notified batches are available"), logs(Y2.LogLevel.TAG, Log.VERBOSE));
    }

    @Test
    public void measurementIgnoresTriggersWithFlagOffAndLogsBadIntents() {
        Y2.t0_2 measurement = new Y2.t0_2();
        // With the flag named by Y2.G_2.Q0 overridden to false, even the triggers action queues
        // nothing and logs no verbose line.
        measurement.Z.overrides.put(Y2.G_2.Q0.name, false);
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(measurement);
        // The intents are: triggers with the flag off, an unknown action, an intent with no
        // action, and null. Only the last three produce error logs, in that order.
        for (Intent intent : asList(new Intent(MEASUREMENT + "TRIGGERS_AVAILABLE"), new Intent(MEASUREMENT + "OTHER"), new Intent(), null)) {
            receiver.onReceive(context, intent);
        }
        assertTrue(measurement.c0.queue.isEmpty());
        assertEquals(asList("App receiver called with unknown action", "App receiver called with null action",
                "App receiver called with null intent"), logs(Y2.LogLevel.TAG, Log.ERROR));
        assertTrue(logs(Y2.LogLevel.TAG, Log.VERBOSE).isEmpty());
    }

    @Test
    public void closeActionFinishesWebView() {
        // A fully set-up activity is needed so that isFinishing reflects a finish call.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(5, activity);
        receiver.onReceive(activity, new Intent("other"));
        assertFalse(activity.isFinishing());
        // Only the exact action "close action" finishes the activity; the earlier unrelated action
        // left it running.
        receiver.onReceive(activity, new Intent("close action"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a tracker from g, feeds each action through the id 9 receiver in order, and returns
     * the tracker so its recorded changes can be checked.
     */
    private v1.a_2 track(int g, String... actions) {
        v1.a_2 tracker = new v1.a_2(g);
        AppBroadcastReceiver receiver = new AppBroadcastReceiver(9, tracker);
        for (String action : actions) {
            receiver.onReceive(context, new Intent(action));
        }
        return tracker;
    }

    @Test
    public void trackersFollowPowerBatteryAndStorage() {
        // Power connected then discharging records true then false. With 1, three actions yield
        // only two changes, false then true. With 2, storage low records false.
        assertEquals(asList(true, false), track(0, Intent.ACTION_POWER_CONNECTED, "android.os.action.DISCHARGING").changes);
        assertEquals(asList(false, true), track(1, Intent.ACTION_BATTERY_LOW, Intent.ACTION_POWER_CONNECTED, Intent.ACTION_BATTERY_OKAY).changes);
        assertEquals(asList(false), track(2, Intent.ACTION_DEVICE_STORAGE_LOW).changes);
        // Only the tracker built from 1 writes debug lines under this tag: one "Received" line per
        // action, including the action that recorded no change.
        assertEquals(asList("Received " + Intent.ACTION_BATTERY_LOW, "Received " + Intent.ACTION_POWER_CONNECTED,
                "Received " + Intent.ACTION_BATTERY_OKAY), logs(v1.c_2.a, Log.DEBUG));
    }

    @Test(expected = NullPointerException.class)
    public void trackerReceiverNeedsContext() {
        // A null context makes onReceive fail with NullPointerException.
        new AppBroadcastReceiver(9, new v1.a_2(0)).onReceive(null, new Intent(Intent.ACTION_POWER_CONNECTED));
    }
}
