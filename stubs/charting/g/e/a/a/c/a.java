/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.c;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its limit lines (v), label count (o), grid and line switches (q, r, s, t, w), the grid
 * dash (u), and a fixed range: A/D minimum set and value, B/C maximum set and value, E the span.
 */
public class a extends ComponentBase {
    public final List<LimitLine> v = new ArrayList<>();
    public int o = 6;
    public boolean q = true;
    public boolean r = true;
    public boolean s = true;
    public boolean t = true;
    public boolean w;
    public DashPathEffect u;
    public boolean A;
    public boolean B;
    public float C;
    public float D;
    public float E;
}
