// Stand-in for the measurement library's flag: b() reads the value it holds (a test may set value).
package com.google.android.gms.internal.measurement;

public final class Flag {
    public volatile Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }
}
