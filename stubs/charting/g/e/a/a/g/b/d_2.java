/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.g.b;

import com.github.mikephil.charting.data.Entry;

/** A data set: P() its entry count, f(entry) adds an entry. */
public interface d_2 {
    int P();

    boolean f(Entry entry);
}
