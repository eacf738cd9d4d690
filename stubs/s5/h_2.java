// Stand-in for Kotlin's listOf(vararg): the array's elements as a list, nulls allowed.
package s5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    private h_2() {
    }

    public static List b(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
