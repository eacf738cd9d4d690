package app.ble.support;

import java.util.Arrays;
import java.util.List;

import channel.Messenger;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/**
 * Sends the plugin's events to Dart on "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.<method>",
 * followed by "." and channelSuffix when the suffix is not empty, encoded with the shared codec.
 */
public final class BleCallbackChannel {
    public static final String PREFIX = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.";
    /** The codec of ServiceHolder; lazyCodec is the same object under the name CallbackTask reads. */
    public static final Lazy codec = ServiceHolder.lazyService;
    public static final Lazy lazyCodec = codec;

    public final Messenger messenger;
    public final String channelSuffix;

    public BleCallbackChannel(Messenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }

    /** Sends [deviceId, connected, error]; error is null or a status text. */
    public void onConnectionChanged(String deviceId, boolean connected, String error, Function1 callback) {
        send("onConnectionChanged", Arrays.asList(deviceId, connected, error), callback);
    }

    /** Sends [state], the adapter's BluetoothAdapter.STATE_* value. */
    public void onAdapterStateChanged(long state, Function1 callback) {
        send("onAdapterStateChanged", Arrays.asList(state), callback);
    }

    private void send(String method, List arguments, Function1 callback) {
        String name = PREFIX + method + (channelSuffix.length() > 0 ? ".".concat(channelSuffix) : "");
        new T3.y_2(messenger, name, (a5.m_2) codec.getValue(), null).J(arguments, new ChannelReply(callback, name, 0));
    }
}
