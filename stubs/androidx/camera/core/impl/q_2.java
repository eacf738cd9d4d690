// Stand-in for the camera library's camera control: the twelve calls a camera makes on its control.
package androidx.camera.core.impl;

import android.graphics.Rect;

import async.PendingFuture;

public interface q_2 {
    void b();

    A_2 c();

    String d();

    PendingFuture e(float value);

    PendingFuture f();

    void g();

    void i(A_2 options);

    Rect j();

    void k(int value);

    void l(String name, long value);

    void m(Y_2 item);

    PendingFuture o(boolean enabled);
}
