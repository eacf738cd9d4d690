// Stand-in for a one-argument callback: the same type as Function1.
package functions;

import kotlin.jvm.functions.Function1;

public interface UnaryCallback extends Function1 {
}
