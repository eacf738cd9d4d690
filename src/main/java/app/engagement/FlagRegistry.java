package app.engagement;

import java.util.List;

/**
 * The registered flags. Reading any field loads the registry.
 */
public final class FlagRegistry {
    /** Milliseconds of inactivity after which the engagement reporter fires (a Long). */
    public static final Flag engagementDelay = new Flag(FlagProvider.FIFTH);

    public static final List all = List.of(engagementDelay);

    private FlagRegistry() {
    }

    public static final class Flag {
        private final FlagSource source;

        Flag(FlagSource source) {
            this.source = source;
        }

        /** The override when one is given, otherwise the source's current value. */
        public Object value(Object override) {
            return override != null ? override : source.get();
        }
    }
}
