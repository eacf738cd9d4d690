// Stand-in for a measurement flag set: holds the boolean flag a (off by default).
package com.google.android.gms.internal.measurement;

public final class r3_2 implements q3_2 {
    public static final Flag a = new Flag(Boolean.FALSE);
}
