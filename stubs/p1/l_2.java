// Stand-in for the background-operation runner: c is the shared success state.
package p1;

public class l_2 {
    public static final C_2 c = new C_2();
}
