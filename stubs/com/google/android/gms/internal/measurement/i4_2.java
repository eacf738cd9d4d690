// Stand-in for a measurement flag-set supplier: X.W.W is the j4_2 flag set (k4_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class i4_2 {
    public static final Holder<Holder<j4_2>> X = new Holder<>(new Holder<>(new k4_2()));

    private i4_2() {
    }
}
