// Stand-in for the activity-result registry: request code to key, callbacks, launched keys and pending results.
package e;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class j {
    public final Map<Integer, String> a = new HashMap<>();
    public final Collection<String> d = new ArrayList<>();
    public final Map<String, g.c_2> e = new HashMap<>();
    // Parsed results waiting for a callback.
    public final Map<String, Object> f = new HashMap<>();
    // Raw (result code, Intent) results waiting for a callback.
    public final Map<String, Object> g = new HashMap<>();

    public void register(int requestCode, String key, g.b_2 callback) {
        a.put(requestCode, key);
        e.put(key, new g.c_2(callback));
    }

    // Delivers a raw result to the launched key's callback, or keeps it until one is registered.
    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        Pair<Integer, Intent> raw = new Pair<>(resultCode, data);
        g.c_2 entry = e.get(key);
        if (entry != null && entry.a != null && d.remove(key)) {
            entry.a.h(raw);
        } else {
            f.remove(key);
            g.put(key, raw);
        }
        return true;
    }
}
