// Stand-in for a measurement flag-set type: the type of the set k4_2 (no member is called).
package com.google.android.gms.internal.measurement;

public interface j4_2 {
}
