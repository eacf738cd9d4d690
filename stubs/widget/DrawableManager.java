// Stand-in for the compat library's drawable manager: loads drawables; caches one colour filter per colour and mode.
package widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class DrawableManager {
    private static final Map<String, ColorFilter> FILTERS = new HashMap<>();

    /** The drawable resource, themed by the context. */
    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /** The same filter object for the same colour and mode; the cache is guarded by TintManager's class. */
    public static ColorFilter colorFilterFor(int color, PorterDuff.Mode mode) {
        synchronized (TintManager.class) {
            return FILTERS.computeIfAbsent(color + " " + mode, k -> new PorterDuffColorFilter(color, mode));
        }
    }
}
