/*
 * Records the display's shorter and longer side in pixels from an Activity, so the values do not
 * depend on orientation. The getters return 480 and 800 until updateScreenSize has stored a
 * nonzero value.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSize {
    private static int shortSide = 0;

    private static int longSide = 0;

    public static int getShortSide() {
        if (shortSide == 0)
            return 480;
        return shortSide;
    }

    /**
     * Falls back to the Display's getWidth and getHeight when the metrics report a zero side, then
     * swaps the two so shortSide is the smaller. A landscape display reporting 1920 by 1080 stores
     * 1080 and 1920.
     */
    public static synchronized void updateScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int short0 = dm.widthPixels;
        int long0 = dm.heightPixels;

        if ((short0 == 0) || (long0 == 0)) {
            short0 = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
            long0 = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        }

        if (short0 > long0) {
            int tmp = short0;
            short0 = long0;
            long0 = tmp;
        }

        shortSide = short0;
        longSide = long0;

        Logger.logWithLabel("AutoSize init", shortSide + "," + longSide);
    }

    public static int getLongSide() {
        if (longSide == 0)
            return 800;
        return longSide;
    }
}
