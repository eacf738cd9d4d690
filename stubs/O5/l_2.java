// Stand-in for a string helper: null-safe equality, optionally ignoring case.
package O5;

public final class l_2 {
    public static boolean f(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }
}
