// Stand-in for a measurement flag-set supplier: X.W.W is the d4_2 flag set (e4_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class c4 {
    public static final Holder<Holder<d4_2>> X = new Holder<>(new Holder<>(new e4_2()));

    private c4() {
    }
}
