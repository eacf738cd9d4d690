// Stand-in for the database library's open helper type: what a factory hands back (sqlite.FrameworkHelper).
package db;

public interface OpenHelper {
}
