// Stand-in for the camera library's capture-result metadata view: tags, timestamp and three states.
package androidx.camera.core.impl;

public interface n_2 {
    g0_2 b();

    long c();

    k_2 e();

    m_2 g();

    l_2 k();
}
