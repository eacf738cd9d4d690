// Stand-in for a prepared statement: c and e bind value first, z index first.
package X0;

import android.database.sqlite.SQLiteStatement;

public final class c_2 implements AutoCloseable {
    private final a_2 connection;
    private final SQLiteStatement statement;

    c_2(a_2 connection, SQLiteStatement statement) {
        this.connection = connection;
        this.statement = statement;
    }

    public void c(long value, int index) {
        statement.bindLong(index, value);
    }

    public void e(byte[] value, int index) {
        statement.bindBlob(index, value);
    }

    public void z(int index, String value) {
        statement.bindString(index, value);
    }

    // Runs the statement and records the rows it changed on the connection.
    public void I() {
        connection.changes = statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        statement.close();
    }
}
