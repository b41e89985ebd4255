/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.components;

/** A value axis, on the chart's left or right side. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }
}
