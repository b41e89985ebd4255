/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit helpers. */
public final class Utils {
    private Utils() {
    }

    /** Density-independent pixels to pixels of the screen. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
