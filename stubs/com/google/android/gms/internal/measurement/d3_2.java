// Stand-in for a measurement flag-set supplier: X.W.W is the e3_2 flag set (f3_2), made when this class loads.
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    public static final Holder<Holder<e3_2>> X = new Holder<>(new Holder<>(new f3_2()));

    private d3_2() {
    }
}
