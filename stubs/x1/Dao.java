// Stand-in for the shape the x1 DAOs share: b writes their entity into the table of that name.
package x1;

public abstract class Dao {
    public final Adapter b;

    protected Dao(String table) {
        b = new Adapter(table);
    }
}
