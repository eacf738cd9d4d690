// Stand-in for an entity of x1.j: a row of two text columns.
package x1;

public final class h_2 extends Entity {
    public h_2(String a, String b) {
        super(a, b);
    }
}
