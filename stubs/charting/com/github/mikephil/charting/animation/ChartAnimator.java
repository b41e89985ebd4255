/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The chart's animation phase on x: the share of each line drawn; mListener redraws the
 * chart.
 */
public class ChartAnimator {
    private float phaseX = 1f;
    public final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(final View chart) {
        mListener = animation -> chart.invalidate();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = phaseX;
    }
}
