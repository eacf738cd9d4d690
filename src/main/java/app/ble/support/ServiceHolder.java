/*
 * Shares one a5.m_2, produced from CodecFactory(1) via r5.l_2 and returned by getInstance.
 */
package app.ble.support;

public final class ServiceHolder {

    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public static final r5.l_2 lazyService = new r5.l_2(new CodecFactory(1));

    public static a5.m_2 getInstance() {
        return (a5.m_2) lazyService.getValue();
    }
}
