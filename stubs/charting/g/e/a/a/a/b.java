/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.a;

import android.animation.TimeInterpolator;

/** Easing curves for the chart's animations; a: ease in and out. */
public final class b {
    public static final TimeInterpolator a = t -> (float) (0.5 - Math.cos(t * Math.PI) / 2);

    private b() {
    }
}
