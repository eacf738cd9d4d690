/*
 * Callback whose type, fixed at construction, picks one of several unrelated actions on arg1, arg2
 * and the object passed to invoke. Type 0 turns a service-discovery result into a list of service
 * UUID strings for BleManager.handleServiceUuids. Types 3 and above work on a database connection,
 * either handing it to arg1.b.c with arg2 or running a workspec UPDATE, and types 1 and 2 forward
 * arg1 and arg2 to other objects. arg1, arg2 and the invoke argument must have the classes that
 * type casts them to.
 */
package app.ble.support;

import R2.p6;
import R2.w4_2;

import S2.w2_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DatabaseWorkCallback implements Function1 {

    public final int type;

    public final Object arg1;

    public final Object arg2;

    public DatabaseWorkCallback(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.type) {
                case 0: {
                    Ref.BooleanRef ref = (Ref.BooleanRef) this.arg1;
                    PairedDeviceCheck check = (PairedDeviceCheck) this.arg2;
                    r5.j result = (r5.j) object;
                    int initMarker = BleManager.initMarker;
                    Object value = result.W;
                    // An r5.i_2 value takes the failure path, which passes null exactly as a
                    // success with a null service list does.
                    boolean failed = value instanceof r5.i_2;
                    if (!failed) {
                        List services = (List) value;
                        ArrayList serviceUuids = null;
                        if (services != null) {
                            serviceUuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(services, 10));
                            // UUIDs keep the order of the service list.
                            for (BleService service : (Iterable<BleService>) services) {
                                serviceUuids.add(service.uuid);
                            }
                        }
                        BleManager.handleServiceUuids(ref, check, serviceUuids);
                    } else {
                        BleManager.handleServiceUuids(ref, check, null);
                    }
                    return unit;
                }
                case 1:
                    ((R5.d_2) this.arg1).Y.removeCallbacks((B.c_2) this.arg2);
                    return unit;
                case 2:
                    Q5.h0_2 job = (Q5.B_2) this.arg1;
                    S5.t_2 channel = (S5.t_2) this.arg2;
                    t1.c_2 autoClose = (t1.c_2) object;
                    job.d(null);
                    ((S5.s_2) channel).h(autoClose);
                    return unit;
                case 3: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.d_2) this.arg1).b.c(connection, (x1.a_2) this.arg2);
                    return unit;
                }
                case 4: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.f) this.arg1).b.c(connection, (x1.e_2) this.arg2);
                    return unit;
                }
                case 5: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.j) this.arg1).b.c(connection, (x1.h_2) this.arg2);
                    return unit;
                }
                case 6: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.m_2) this.arg1).b.c(connection, (x1.l_2) this.arg2);
                    return unit;
                }
                case 7: {
                    p1.F_2 state = (p1.F_2) this.arg1;
                    String id = (String) this.arg2;
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    // The two placeholders are bound by position: 1 takes the state code from
                    // w2_2.f and 2 takes the id.
                    X0.c_2 statement = connection.M("UPDATE workspec SET state=? WHERE id=?");
                    int changes;
                    try {
                        statement.c(w2_2.f(state), 1);
                        statement.z(2, id);
                        statement.I();
                        // changes is read right after the UPDATE runs on the same connection,
                        // before the statement closes.
                        changes = w4_2.a(connection);
                    } finally {
                        // Closing in finally releases the statement even when binding or execution
                        // throws.
                        statement.close();
                    }
                    // The int is boxed to Integer because invoke returns Object; the other cases
                    // return unit.
                    return changes;
                }
                case 8: {
                    p1.j output = (p1.j) this.arg1;
                    String id = (String) this.arg2;
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    // Uses the same bind, execute and close pattern as type 7, but takes no change
                    // count.
                    X0.c_2 statement = connection.M("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        p1.j sharedInstance = p1.j.b;
                        statement.e(p6.c(output), 1);
                        statement.z(2, id);
                        statement.I();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 9: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.t_2) this.arg1).b.c(connection, (x1.q_2) this.arg2);
                    return unit;
                }
                default: {
                    X0.a_2 connection = (X0.a_2) object;
                    Intrinsics.checkNotNullParameter(connection, "_connection");
                    ((x1.v_2) this.arg1).b.c(connection, (x1.u_2) this.arg2);
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // Every throwable, checked or not, leaves invoke as the same object, without wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // method never returns, and the caller's throw only satisfies the compiler.
        throw (T) throwable;
    }
}
