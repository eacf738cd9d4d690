/*
 * Shares one a5.m_2, produced from CodecFactory(1) via a Lazy and returned by getInstance.
 */
package app.ble.support;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceHolder {

    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public static final Lazy lazyService = LazyKt.lazy(new CodecFactory(1));

    public static a5.m_2 getInstance() {
        return (a5.m_2) lazyService.getValue();
    }
}
