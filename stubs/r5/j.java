// Stand-in for a boxed kotlin.Result: the value, or an r5.i_2 failure, under both the names W and value.
package r5;

public final class j extends result.Outcome {
    public final Object W;

    public j(Object value) {
        super(value);
        W = value;
    }
}
