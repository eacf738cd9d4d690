// Stand-in for the compat library's drawable helper: the checked state set, the same array as ThemeColors'.
package widget;

public final class DrawableHelper {
    public static final int[] CHECKED_STATE_SET = ThemeColors.CHECKED_STATE_SET;

    private DrawableHelper() {
    }
}
