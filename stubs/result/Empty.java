// Stand-in for kotlin.Unit as the result library names it: the same value as r5.o_2.a.
package result;

public final class Empty {
    public static final Object INSTANCE = r5.o_2.a;

    private Empty() {
    }
}
