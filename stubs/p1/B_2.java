// Stand-in for an operation's failure state: holds the throwable in a.
package p1;

public final class B_2 {
    public final Throwable a;

    public B_2(Throwable a) {
        this.a = a;
    }
}
