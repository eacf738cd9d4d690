// Stand-in for a camera-device state-callback wrapper: a is the wrapped callback.
package v;

import android.hardware.camera2.CameraDevice;

public final class p_2 {
    public final CameraDevice.StateCallback a;

    public p_2(CameraDevice.StateCallback a) {
        this.a = a;
    }
}
