// Stand-in for a string helper: concatenates two strings.
package B;

public final class p0_2 {
    private p0_2() {
    }

    public static String A(String a, String b) {
        return a + b;
    }
}
