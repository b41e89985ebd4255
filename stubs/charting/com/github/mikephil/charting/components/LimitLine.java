/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * A horizontal line at a value with its label: width mLineWidth, dash mDashPathEffect, label place
 * mLabelPosition, text size mTextSize.
 */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public final float limit;
    public final String label;
    public float mLineWidth = 2f;
    public DashPathEffect mDashPathEffect;
    public LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;
    public float mTextSize = 20f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }
}
