/*
 * Runnable that makes one of two unrelated calls, chosen by the constructor that built it. The
 * BleManager constructor sets type 0 and sends a device's pairing-state change to the Flutter side
 * over the UniversalBleCallbackChannel. The other constructor sets type 1 and has a Crashlytics
 * disk worker persist a non-fatal event.
 */
package app.ble.support;

import android.util.Log;

import v3.K0_2;

import kotlin.collections.CollectionsKt;

public final class CallbackTask implements Runnable {

    public final int type;

    public final Object owner;

    public final Object payload;

    public final boolean flag;

    public final Object extra;

    public CallbackTask(BleManager manager, String deviceId, boolean flag, String detail) {
        this.type = 0;
        this.owner = manager;
        this.payload = deviceId;
        this.flag = flag;
        this.extra = detail;
    }

    @Override
    public final void run() {
        int mode = this.type;
        Object instance = this.owner;
        switch (mode) {
            case 0:
                BleCallbackChannel channel = ((BleManager) instance).callbackChannel;
                // Nothing is sent when the manager has no callback channel at run time.
                if (channel != null) {
                    String deviceId = (String) this.payload;
                    String detail = (String) this.extra;
                    EmptyCallback callback = new EmptyCallback(0);
                    String suffix = channel.channelSuffix;
                    // The second piece is "." plus the channel suffix, or "" when the suffix is
                    // empty, so no lone dot is ever appended.
                    String channelName = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onPairStateChange"
                            + (suffix.length() > 0 ? ".".concat(suffix) : "");
                    new T3.y_2(channel.messenger, channelName, (a5.m_2) BleCallbackChannel.lazyCodec.getValue(), null)
                            .J(CollectionsKt.listOf(new Object[]{deviceId, Boolean.valueOf(this.flag), detail}), new ChannelReply(callback, channelName, 3));
                }
                break;
            default:
                y3.c_2 worker = (y3.c_2) instance;
                K0_2 event = (K0_2) this.payload;
                u3.c_2 report = (u3.c_2) this.extra;
                worker.getClass();
                // Level 3 is Log.DEBUG, so the trace line appears only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
                }
                ((y3.a_2) worker.X).d(event, report.a, this.flag);
                break;
        }
    }

    public CallbackTask(y3.c_2 worker, K0_2 event, u3.c_2 report, boolean flag) {
        this.type = 1;
        this.owner = worker;
        this.payload = event;
        this.extra = report;
        this.flag = flag;
    }
}
