// Stand-in for work data: a map of named values; b is the empty one.
package p1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class j {
    public static final j b = new j(Collections.emptyMap());
    public final Map<String, Object> values;

    public j(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }
}
