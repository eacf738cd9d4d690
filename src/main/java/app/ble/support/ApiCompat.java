package app.ble.support;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver registration for Android 13 and later, where registerReceiver needs an export flag.
 */
public final class ApiCompat {
    private ApiCompat() {
    }

    /**
     * Registers the receiver as not exported (flag 4), through AndroidPlatformHelper, so only this app's own
     * broadcasts (such as the USB permission result) reach it.
     */
    public static void registerReceiver(Context context, AppBroadcastReceiver receiver, IntentFilter filter) {
        AndroidPlatformHelper.registerExportedReceiver(context, receiver, filter);
    }
}
