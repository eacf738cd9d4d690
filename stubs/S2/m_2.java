// Stand-in for Kotlin's listOf(element): the one-argument message list [x].
package S2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    private m_2() {
    }

    public static List e(Object element) {
        return CollectionsKt.listOf(element);
    }
}
