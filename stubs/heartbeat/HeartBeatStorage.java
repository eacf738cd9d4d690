// Stand-in for the heartbeat library's storage: remembers in shared preferences the days a global heartbeat was sent.
package heartbeat;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class HeartBeatStorage {
    private static final String DATES = "global-dates";

    public final SharedPreferences preferences;

    public HeartBeatStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** True when no global heartbeat has been recorded for now's day. */
    public synchronized boolean shouldSendGlobal(long nowMillis) {
        return !preferences.getStringSet(DATES, new HashSet<>()).contains(formatDate(nowMillis));
    }

    /** The UTC day of the time, as yyyy-MM-dd. */
    public synchronized String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Records the day as used; false when it already was. */
    public synchronized boolean recordDate(String date) {
        Set<String> dates = new HashSet<>(preferences.getStringSet(DATES, new HashSet<>()));
        boolean added = dates.add(date);
        preferences.edit().putStringSet(DATES, dates).commit();
        return added;
    }
}
