package app.engagement;

/**
 * A flag's current value; its type depends on the implementer's kind.
 */
public interface FlagSource {
    Object get();
}
