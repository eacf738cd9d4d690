// Stand-in for a measurement flag-set supplier: X.W.W is the I3_2 flag set (J3_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class H3_2 {
    public static final Holder<Holder<I3_2>> X = new Holder<>(new Holder<>(new J3_2()));

    private H3_2() {
    }
}
