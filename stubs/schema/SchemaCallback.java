// Stand-in for the database library's schema callback: the schema version and how to create or upgrade it.
package schema;

import android.database.sqlite.SQLiteDatabase;

public abstract class SchemaCallback {
    public final int version;

    protected SchemaCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
