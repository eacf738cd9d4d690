// Stand-in for the success reply builder: the one-element list [value], null allowed.
package messaging;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Replies {
    private Replies() {
    }

    public static List wrap(Object value) {
        return CollectionsKt.listOf(value);
    }
}
