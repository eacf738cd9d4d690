/*
 * Gathers several small interface implementations in one class and picks its behaviour by the kind
 * number. The five shared instances carry kinds 0 to 4, which matter only to get and newInstance.
 * The other methods ignore kind and return a fixed value, a new object or the system clock, or
 * rethrow what they are given. get reads one flag value per kind, newInstance builds an empty
 * collection, and create turns a helper configuration into a database helper.
 */
package app.engagement;

import android.content.Context;
import android.os.SystemClock;

import androidx.glance.appwidget.UnmanagedSessionReceiver;

import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.c4;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r3_2;

import java.util.ArrayDeque;
import java.util.List;
import java.util.TreeMap;

public final class FlagProvider implements FlagSource, db.OpenHelperFactory, androidx.camera.core.impl.n_2, factory.InstanceFactory, time.TimeSource, errors.ErrorHandler {

	public static final FlagProvider FIRST = new FlagProvider(0);

	public static final FlagProvider SECOND = new FlagProvider(1);

	public static final FlagProvider THIRD = new FlagProvider(2);

	public static final FlagProvider FOURTH = new FlagProvider(3);

	public static final FlagProvider FIFTH = new FlagProvider(4);

	/**
	 * Set once in the constructor. Kinds 0 to 3 make get return a Boolean, and any other kind
	 * makes it return a Long.
	 */
	public final int kind;

	public FlagProvider(int kind) {
		this.kind = kind;
	}

	@Override
	public Object newInstance() {
		// No shared instance has kind 7, so the five shared instances always produce an empty
		// ArrayDeque. Only a separately constructed FlagProvider(7) yields a TreeMap.
		switch (this.kind) {
			case 7:
				return new TreeMap();
			default:
				return new ArrayDeque();
		}
	}

	@Override
	public Object get() {
		int i = this.kind;
		Object value;
		// Each case casts the fetched value to the type the kind promises. If the stored value has
		// a different type, a ClassCastException is thrown at the return.
		switch (i) {
			case 0: {
				List all = FlagRegistry.all;
				p4_2 flags = (p4_2) o4_2.X.W.W;
				value = q4_2.a.b();
				return (Boolean) value;
			}
			case 1: {
				List all = FlagRegistry.all;
				d4_2 flags = (d4_2) c4.X.W.W;
				value = e4_2.a.b();
				return (Boolean) value;
			}
			case 2: {
				List all = FlagRegistry.all;
				T3_2.X.get();
				value = V3_2.h.b();
				return (Boolean) value;
			}
			case 3: {
				List all = FlagRegistry.all;
				q3_2 flags = (q3_2) p3_2.X.W.W;
				value = r3_2.a.b();
				return (Boolean) value;
			}
			// Kind 4, and any kind outside 0 to 3, lands here and returns a Long, unlike the
			// Boolean cases above.
			default: {
				List all = FlagRegistry.all;
				g3_2.X.get();
				value = i3_2.a.b();
				return (Long) value;
			}
		}
	}

	@Override
	public androidx.camera.core.impl.g0_2 b() {
		return androidx.camera.core.impl.g0_2.b;
	}

	@Override
	public long c() {
		return -1L;
	}

	@Override
	public Object handle(errors.HandlerException exception) {
		// sneakyThrow never returns. Writing throw in front of it lets the compiler accept a
		// method that ends without a value, while the original exception propagates unwrapped.
		throw FlagProvider.<RuntimeException>sneakyThrow(exception);
	}

	@Override
	public androidx.camera.core.impl.k_2 e() {
		return androidx.camera.core.impl.k_2.UNKNOWN;
	}

	@Override
	public db.OpenHelper create(config.HelperConfig helperConfig) {
		// Each configuration field is passed through unchanged. The context, name and callback are
		// cast to the types the helper constructor expects.
		return new sqlite.FrameworkHelper((Context) helperConfig.context, (String) helperConfig.name, (schema.SchemaCallback) helperConfig.callback, helperConfig.noBackup, helperConfig.allowDataLoss);
	}

	@Override
	public androidx.camera.core.impl.m_2 g() {
		return androidx.camera.core.impl.m_2.UNKNOWN;
	}

	@Override
	public long now() {
		// Monotonic time since boot, including deep sleep, so it does not move when the wall clock
		// is changed.
		return SystemClock.elapsedRealtime();
	}

	@Override
	public androidx.camera.core.impl.l_2 k() {
		return androidx.camera.core.impl.l_2.UNKNOWN;
	}

	/**
	 * Throws ClassCastException if slot slotId is already occupied. The lookup runs while holding a
	 * shared lock, so it cannot interleave with other holders of that lock.
	 */
	public static void checkSlotFree(int slotId) {
		Object lock = UnmanagedSessionReceiver.a;
		synchronized (lock) {
			if (UnmanagedSessionReceiver.b.get(slotId) != null) {
				throw new ClassCastException();
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so it never fails, and the checked exception leaves
		// the method as it is.
		throw (T) thrown;
	}
}
