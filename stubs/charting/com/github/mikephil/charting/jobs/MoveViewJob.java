/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.jobs;

import com.github.mikephil.charting.charts.LineChart;

/** Moves the chart's visible area to start at xValue. Jobs come from the pool. */
public class MoveViewJob extends ViewPortJob {
    public static final Pool pool = new Pool();

    public static final class Pool {
        public Object get() {
            return new MoveViewJob();
        }
    }

    @Override
    public void run() {
        if (view instanceof LineChart) {
            ((LineChart) view).moveViewToX(xValue);
        }
    }
}
