// Stand-in for the camera library's capture options: what a camera control takes and gives back (no member is called).
package androidx.camera.core.impl;

public interface A_2 {
}
