// Stand-in for the shape the x1 entities share: two text columns a and b.
package x1;

public abstract class Entity {
    public final String a;
    public final String b;

    protected Entity(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
