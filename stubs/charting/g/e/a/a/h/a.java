/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.h;

import com.github.mikephil.charting.charts.LineChart;

/** Moves the chart's visible area to start at x g0. Jobs come from the pool k0. */
public class a extends b {
    public static final Pool k0 = new Pool();

    public static final class Pool {
        public Object b() {
            return new a();
        }
    }

    @Override
    public void run() {
        if (j0 instanceof LineChart) {
            ((LineChart) j0).moveViewToX(g0);
        }
    }
}
