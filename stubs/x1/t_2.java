// Stand-in for the DAO of x1.q_2: b writes it into table q_2.
package x1;

public final class t_2 extends Dao {
    public t_2() {
        super("q_2");
    }
}
