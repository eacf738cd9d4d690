// Stand-in for Kotlin's collection helpers: the capacity for a list made from an Iterable.
package s5;

import kotlin.collections.CollectionsKt;

public final class j {
    private j() {
    }

    /** The size of a Collection, otherwise 10. */
    public static int j(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
