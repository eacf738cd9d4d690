// Stand-in for the DAO of x1.h_2: b writes it into table h_2.
package x1;

public final class j extends Dao {
    public j() {
        super("h_2");
    }
}
