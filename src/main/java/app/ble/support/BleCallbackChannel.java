package app.ble.support;

import java.util.Arrays;
import java.util.List;

import channel.Messenger;

/**
 * Sends the plugin's events to Dart on "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.<method>",
 * followed by "." and channelSuffix when the suffix is not empty, encoded with the shared codec.
 */
public final class BleCallbackChannel {
    public static final String PREFIX = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.";
    /** The codec of ServiceHolder; lazyCodec is the same object under the name CallbackTask reads. */
    public static final r5.l_2 codec = ServiceHolder.lazyService;
    public static final r5.l_2 lazyCodec = codec;

    public final Messenger messenger;
    public final String channelSuffix;

    public BleCallbackChannel(Messenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }

    /** Sends [deviceId, connected, error]; error is null or a status text. */
    public void onConnectionChanged(String deviceId, boolean connected, String error, F5.c_2 callback) {
        send("onConnectionChanged", Arrays.asList(deviceId, connected, error), callback);
    }

    /** Sends [state], the adapter's BluetoothAdapter.STATE_* value. */
    public void onAdapterStateChanged(long state, F5.c_2 callback) {
        send("onAdapterStateChanged", Arrays.asList(state), callback);
    }

    private void send(String method, List arguments, F5.c_2 callback) {
        String name = B.p0_2.A(PREFIX + method, channelSuffix.length() > 0 ? ".".concat(channelSuffix) : "");
        new T3.y_2(messenger, name, (a5.m_2) codec.getValue(), null).J(arguments, new ChannelReply(callback, name, 0));
    }
}
