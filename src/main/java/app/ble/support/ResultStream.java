package app.ble.support;

import kotlin.jvm.functions.Function1;

/** Receives one probe attempt's service UUID list, or null when the attempt failed. */
public interface ResultStream extends Function1 {
}
