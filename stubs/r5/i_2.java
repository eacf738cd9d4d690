// Stand-in for kotlin.Result.Failure: the failure value that carries the Throwable.
package r5;

public final class i_2 extends result.OutcomeFailure {
    public i_2(Throwable exception) {
        super(exception);
    }
}
