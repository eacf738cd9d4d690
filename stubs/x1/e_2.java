// Stand-in for an entity of x1.f: a row of two text columns.
package x1;

public final class e_2 extends Entity {
    public e_2(String a, String b) {
        super(a, b);
    }
}
