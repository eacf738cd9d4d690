// Stand-in for a measurement flag-set supplier: X.W.W is the p4_2 flag set (q4_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class o4_2 {
    public static final Holder<Holder<p4_2>> X = new Holder<>(new Holder<>(new q4_2()));

    private o4_2() {
    }
}
