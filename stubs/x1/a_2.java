// Stand-in for an entity of x1.d_2: a row of two text columns.
package x1;

public final class a_2 extends Entity {
    public a_2(String a, String b) {
        super(a, b);
    }
}
