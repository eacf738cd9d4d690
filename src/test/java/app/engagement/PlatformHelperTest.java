/*
 * Checks that each static wrapper in AndroidPlatformHelper passes its fixed arguments to the
 * platform call it wraps. The areas covered are notification channels, the sRGB color space,
 * widget provider lookup and pinning, scan settings, autofill importance and receiver
 * registration. Each result is read back from Robolectric's shadows or from the built objects and
 * compared as one string or array.
 */
package app.engagement;

import static app.ble.support.AndroidPlatformHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.bluetooth.le.ScanSettings;
import android.content.*;
import android.graphics.ColorSpace;

import app.ble.support.AppBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
    @Test
    public void wrappersPassTheirFixedArguments() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(createFallbackChannel("Misc"));
        NotificationChannel found = getFallbackNotificationChannel(nm);
        // The fallback channel gets a fixed id and importance 3,
        // NotificationManager.IMPORTANCE_DEFAULT, with the name passed in.
        assertEquals("fcm_fallback_notification_channel Misc 3", found.getId() + " " + found.getName() + " " + found.getImportance());
        NotificationChannel geo = createGeolocatorChannel("Loc");
        setLockscreenHidden(geo);
        // The geolocator channel is made with importance 0, NotificationManager.IMPORTANCE_NONE,
        // and after setLockscreenHidden its lockscreen visibility reads 0.
        assertEquals("geolocator_channel_01 Loc 0 0", geo.getId() + " " + geo.getName() + " " + geo.getImportance() + " " + geo.getLockscreenVisibility());
        assertSame(ColorSpace.get(ColorSpace.Named.SRGB), getSrgbColorSpace());

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo mine = new AppWidgetProviderInfo(), other = new AppWidgetProviderInfo();
        mine.provider = new ComponentName("pkg", "pkg.Widget");
        other.provider = new ComponentName("other", "other.Widget");
        shadowOf(widgets).addInstalledProvidersForProfile(null, mine);
        shadowOf(widgets).addInstalledProvidersForProfile(null, other);
        // Only providers whose package matches the given name are returned, so the provider in
        // "other" is filtered out.
        assertArrayEquals(new Object[] {mine}, getInstalledProviders(widgets, "pkg").toArray());
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        requestPinWidget(widgets, mine.provider);
        // With pinning supported, one pin request gives the provider exactly one widget id.
        assertEquals(1, widgets.getAppWidgetIds(mine.provider).length);

        ScanSettings.Builder scan = new ScanSettings.Builder();
        setScanPhyAll(scan);
        disableLegacyScan(scan);
        // PHY 255 is ScanSettings.PHY_LE_ALL_SUPPORTED, and legacy scanning is turned off.
        assertEquals("255 false", scan.build().getPhy() + " " + scan.build().getLegacy());
        P4.t_2 view = new P4.t_2(app);
        setAutofillImportant(view);
        // Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        assertEquals(1, view.getImportantForAutofill());

        AppBroadcastReceiver receiver = new AppBroadcastReceiver(5, null);
        registerExportedReceiver(app, receiver, new IntentFilter("a"));
        registerNotExportedReceiver(app, receiver, new IntentFilter("b"));
        registerExportedBroadcast(app, receiver, new IntentFilter("c"));
        int[] flags = shadowOf(app).getRegisteredReceivers().stream().mapToInt(w -> w.flags).toArray();
        // The shadow lists the three registrations in order, and each must carry the same flags
        // value, 4.
        assertArrayEquals(new int[] {4, 4, 4}, flags);
    }
}
