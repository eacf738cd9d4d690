// Stand-in for a measurement flag set: holds the boolean flag a (off by default).
package com.google.android.gms.internal.measurement;

public final class t4_2 implements s4_2 {
    public static final Flag a = new Flag(Boolean.FALSE);
}
