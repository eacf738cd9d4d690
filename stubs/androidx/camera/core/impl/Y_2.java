// Stand-in for the camera library's control item: what q_2.m takes (no member is called).
package androidx.camera.core.impl;

public interface Y_2 {
}
