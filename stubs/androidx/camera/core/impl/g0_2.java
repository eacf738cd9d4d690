// Stand-in for the camera library's tag bundle: b is the empty one.
package androidx.camera.core.impl;

public final class g0_2 {
    public static final g0_2 b = new g0_2();

    private g0_2() {
    }
}
