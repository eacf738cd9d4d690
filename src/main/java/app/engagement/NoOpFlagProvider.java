/*
 * Dispatches on kind the same way as FlagProvider, pairing flag reads with do-nothing
 * implementations of many callbacks. Kind picks the flag read by get and the collection made by
 * newInstance. The remaining methods ignore kind and either do nothing, return null, return an
 * already finished future or result, reply null, or read the wall clock. Apart from the clock,
 * getSigningSignatures is the only method that reads system data.
 */
package app.engagement;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;

import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.t4_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import util.TaskResults;

public class NoOpFlagProvider implements FlagSource, channel.CallHandler, androidx.camera.core.impl.q_2, factory.InstanceFactory, time.TimeSource, tasks.ResultMapper, signing.SignatureSource {

	public static final NoOpFlagProvider FIRST = new NoOpFlagProvider(0);

	public static final NoOpFlagProvider SECOND = new NoOpFlagProvider(1);

	public static final NoOpFlagProvider THIRD = new NoOpFlagProvider(2);

	public static final NoOpFlagProvider FOURTH = new NoOpFlagProvider(3);

	public static final NoOpFlagProvider FIFTH = new NoOpFlagProvider(4);

	public final int kind;

	public NoOpFlagProvider(int kind) {
		this.kind = kind;
	}

	@Override
	public Object newInstance() {
		// The shared instances, kinds 0 to 4, all yield an empty ArrayList. Only kind 7 gives an
		// insertion-ordered LinkedHashMap.
		switch (this.kind) {
			case 7:
				return new LinkedHashMap();
			default:
				return new ArrayList();
		}
	}

	@Override
	public Object get() {
		int i = this.kind;
		switch (i) {
			case 0: {
				List all = FlagRegistry.all;
				s4_2 flags = (s4_2) r4_2.X.W.W;
				Object value = t4_2.a.b();
				return (Boolean) value;
			}
			case 1: {
				List all = FlagRegistry.all;
				j4_2 flags = (j4_2) i4_2.X.W.W;
				Object value = k4_2.a.b();
				return (Boolean) value;
			}
			case 2: {
				List all = FlagRegistry.all;
				T3_2.X.get();
				Object value = V3_2.g.b();
				return (Boolean) value;
			}
			case 3: {
				List all = FlagRegistry.all;
				e3_2 flags = (e3_2) d3_2.X.W.W;
				Object value = f3_2.a.b();
				return (Boolean) value;
			}
			// For kind 4 and above, the value is unboxed and then boxed again. A null flag value
			// therefore throws NullPointerException, and the result is a new Boolean object rather
			// than Boolean.TRUE or Boolean.FALSE, which matters for identity comparisons.
			default: {
				I3_2 flags = (I3_2) H3_2.X.W.W;
				boolean booleanValue = ((Boolean) J3_2.a.b()).booleanValue();
				return new Boolean(booleanValue);
			}
		}
	}

	@Override
	public void b() {
	}

	@Override
	public androidx.camera.core.impl.A_2 c() {
		return null;
	}

	@Override
	public String d() {
		return null;
	}

	@Override
	public async.PendingFuture e(float f) {
		// Returns the same completed future on every call, whatever the argument.
		return futures.DoneFuture.DONE;
	}

	@Override
	public async.PendingFuture f() {
		return futures.DoneFuture.DONE;
	}

	@Override
	public void g() {
	}

	@Override
	public long now() {
		// Wall-clock milliseconds, which can jump when the device clock is changed, unlike the
		// elapsed-realtime clock in FlagProvider.
		return System.currentTimeMillis();
	}

	@Override
	public void i(androidx.camera.core.impl.A_2 options) {
	}

	@Override
	public Rect j() {
		// Creates a new Rect with all edges at zero on each call, so a caller may modify it
		// freely.
		return new Rect();
	}

	@Override
	public void k(int i) {
	}

	@Override
	public void l(String name, long value) {
	}

	@Override
	public void m(androidx.camera.core.impl.Y_2 item) {
	}

	public Signature[] getSigningSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
		// The flag 64 is PackageManager.GET_SIGNATURES. A package that is not installed reaches
		// the caller as NameNotFoundException.
		return packageManager.getPackageInfo(packageName, 64).signatures;
	}

	@Override
	public async.PendingFuture o(boolean enabled) {
		return futures.DoneFuture.DONE;
	}

	/**
	 * Every call is answered with a null reply, whatever its method name or arguments.
	 */
	@Override
	public void onMethodCall(channel.MethodInvocation call, channel.CallResult result) {
		((plugin.Reply) result).reply(null);
	}

	@Override
	public tasks.PendingResult apply(Object obj) {
		// Void has no instances, so only a null input passes this cast, and any other object
		// throws ClassCastException. The result is always an already completed TRUE.
		Void input = (Void) obj;
		return TaskResults.completed(Boolean.TRUE);
	}
}
