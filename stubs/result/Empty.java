// Stand-in for kotlin.Unit as the result library names it: the same value as Unit.INSTANCE.
package result;

import kotlin.Unit;

public final class Empty {
    public static final Object INSTANCE = Unit.INSTANCE;

    private Empty() {
    }
}
