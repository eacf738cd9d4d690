// Stand-in for a measurement flag-set supplier: X holds the i3_2 flag set.
package com.google.android.gms.internal.measurement;

public final class g3_2 {
    public static final Holder<i3_2> X = new Holder<>(new i3_2());

    private g3_2() {
    }
}
