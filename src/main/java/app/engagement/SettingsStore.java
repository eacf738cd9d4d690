package app.engagement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted analytics settings, kept in the "engagement" shared preferences.
 */
public final class SettingsStore {
    public final StoredLong lastActiveTime;

    public SettingsStore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("engagement", Context.MODE_PRIVATE);
        lastActiveTime = new StoredLong(prefs, "last_active_time");
    }
}
