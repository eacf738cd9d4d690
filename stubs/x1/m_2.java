// Stand-in for the DAO of x1.l_2: b writes it into table l_2.
package x1;

public final class m_2 extends Dao {
    public m_2() {
        super("l_2");
    }
}
