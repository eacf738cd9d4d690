// Stand-in for the compat library's tint manager: the default tint mode; its class locks the colour-filter cache.
package widget;

import android.graphics.PorterDuff;

public final class TintManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintManager() {
    }
}
