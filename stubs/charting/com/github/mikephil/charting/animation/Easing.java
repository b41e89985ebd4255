/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for the chart's animations; EaseInOutSine: ease in and out on a sine curve. */
public final class Easing {
    public static final TimeInterpolator EaseInOutSine = t -> (float) (0.5 - Math.cos(t * Math.PI) / 2);

    private Easing() {
    }
}
