// Stand-in for an activity-result registry entry: its callback.
package g;

public final class c_2 {
    public b_2 a;

    public c_2(b_2 a) {
        this.a = a;
    }
}
