// Stand-in for kotlin.Result: holds a value or an OutcomeFailure, and reads the failure's Throwable.
package result;

public class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /** The Throwable when value is a failure, otherwise null. */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof OutcomeFailure ? ((OutcomeFailure) value).exception : null;
    }
}
