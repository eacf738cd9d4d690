// Stand-in for a list builder: the array's elements as a list, nulls allowed (the same as s5.h_2.b).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    private Lists() {
    }

    public static List of(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
