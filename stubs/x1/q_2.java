// Stand-in for an entity of x1.t_2: a row of two text columns.
package x1;

public final class q_2 extends Entity {
    public q_2(String a, String b) {
        super(a, b);
    }
}
