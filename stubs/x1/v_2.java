// Stand-in for the DAO of x1.u_2: b writes it into table u_2.
package x1;

public final class v_2 extends Dao {
    public v_2() {
        super("u_2");
    }
}
