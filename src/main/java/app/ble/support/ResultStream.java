package app.ble.support;

/** Receives one probe attempt's service UUID list, or null when the attempt failed. */
public interface ResultStream extends F5.c_2 {
}
