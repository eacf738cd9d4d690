// Stand-in for the DAO of x1.e_2: b writes it into table e_2.
package x1;

public final class f extends Dao {
    public f() {
        super("e_2");
    }
}
