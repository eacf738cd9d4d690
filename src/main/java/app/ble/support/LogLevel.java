package app.ble.support;

/**
 * How much BleLogger prints. Apart from NONE, which turns logging off, each level prints itself and
 * every level declared before it.
 */
public enum LogLevel {
    NONE,
    ERROR,
    DEBUG,
    VERBOSE
}
