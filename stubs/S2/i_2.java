// Stand-in for Kotlin's createFailure: wraps a Throwable as a failure value.
package S2;

public final class i_2 {
    private i_2() {
    }

    public static r5.i_2 a(Throwable exception) {
        return new r5.i_2(exception);
    }
}
