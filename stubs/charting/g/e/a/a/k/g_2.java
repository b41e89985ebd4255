/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.k;

/** The chart's drawing area: its width (c) and height (d) in pixels, 0 until laid out. */
public class g_2 {
    public float c;
    public float d;
}
