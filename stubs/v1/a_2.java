// Stand-in for a constraint tracker (g: 0 charging, 1 battery not low, else storage not low): keeps each new value.
package v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class a_2 {
    public final int g;
    public Object value;
    // Every change, in order.
    public final List<Object> changes = new ArrayList<>();

    public a_2(int g) {
        this.g = g;
    }

    public void b(Object newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            changes.add(newValue);
        }
    }
}
