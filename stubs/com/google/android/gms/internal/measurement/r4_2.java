// Stand-in for a measurement flag-set supplier: X.W.W is the s4_2 flag set (t4_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class r4_2 {
    public static final Holder<Holder<s4_2>> X = new Holder<>(new Holder<>(new t4_2()));

    private r4_2() {
    }
}
