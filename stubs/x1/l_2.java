// Stand-in for an entity of x1.m_2: a row of two text columns.
package x1;

public final class l_2 extends Entity {
    public l_2(String a, String b) {
        super(a, b);
    }
}
