// Stand-in for a capture-callback wrapper: b holds the wrapped CameraCaptureSession.CaptureCallback.
package u;

public final class g_2 {
    public final Object b;

    public g_2(Object b) {
        this.b = b;
    }
}
