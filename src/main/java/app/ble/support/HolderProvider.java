/*
 * Gives every implementing type the shared ServiceHolder singleton as the HOLDER constant.
 */
package app.ble.support;

public interface HolderProvider {
    ServiceHolder HOLDER = ServiceHolder.INSTANCE;
}
