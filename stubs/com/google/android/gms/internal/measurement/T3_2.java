// Stand-in for a measurement flag-set supplier: X holds the V3_2 flag set; a() is the same touch as X.get().
package com.google.android.gms.internal.measurement;

public final class T3_2 {
    public static final Holder<V3_2> X = new Holder<>(new V3_2());

    private T3_2() {
    }

    public static void a() {
        X.get();
    }
}
