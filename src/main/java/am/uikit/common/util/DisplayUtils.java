/*
 * Converts dp to pixels by screen density, adding 0.5 before truncating, so 3dp at density 1.5
 * gives 5.
 */
package am.uikit.common.util;

import android.content.Context;

/**
 * dp与像素的换算
 */
public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
