/*
 * Checks FlagProvider and NoOpFlagProvider, whose int constructor argument selects the role each
 * instance serves: reading a Flag's value, making an empty collection, creating a database helper,
 * reporting time, or answering calls with fixed results. FlagRegistry is checked for its single
 * entry, engagementDelay, and for how its value follows the flag it reads. Tests that change
 * static flag values or the session map set them back before finishing.
 */
package app.engagement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.SystemClock;

import androidx.camera.core.impl.*;
import androidx.glance.appwidget.UnmanagedSessionReceiver;

import channel.Messenger;
import com.google.android.gms.internal.measurement.*;
import config.HelperConfig;
import errors.HandlerException;
import futures.DoneFuture;
import runtime.ChannelReply;
import schema.SchemaCallback;
import sqlite.FrameworkHelper;
import tasks.TaskHandle;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void providersReadTheirFlagsAndTheRegistryGivesTheDelay() {
        // Indices 0 to 3 use FlagProvider and 4 to 8 use NoOpFlagProvider with the index minus 4.
        // Each source must return false, then true after its own flag is set, so the flag is read
        // on every call rather than kept.
        Flag[] flags = {q4_2.a, e4_2.a, V3_2.h, r3_2.a, t4_2.a, k4_2.a, V3_2.g, f3_2.a, J3_2.a};
        for (int i = 0; i < flags.length; i++) {
            FlagSource source = i < 4 ? new FlagProvider(i) : new NoOpFlagProvider(i - 4);
            assertEquals(Boolean.FALSE, source.get());
            flags[i].value = Boolean.TRUE;
            assertEquals(Boolean.TRUE, source.get());
            flags[i].value = Boolean.FALSE;
        }
        // FIFTH reads a long flag, here 3_600_000.
        assertEquals(3_600_000L, FlagProvider.FIFTH.get());
        assertEquals(List.of(FlagRegistry.engagementDelay), FlagRegistry.all);
        // With 2000 set, value(null) gives 2000; with 3_600_000 set, value(5L) gives the argument
        // 5.
        i3_2.a.value = 2000L;
        assertEquals(2000L, FlagRegistry.engagementDelay.value(null));
        i3_2.a.value = 3_600_000L;
        assertEquals(5L, FlagRegistry.engagementDelay.value(5L));
    }

    @Test
    public void flagProviderServesItsOtherRoles() throws Exception {
        FlagProvider provider = FlagProvider.FIRST;
        // Id 7 makes a TreeMap and FIRST an ArrayDeque, while NoOpFlagProvider makes a
        // LinkedHashMap and an ArrayList for the same ids.
        assertTrue(new FlagProvider(7).newInstance() instanceof TreeMap);
        assertTrue(provider.newInstance() instanceof ArrayDeque);
        SchemaCallback schema = new SchemaCallback(1) {
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE notes (body TEXT)");
            }

            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
        // Used as a helper factory, FIRST opens "app.db" in the no-backup files directory and runs
        // the schema's onCreate, so the notes table exists and is empty.
        FrameworkHelper helper = (FrameworkHelper) provider.create(new HelperConfig(context, "app.db", schema, true, false));
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(new File(context.getNoBackupFilesDir(), "app.db").getPath(), db.getPath());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "notes"));
        helper.close();
        // FlagProvider's now() equals SystemClock.elapsedRealtime(), which Robolectric holds still
        // between the two calls.
        assertEquals(SystemClock.elapsedRealtime(), provider.now());
        HandlerException failure = new HandlerException("boom");
        // handle rethrows the same HandlerException object instead of wrapping it.
        assertSame(failure, assertThrows(HandlerException.class, () -> provider.handle(failure)));
        assertEquals(List.of(g0_2.b, -1L, k_2.UNKNOWN, m_2.UNKNOWN, l_2.UNKNOWN),
                List.of(provider.b(), provider.c(), provider.e(), provider.g(), provider.k()));
        // checkSlotFree passes while slot 3 is empty in UnmanagedSessionReceiver.b and throws
        // ClassCastException once a String is stored there. The entry is removed afterwards so
        // other tests see an empty slot.
        FlagProvider.checkSlotFree(3);
        UnmanagedSessionReceiver.b.put(3, "session");
        assertThrows(ClassCastException.class, () -> FlagProvider.checkSlotFree(3));
        UnmanagedSessionReceiver.b.remove(3);
    }

    @Test
    public void noOpProviderServesItsOtherRoles() throws Exception {
        NoOpFlagProvider provider = NoOpFlagProvider.FIRST;
        assertTrue(new NoOpFlagProvider(7).newInstance() instanceof LinkedHashMap);
        assertTrue(provider.newInstance() instanceof ArrayList);
        assertNull(provider.c());
        assertNull(provider.d());
        assertEquals(new Rect(0, 0, 0, 0), provider.j());
        assertEquals(List.of(DoneFuture.DONE, DoneFuture.DONE, DoneFuture.DONE), List.of(provider.e(2f), provider.f(), provider.o(true)));
        long before = System.currentTimeMillis();
        long now = provider.now();
        // NoOpFlagProvider's now() lies between two wall-clock readings taken around it.
        assertTrue(before <= now && now <= System.currentTimeMillis());

        Messenger messenger = new Messenger();
        messenger.setMethodCallHandler("noop", provider);
        // Any method name and arguments get success with null, and the reply is marked answered.
        ChannelReply reply = messenger.invokeMethod("noop", "anything", Map.of("a", 1));
        assertEquals("true success(null)", reply.answered + " " + reply);
        // apply is given null and returns a task that already holds true.
        assertEquals(Boolean.TRUE, ((TaskHandle) provider.apply(null)).getResult());

        PackageManager pm = context.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.x";
        info.signatures = new Signature[] {new Signature("0a0b")};
        shadowOf(pm).installPackage(info);
        // The signatures come from the installed package's info; an unknown package name throws
        // NameNotFoundException.
        assertArrayEquals(info.signatures, provider.getSigningSignatures(pm, "com.x"));
        assertThrows(PackageManager.NameNotFoundException.class, () -> provider.getSigningSignatures(pm, "com.y"));
    }
}
