// Stand-in for the widget library's session slots: a is their lock, b maps a slot id to its session (none = free).
package androidx.glance.appwidget;

import android.util.SparseArray;

public final class UnmanagedSessionReceiver {
    public static final Object a = new Object();
    public static final SparseArray<Object> b = new SparseArray<>();

    private UnmanagedSessionReceiver() {
    }
}
