// Stand-in for Kotlin's EmptyList: one shared, immutable, empty list.
package s5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class p_2 {
    public static final List W = CollectionsKt.emptyList();

    private p_2() {
    }
}
