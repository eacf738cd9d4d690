// Stand-in for a result source that reports (code, value) pairs to its listener b.
package M0;

public class a_2 {
    public final ResultListener b;

    public a_2(ResultListener b) {
        this.b = b;
    }
}
