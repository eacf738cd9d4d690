// Stand-in for an entity of x1.v_2: a row of two text columns.
package x1;

public final class u_2 extends Entity {
    public u_2(String a, String b) {
        super(a, b);
    }
}
