// Stand-in for a launch result known in advance: X holds it.
package A;

public final class h_2 {
    public final Object X;

    public h_2(Object X) {
        this.X = X;
    }
}
