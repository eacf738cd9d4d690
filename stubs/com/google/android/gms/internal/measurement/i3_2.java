// Stand-in for a measurement flag set: holds the Long flag a: the engagement reporter's delay in ms (one hour).
package com.google.android.gms.internal.measurement;

public final class i3_2 {
    public static final Flag a = new Flag(3_600_000L);
}
