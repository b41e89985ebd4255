/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.k;

import android.content.res.Resources;

/** Unit helpers. */
public final class f_2 {
    private f_2() {
    }

    /** Density-independent pixels to pixels of the screen. */
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
