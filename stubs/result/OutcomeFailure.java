// Stand-in for kotlin.Result.Failure: carries the Throwable of a failed outcome.
package result;

public class OutcomeFailure {
    public final Throwable exception;

    public OutcomeFailure(Throwable exception) {
        this.exception = exception;
    }
}
