/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.h;

import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A job on the chart's visible area: area f0, target x g0 and y h0, mapping i0, chart j0. */
public abstract class b implements Runnable {
    public ViewPortHandler f0;
    public float g0;
    public float h0;
    public Transformer i0;
    public View j0;
}
