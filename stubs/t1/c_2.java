// Stand-in for a constraint state: 0 when the constraints are met, else the reason they are not.
package t1;

public final class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
