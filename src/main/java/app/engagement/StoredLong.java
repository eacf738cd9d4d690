/*
 * Writes one long into shared preferences under a fixed key; set uses apply, which updates memory
 * at once and writes to disk later.
 */
package app.engagement;

import android.content.SharedPreferences;

/**
 * One long setting under its key.
 */
public final class StoredLong {
    private final SharedPreferences prefs;
    private final String key;

    public StoredLong(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
