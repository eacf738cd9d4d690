// Stand-in for a string helper: concatenates four pieces, the second one as String.valueOf.
package util;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
