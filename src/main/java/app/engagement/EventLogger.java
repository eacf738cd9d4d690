package app.engagement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Records analytics events in the order they are logged.
 */
public final class EventLogger {
    public record Event(String origin, String name, Bundle params) {
    }

    public final List<Event> logged = new ArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        logged.add(new Event(origin, name, params));
    }
}
