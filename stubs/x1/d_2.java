// Stand-in for the DAO of x1.a_2: b writes it into table a_2.
package x1;

public final class d_2 extends Dao {
    public d_2() {
        super("a_2");
    }
}
