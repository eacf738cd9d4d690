// Stand-in for one of the camera library's capture-state enums: only UNKNOWN is named.
package androidx.camera.core.impl;

public enum k_2 {
    UNKNOWN
}
