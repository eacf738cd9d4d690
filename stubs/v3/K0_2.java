// Stand-in for a crash-report event: a is its text.
package v3;

public final class K0_2 {
    public final String a;

    public K0_2(String a) {
        this.a = a;
    }
}
