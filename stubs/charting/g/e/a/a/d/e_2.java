/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.d;

/** One point: x (f0), y (d0) and the caller's data (e0). */
public class e_2 {
    public float f0;
    public float d0;
    public Object e0;

    public e_2(float x, float y) {
        this(x, y, null);
    }

    public e_2(float x, float y, Object data) {
        this.f0 = x;
        this.d0 = y;
        this.e0 = data;
    }
}
