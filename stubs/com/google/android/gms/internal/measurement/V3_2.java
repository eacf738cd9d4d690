// Stand-in for a measurement flag set: holds the boolean flags g and h (off by default).
package com.google.android.gms.internal.measurement;

public final class V3_2 {
    public static final Flag g = new Flag(Boolean.FALSE);
    public static final Flag h = new Flag(Boolean.FALSE);
}
