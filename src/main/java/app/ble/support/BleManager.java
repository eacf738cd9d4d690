package app.ble.support;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** The plugin's state that the posted tasks read; BlePlugin is the one subclass and the one instance. */
public abstract class BleManager {
    /** Read and not used by the handlers; the same role as BlePlugin.initFlag. */
    public static int initMarker;

    /** Sends events to Dart; null before attach and after detach, when nothing is sent. */
    public BleCallbackChannel callbackChannel;

    /**
     * Hands one probe attempt's service UUIDs, or null, to sink the first time it is called for
     * once; later calls for the same attempt (such as the disconnect after a discovery) are dropped.
     */
    public static void handleServiceUuids(Ref.BooleanRef once, Function1 sink, List serviceUuids) {
        synchronized (once) {
            if (once.element) {
                return;
            }
            once.element = true;
        }
        sink.invoke(serviceUuids);
    }
}
