// Stand-in for a DAO's insert adapter: writes an entity's two columns into its table.
package x1;

public final class Adapter {
    public final String table;

    public Adapter(String table) {
        this.table = table;
    }

    public void c(X0.a_2 connection, Object entity) {
        Entity row = (Entity) entity;
        try (X0.c_2 statement = connection.M("INSERT OR REPLACE INTO " + table + " (a, b) VALUES (?, ?)")) {
            statement.z(1, row.a);
            statement.z(2, row.b);
            statement.I();
        }
    }
}
