// Stand-in for the database library's framework open helper: an android SQLiteOpenHelper driven by a SchemaCallback.
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import schema.SchemaCallback;

public final class FrameworkHelper extends SQLiteOpenHelper implements db.OpenHelper {
    private final Context context;
    private final SchemaCallback callback;
    private final boolean allowDataLoss;

    public FrameworkHelper(Context context, String name, SchemaCallback callback, boolean noBackup, boolean allowDataLoss) {
        // An absolute name puts the file in the no-backup directory; null stays in memory.
        super(context, noBackup && name != null ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null, callback.version);
        this.context = context;
        this.callback = callback;
        this.allowDataLoss = allowDataLoss;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }

    /** When data loss is allowed, a database that cannot be opened is deleted and made again. */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException e) {
            if (!allowDataLoss || getDatabaseName() == null) throw e;
            context.deleteDatabase(getDatabaseName());
            return super.getWritableDatabase();
        }
    }
}
