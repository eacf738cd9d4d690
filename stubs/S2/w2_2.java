// Stand-in for the work-state converter: the code stored for a state.
package S2;

public final class w2_2 {
    public static int f(p1.F_2 state) {
        return state.ordinal();
    }
}
