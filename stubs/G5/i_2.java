// Stand-in for Kotlin's null-check intrinsics: parameter and expression checks, null-tolerant equality.
package G5;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    private i_2() {
    }

    /** Throws NullPointerException when a parameter is null. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException when a platform call returned null. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Equality that tolerates null on either side. */
    public static boolean a(Object x, Object y) {
        return Intrinsics.areEqual(x, y);
    }

    /** Throws NullPointerException on null. */
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
