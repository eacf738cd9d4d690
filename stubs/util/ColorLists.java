// Stand-in for the compat library's colour-list loader: a colour state list resource, resolved with the theme.
package util;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorLists {
    private ColorLists() {
    }

    public static ColorStateList get(Context context, int colorRes) {
        return context.getColorStateList(colorRes);
    }
}
