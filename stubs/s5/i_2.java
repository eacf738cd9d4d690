// Stand-in for Kotlin's toList: a read-only copy of an Iterable, in order.
package s5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    private i_2() {
    }

    public static List A(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
