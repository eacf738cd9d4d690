// Stand-in for a measurement feature flag: a name and its default.
package Y2;

public class Flag {
    public final String name;
    public final boolean defaultValue;

    public Flag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
