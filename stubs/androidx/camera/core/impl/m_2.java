// Stand-in for one of the camera library's capture-state enums: only UNKNOWN is named.
package androidx.camera.core.impl;

public enum m_2 {
    UNKNOWN
}
