// Stand-in for a database connection over Android's SQLite: prepares statements, keeps the row count of the last one run.
package X0;

import android.database.sqlite.SQLiteDatabase;

public final class a_2 {
    public final SQLiteDatabase db;
    public int changes;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    public c_2 M(String sql) {
        return new c_2(this, db.compileStatement(sql));
    }
}
