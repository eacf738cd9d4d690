// Stand-in for the measurement config: answers whether a flag is on, with overrides by flag name.
package Y2;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public final Map<String, Boolean> overrides = new HashMap<>();

    public boolean H(String appId, Flag flag) {
        Boolean value = overrides.get(flag.name);
        return value != null ? value : flag.defaultValue;
    }
}
