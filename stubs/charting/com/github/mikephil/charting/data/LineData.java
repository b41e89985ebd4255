/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * The chart's data: its data sets (mDataSets) and the x and y bounds of their entries, which
 * calcMinMax() works out again and calcMinMax(set) widens by one set.
 */
public class LineData {
    public final List<IDataSet> mDataSets = new ArrayList<>();
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public IDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (IDataSet set : mDataSets) {
            calcMinMax(set);
        }
    }

    public void calcMinMax(IDataSet set) {
        if (!(set instanceof LineDataSet)) {
            return;
        }
        for (Entry entry : ((LineDataSet) set).entries) {
            xMin = Math.min(xMin, entry.x);
            xMax = Math.max(xMax, entry.x);
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }

    /** The number of entries in all sets. */
    public int getEntryCount() {
        int count = 0;
        for (IDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
