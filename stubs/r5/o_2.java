// Stand-in for kotlin.Unit: the single "no result" value.
package r5;

public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
