// Stand-in for a measurement flag-set type: the type of the set e4_2 (no member is called).
package com.google.android.gms.internal.measurement;

public interface d4_2 {
}
