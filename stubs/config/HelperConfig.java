// Stand-in for the database library's open-helper config: the database file, its schema callback and two switches.
package config;

import android.content.Context;

import schema.SchemaCallback;

public final class HelperConfig {
    public final Context context;
    /** The file name; null for an in-memory database. */
    public final String name;
    public final SchemaCallback callback;
    /** Keep the file in the no-backup directory. */
    public final boolean noBackup;
    /** Wipe and recreate the database when it cannot be opened. */
    public final boolean allowDataLoss;

    public HelperConfig(Context context, String name, SchemaCallback callback, boolean noBackup, boolean allowDataLoss) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackup = noBackup;
        this.allowDataLoss = allowDataLoss;
    }
}
