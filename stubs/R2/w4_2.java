// Stand-in for a database helper: rows changed by the connection's last statement.
package R2;

public final class w4_2 {
    public static int a(X0.a_2 connection) {
        return connection.changes;
    }
}
