// Stand-in for the measurement library's lazy supplier: holds an object made when its owner class loads; X fields are these.
package com.google.android.gms.internal.measurement;

public final class Holder<T> {
    public final T W;

    public Holder(T value) {
        W = value;
    }

    public T get() {
        return W;
    }
}
