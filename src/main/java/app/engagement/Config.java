package app.engagement;

/**
 * Data-collection settings; restricted collection leaves the screen parameters out of events.
 */
public final class Config {
    public boolean restricted;

    public boolean isRestricted() {
        return restricted;
    }
}
