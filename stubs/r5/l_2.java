// Stand-in for kotlin.Lazy: a value computed once, safely across threads.
package r5;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class l_2 {
    private final Lazy<Object> lazy;

    public l_2(F5.a_2 initializer) {
        lazy = LazyKt.lazy(initializer::a);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
