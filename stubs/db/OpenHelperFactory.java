// Stand-in for the database library's open-helper factory: builds an SQLite open helper from a config.
package db;

public interface OpenHelperFactory {
    OpenHelper create(config.HelperConfig config);
}
