/*
 * One receiver serves several unrelated listeners: kind, fixed at construction, picks the branch
 * onReceive runs, and target is cast to the type that branch expects. Kind 0 relays Bluetooth
 * adapter and bond changes to a BlePlugin, 1 forwards home-widget launch data, 2 and 3 answer USB
 * permission and attach or detach broadcasts, 4 sorts trigger and batch notices and hands a task
 * to the target's c0, 5 closes a WebViewActivity, and any other kind turns power, battery or
 * storage broadcasts into TRUE or FALSE for the target. Both fields are final, so a kind paired
 * with the wrong target fails only when a broadcast arrives, as a ClassCastException.
 */
package app.ble.support;

import Y2.q0_2;
import Y2.t0_2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.internal.measurement.T3_2;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.Objects;

import app.evvimex.UsbPrinterPlugin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public static final int ACTION_KIND_BLUETOOTH = 0;
    /**
     * Selects the onReceive branch: 0 to 5 each have their own case, and every other value,
     * negative ones included, falls to the default case.
     */
    public final int kind;
    /**
     * Cast per kind inside onReceive: 0 BlePlugin, 1 a5.h_2, 2 UsbPrinterPlugin, 3 C.c_2, 4 t0_2,
     * 5 WebViewActivity, anything else v1.a_2.
     */
    public final Object target;

    public AppBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for kind 4, whose branch casts target back to t0_2.
     */
    public AppBroadcastReceiver(t0_2 measurement) {
        this.kind = 4;
        this.target = measurement;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                BlePlugin plugin = (BlePlugin) this.target;
                // Kotlin null checks: a null context or intent throws before any action is read.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // No payload of the adapter state change is read; work is posted to the plugin's
                // handler, and the broadcast is dropped when that handler is null.
                if (Intrinsics.areEqual(intent.getAction(), "android.bluetooth.adapter.action.STATE_CHANGED")) {
                    Handler handler = plugin.handler;
                    if (handler != null) {
                        handler.post(new B.Q_2(3, plugin));
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(intent.getAction(), "android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                    // API 33 and later go through B4.b_2.m, earlier levels call the untyped
                    // getParcelableExtra, and both results are cast to BluetoothDevice.
                    BluetoothDevice bluetoothDevice = Build.VERSION.SDK_INT >= 33 ? (BluetoothDevice) B4.b_2.m(intent) : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (bluetoothDevice == null) {
                        BleLogger.error("No device found in ACTION_BOND_STATE_CHANGED intent");
                        return;
                    }
                    // Integer.MIN_VALUE marks a missing extra, since it lies outside the bond
                    // states 10, 11 and 12 handled below.
                    int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                    // A missing state is reported to the plugin as a failed pairing, with the
                    // message "Failed to Pair" and bonded false.
                    if (bondState == Integer.MIN_VALUE) {
                        String address = bluetoothDevice.getAddress();
                        Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                        int initFlag = BlePlugin.initFlag;
                        plugin.onBondStateChanged(address, "Failed to Pair", false);
                        return;
                    }
                    // 10 is BOND_NONE (reported as not bonded, no message), 11 is BOND_BONDING
                    // (logged only, no plugin callback), 12 is BOND_BONDED (reported as bonded);
                    // any other value is ignored.
                    switch (bondState) {
                        case 10:
                            LogLevel logLevel = BleLogger.minLevel;
                            BleLogger.error(bluetoothDevice.getAddress() + " BOND_NONE");
                            String address2 = bluetoothDevice.getAddress();
                            Intrinsics.checkNotNullExpressionValue(address2, "getAddress(...)");
                            int initFlag2 = BlePlugin.initFlag;
                            plugin.onBondStateChanged(address2, null, false);
                            break;
                        case 11:
                            LogLevel logLevel2 = BleLogger.minLevel;
                            BleLogger.debug(bluetoothDevice.getAddress() + " BOND_BONDING");
                            break;
                        case 12:
                            String address3 = bluetoothDevice.getAddress();
                            Intrinsics.checkNotNullExpressionValue(address3, "getAddress(...)");
                            int initFlag3 = BlePlugin.initFlag;
                            plugin.onBondStateChanged(address3, null, true);
                            break;
                    }
                    return;
                }
                return;
            case 1:
                // StringsKt.equals with ignoreCase false is a case-sensitive, null-safe compare,
                // so a null intent or action simply falls through to return.
                if (StringsKt.equals(intent != null ? intent.getAction() : null, "es.antonborri.home_widget.action.LAUNCH", false)) {
                    a5.h_2 eventSink = (a5.h_2) this.target;
                    Object launchData;
                    Uri data;
                    // The payload is the intent's data URI as text; when the intent or its data is
                    // missing, Boolean.TRUE is sent instead, so data null gives TRUE.
                    if (intent == null || (data = intent.getData()) == null || (launchData = data.toString()) == null) {
                        launchData = Boolean.TRUE;
                    }
                    eventSink.b(launchData);
                }
                return;
            case 2:
                // A null intent yields a null action, which fails this compare, so intent is
                // non-null inside the block.
                if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.example.evvimex.USB_PERMISSION")) {
                    // The permission extra defaults to false, so an answer without the extra is
                    // logged as DENIED.
                    Log.i("TscUsbBridge", "permission ".concat(intent.getBooleanExtra("permission", false) ? "GRANTED" : "DENIED"));
                    UsbPrinterPlugin usbPrinterPlugin = (UsbPrinterPlugin) this.target;
                    // Whatever receiver the plugin holds is unregistered once any permission
                    // answer arrives, granted or denied; the plugin's context is cast to Context
                    // for the call.
                    AppBroadcastReceiver permissionReceiver = (AppBroadcastReceiver) usbPrinterPlugin.permissionReceiver;
                    if (permissionReceiver != null) {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered; every Throwable is dropped so this broadcast still
                        // finishes.
                        try {
                            ((Context) usbPrinterPlugin.context).unregisterReceiver(permissionReceiver);
                        } catch (Throwable ignored) {
                        }
                        // Clearing the field keeps a later answer from repeating the same
                        // unregister.
                        usbPrinterPlugin.permissionReceiver = null;
                    }
                }
                return;
            case 3:
                // Attach and detach both pass the device from the "device" extra to the target's
                // l; the two actions differ only in their log line.
                if (Objects.equals(intent.getAction(), "android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                    Log.d("FPP", "ACTION_USB_ATTACHED");
                    ((C.c_2) this.target).l(usbDevice);
                } else if (Objects.equals(intent.getAction(), "android.hardware.usb.action.USB_DEVICE_DETACHED")) {
                    UsbDevice usbDevice2 = (UsbDevice) intent.getParcelableExtra("device");
                    Log.d("FPP", "ACTION_USB_DETACHED");
                    ((C.c_2) this.target).l(usbDevice2);
                }
                Log.d("FPP", "ACTION_USB_PERMISSION " + intent.getBooleanExtra("permission", false));
                // Permission answers are read under this receiver's monitor, so answers delivered
                // to it are processed one at a time.
                if (Objects.equals(intent.getAction(), "com.example.flutter_thermal_printer.USB_PERMISSION")) {
                    synchronized (this) {
                        UsbDevice usbDevice3 = (UsbDevice) intent.getParcelableExtra("device");
                        // Granted hands the device to l, as attach does; denied calls the target's
                        // c with its Z and a0 fields cast to String.
                        if (intent.getBooleanExtra("permission", false)) {
                            Log.d("FPP", "Permission granted for device " + usbDevice3);
                            ((C.c_2) this.target).l(usbDevice3);
                        } else {
                            Log.d("FPP", "Permission denied for device " + usbDevice3);
                            C.c_2 thermalPrinter = (C.c_2) this.target;
                            thermalPrinter.c((String) thermalPrinter.Z, (String) thermalPrinter.a0);
                        }
                    }
                }
                return;
            case 4:
                t0_2 measurement = (t0_2) this.target;
                // A null intent and a null action are each reported and end the call without
                // handing off any task.
                if (intent == null) {
                    Y2.X_2 nullIntentLog = measurement.b0;
                    t0_2.j(nullIntentLog);
                    nullIntentLog.e0.a("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Y2.X_2 nullActionLog = measurement.b0;
                    t0_2.j(nullActionLog);
                    nullActionLog.e0.a("App receiver called with null action");
                    return;
                }
                // 0 = triggers available, 1 = batches available, -1 = anything else
                int actionIndex = 0;
                // hashCode narrows the action and equals confirms it: -1928239649 with
                // TRIGGERS_AVAILABLE keeps the default 0, 1279883384 with BATCHES_AVAILABLE gives
                // 1, and a hash match whose text differs gives -1.
                int iHashCode = action.hashCode();
                if (iHashCode != -1928239649) {
                    if (iHashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        actionIndex = 1;
                    } else {
                        actionIndex = -1;
                    }
                } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    actionIndex = -1;
                }
                switch (actionIndex) {
                    case 0:
                        T3_2.a();
                        // Trigger work is handed off only when the target's Z.H check on G_2.Q0
                        // passes; otherwise the broadcast is dropped without any report.
                        if (measurement.Z.H(null, Y2.G_2.Q0)) {
                            Y2.X_2 triggersLog = measurement.b0;
                            t0_2.j(triggersLog);
                            triggersLog.j0.a("App receiver notified triggers are available");
                            q0_2 triggersWorker = measurement.c0;
                            t0_2.j(triggersWorker);
                            triggersWorker.G(new A0.e_2(16, measurement));
                        }
                        break;
                    case 1:
                        Y2.X_2 batchesLog = measurement.b0;
                        t0_2.j(batchesLog);
                        batchesLog.j0.a("[sgtm] App Receiver notified batches are available");
                        q0_2 batchesWorker = measurement.c0;
                        t0_2.j(batchesWorker);
                        // Unlike the trigger case, this task is built with 15 and the receiver
                        // itself rather than the target.
                        batchesWorker.G(new A0.e_2(15, this));
                        break;
                    default:
                        // Any other action, including a hash match with different text, is only
                        // reported.
                        Y2.X_2 unknownActionLog = measurement.b0;
                        t0_2.j(unknownActionLog);
                        unknownActionLog.e0.a("App receiver called with unknown action");
                        break;
                }
                return;
            case 5:
                // Only the exact action "close action" finishes the activity; other actions are
                // ignored.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                    return;
                }
                return;
            default:
                // The default case also runs the Kotlin null checks before reading the action.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                v1.a_2 constraintTracker = (v1.a_2) this.target;
                // The target's g picks which broadcast family is read: 0 power and charging, 1
                // battery level, any other value storage.
                switch (constraintTracker.g) {
                    case 0:
                        // A null action ends the call with nothing reported.
                        String action2 = intent.getAction();
                        if (action2 == null) {
                            return;
                        }
                        p1.y_2.e().a(v1.b_2.a, "Received ".concat(action2));
                        // Disconnected and discharging both send FALSE, connected and charging
                        // both send TRUE, and other actions reach only the log line above.
                        switch (action2) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                constraintTracker.b(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                constraintTracker.b(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                constraintTracker.b(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                constraintTracker.b(Boolean.TRUE);
                                break;
                        }
                        break;
                    case 1:
                        if (intent.getAction() == null) {
                            return;
                        }
                        p1.y_2 batteryLogger = p1.y_2.e();
                        String batteryTag = v1.c_2.a;
                        StringBuilder sb = new StringBuilder("Received ");
                        sb.append(intent.getAction());
                        batteryLogger.a(batteryTag, sb.toString());
                        String action3 = intent.getAction();
                        if (action3 != null) {
                            // hashCode prefilters and equals confirms: BATTERY_OKAY sends TRUE,
                            // BATTERY_LOW sends FALSE, and any other action returns without
                            // sending a value.
                            int iHashCode2 = action3.hashCode();
                            if (iHashCode2 != -1980154005) {
                                if (iHashCode2 != 490310653 || !action3.equals("android.intent.action.BATTERY_LOW")) {
                                    return;
                                }
                                constraintTracker.b(Boolean.FALSE);
                            } else {
                                if (!action3.equals("android.intent.action.BATTERY_OKAY")) {
                                    return;
                                }
                                constraintTracker.b(Boolean.TRUE);
                            }
                        }
                        break;
                    default:
                        if (intent.getAction() == null) {
                            return;
                        }
                        p1.y_2 storageLogger = p1.y_2.e();
                        String storageTag = v1.i_2.a;
                        StringBuilder sb2 = new StringBuilder("Received ");
                        sb2.append(intent.getAction());
                        storageLogger.a(storageTag, sb2.toString());
                        String action4 = intent.getAction();
                        if (action4 != null) {
                            // Same scheme for storage: DEVICE_STORAGE_OK sends TRUE,
                            // DEVICE_STORAGE_LOW sends FALSE, and anything else returns.
                            int iHashCode3 = action4.hashCode();
                            if (iHashCode3 != -1181163412) {
                                if (iHashCode3 != -730838620 || !action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                    return;
                                }
                                constraintTracker.b(Boolean.TRUE);
                            } else {
                                if (!action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                    return;
                                }
                                constraintTracker.b(Boolean.FALSE);
                            }
                        }
                        break;
                }
                return;
        }
    }
}
