/*
 * Writes Android log lines under one fixed tag, each prefixed with the time of day. Every write
 * method first asks isLoggable for its level and returns without formatting anything when that
 * fails, so the timestamp is only built for lines that are actually written.
 */
package app.ble.support;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BleLogger {

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    /**
     * Defaults to NONE, so isLoggable returns false for every level and nothing is logged until
     * this is set to another level.
     */
    public static LogLevel minLevel = LogLevel.NONE;

    // A level is logged when logging is enabled and it is not more verbose than minLevel.
    public static boolean isLoggable(LogLevel level) {
        return minLevel != LogLevel.NONE && level.ordinal() <= minLevel.ordinal();
    }

    public static void debug(String message) {
        if (!isLoggable(LogLevel.DEBUG)) {
            return;
        }
        Log.d("UniversalBle", withTimestamp(message));
    }

    public static void error(String message) {
        if (!isLoggable(LogLevel.ERROR)) {
            return;
        }
        Log.e("UniversalBle", withTimestamp(message));
    }

    public static void verbose(String message) {
        if (!isLoggable(LogLevel.VERBOSE)) {
            return;
        }
        Log.v("UniversalBle", withTimestamp(message));
    }

    /**
     * Produces "[HH:mm:ss.SSS] " followed by the message, using the device's current clock and the
     * shared US-locale formatter.
     */
    public static String withTimestamp(String message) {
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(timeFormat.format(now));
        sb.append("] ");
        sb.append(message);
        return sb.toString();
    }
}
