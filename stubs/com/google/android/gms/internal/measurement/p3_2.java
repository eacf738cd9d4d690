// Stand-in for a measurement flag-set supplier: X.W.W is the q3_2 flag set (r3_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class p3_2 {
    public static final Holder<Holder<q3_2>> X = new Holder<>(new Holder<>(new r3_2()));

    private p3_2() {
    }
}
