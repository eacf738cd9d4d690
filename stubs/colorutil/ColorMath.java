// Stand-in for the colour library's maths: source-over alpha compositing of one ARGB colour over another.
package colorutil;

import android.graphics.Color;

public final class ColorMath {
    private ColorMath() {
    }

    /** The foreground drawn over the background; each channel is weighted by its alpha. */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 255 - (255 - ba) * (255 - fa) / 255;
        return Color.argb(a,
                channel(Color.red(foreground), fa, Color.red(background), ba, a),
                channel(Color.green(foreground), fa, Color.green(background), ba, a),
                channel(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int channel(int fc, int fa, int bc, int ba, int a) {
        if (a == 0) return 0;
        return (255 * fc * fa + bc * ba * (255 - fa)) / (a * 255);
    }
}
