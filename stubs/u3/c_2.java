// Stand-in for a crash report: a is its id.
package u3;

public final class c_2 {
    public final String a;

    public c_2(String a) {
        this.a = a;
    }
}
