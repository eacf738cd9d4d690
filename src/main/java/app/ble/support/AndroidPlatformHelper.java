/*
 * Thin static wrappers that pass fixed arguments to Android platform calls for notification
 * channels, app widgets, Bluetooth scan settings, broadcast receivers, autofill and color spaces.
 * Every call used here exists only from Android 8.0 (API level 26), and no method checks the SDK
 * version, so callers must do that first. The methods hold no state and can be called in any
 * order.
 */
package app.ble.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.ColorSpace;

import java.util.List;

public abstract class AndroidPlatformHelper {

    public static NotificationChannel getFallbackNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createGeolocatorChannel(String channelName) {
        // Importance 0 is NotificationManager.IMPORTANCE_NONE, so notifications posted to this
        // channel are not shown.
        return new NotificationChannel("geolocator_channel_01", channelName, 0);
    }

    public static ColorSpace getSrgbColorSpace() {
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        return srgb;
    }

    public static List getInstalledProviders(AppWidgetManager appWidgetManager, String packageName) {
        List installedProvidersForPackage = appWidgetManager.getInstalledProvidersForPackage(packageName, null);
        return installedProvidersForPackage;
    }

    public static void doNothing() {
    }

    public static void setAutofillImportant(P4.t_2 view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }

    public static void setLockscreenHidden(NotificationChannel notificationChannel) {
        // 0 is Notification.VISIBILITY_PRIVATE: on a secure lock screen the notification appears
        // with its sensitive content hidden.
        notificationChannel.setLockscreenVisibility(0);
    }

    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName componentName) {
        appWidgetManager.requestPinAppWidget(componentName, null, null);
    }

    public static void setScanPhyAll(ScanSettings.Builder builder) {
        // 255 is ScanSettings.PHY_LE_ALL_SUPPORTED, so the scan covers every PHY the adapter
        // supports.
        builder.setPhy(255);
    }

    public static void registerExportedReceiver(Context context, AppBroadcastReceiver appBroadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach this
        // receiver.
        context.registerReceiver(appBroadcastReceiver, intentFilter, 4);
    }

    public static void registerNotExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach this
        // receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static NotificationChannel createFallbackChannel(String channelName) {
        // Importance 3 is IMPORTANCE_DEFAULT; the id is the same one
        // getFallbackNotificationChannel looks up, so that lookup finds this channel once a
        // NotificationManager has created it.
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }

    public static void disableLegacyScan(ScanSettings.Builder builder) {
        builder.setLegacy(false);
    }

    public static void registerExportedBroadcast(Context context, AppBroadcastReceiver appBroadcastReceiver, IntentFilter intentFilter) {
        // Passes the same flag 4 as registerExportedReceiver.
        context.registerReceiver(appBroadcastReceiver, intentFilter, 4);
    }
}
