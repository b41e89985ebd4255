/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels of the drawing area: x from the visible range's start over its
 * width, y from the axis range.
 */
public class Transformer {
    public final ViewPortHandler area;
    public float xStart, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler area) {
        this.area = area;
    }

    public float[] getPixelForValues(float x, float y) {
        return new float[]{(x - xStart) / xRange * area.mChartWidth,
                area.mChartHeight - (y - yMin) / yRange * area.mChartHeight};
    }
}
