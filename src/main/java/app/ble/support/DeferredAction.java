/*
 * Runnable that holds one call to make later; type picks which of several unrelated calls run
 * performs. Types 0 and 1 report a BLE connection or disconnection to BleManager's
 * callbackChannel, with a status text made from code. Types 2 to 4 forward a code and a value to
 * result-handling objects, and type 5 and above replay camera callbacks. target and argument must
 * have the classes the chosen type casts them to, or run throws ClassCastException.
 */
package app.ble.support;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {

    public final int type;

    public final Object target;

    public final int code;

    public final Object argument;

    public DeferredAction(Object target, int code, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BleManager manager = (BleManager) target;
                BluetoothGatt gatt = (BluetoothGatt) argument;
                BleCallbackChannel channel = manager.callbackChannel;
                // callbackChannel is read when run executes, not when the action was made, so a
                // channel that is null by then makes this a no-op.
                if (channel != null) {
                    String address = gatt.getDevice().getAddress();
                    Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                    channel.onConnectionChanged(address, true, BleUtils.describeStatus(code), new EmptyCallback(0));
                }
                break;
            }
            case 1: {
                BleManager manager = (BleManager) target;
                String address = (String) argument;
                BleCallbackChannel channel = manager.callbackChannel;
                if (channel != null) {
                    Intrinsics.checkNotNull(address);
                    // Unlike type 0, the address arrives as a string instead of being read from a
                    // BluetoothGatt.
                    channel.onConnectionChanged(address, false, BleUtils.describeStatus(code), new EmptyCallback(0));
                }
                break;
            }
            case 2:
                M0.a_2 source = (M0.a_2) target;
                source.b.f(code, argument);
                break;
            case 3: {
                e.j registry = (e.j) target;
                Object result = ((A.h_2) argument).X;
                // code is the request code; a code with no key in registry.a drops the result.
                String key = (String) registry.a.get(code);
                if (key != null) {
                    g.c_2 entry = (g.c_2) registry.e.get(key);
                    if ((entry != null ? entry.a : null) == null) {
                        // No active callback: keep the result until one is registered.
                        registry.g.remove(key);
                        registry.f.put(key, result);
                    } else {
                        g.b_2 callback = entry.a;
                        // The callback fires only if removing the key from registry.d succeeds, so
                        // a second delivery for the same key is skipped.
                        if (registry.d.remove(key)) {
                            callback.h(result);
                        }
                    }
                }
                break;
            }
            case 4:
                // The exception reaches registry.a with result code 0, inside an Intent that
                // carries the fixed INTENT_SENDER_REQUEST action and the exception extra key.
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) argument;
                ((e.j) target).a(code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                break;
            case 5:
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) argument;
                ((CameraCaptureSession.CaptureCallback) ((u.g_2) target).b).onCaptureSequenceAborted(cameraCaptureSession, (int) code);
                break;
            default:
                CameraDevice cameraDevice = (CameraDevice) argument;
                ((v.p_2) target).a.onError(cameraDevice, (int) code);
                break;
        }
    }

    /**
     * Both constructors store the same four fields and differ only in whether code or the object
     * argument comes second.
     */
    public DeferredAction(Object target, Object argument, int code, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }
}
