/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package g.e.a.a.d;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * The chart's data: its data sets (i) and the x and y bounds of their entries, which a() works
 * out again and b(set) widens by one set.
 */
public class f_2 {
    public final List<IDataSet> i = new ArrayList<>();
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public IDataSet c(int index) {
        return index >= 0 && index < i.size() ? i.get(index) : null;
    }

    public void a() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (IDataSet set : i) {
            b(set);
        }
    }

    public void b(IDataSet set) {
        if (!(set instanceof com.github.mikephil.charting.data.LineDataSet)) {
            return;
        }
        for (Entry entry : ((com.github.mikephil.charting.data.LineDataSet) set).entries) {
            xMin = Math.min(xMin, entry.x);
            xMax = Math.max(xMax, entry.x);
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }

    /** The number of entries in all sets. */
    public int d() {
        int count = 0;
        for (IDataSet set : i) {
            count += set.getEntryCount();
        }
        return count;
    }
}
