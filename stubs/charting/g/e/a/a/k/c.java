/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.k;

/** An x (e0) and y (f0) offset in pixels. */
public class c {
    public float e0;
    public float f0;
}
