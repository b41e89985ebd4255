/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.k;

/**
 * Maps chart values to pixels of the drawing area: x from the visible range's start over its
 * width, y from the axis range.
 */
public class e_2 {
    public final g_2 area;
    public float xStart, xRange = 1f, yMin, yRange = 1f;

    public e_2(g_2 area) {
        this.area = area;
    }

    public float[] a(float x, float y) {
        return new float[]{(x - xStart) / xRange * area.c, area.d - (y - yMin) / yRange * area.d};
    }
}
