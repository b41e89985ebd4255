/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Entries drawn as a line: line colours mColors and width mLineWidth, circle colours mCircleColors
 * and radius mCircleRadius, value text colours mValueColors and size mValueTextSize, highlight
 * colour mHighLightColor, dash j and other drawing switches as set by callers.
 */
public class LineDataSet implements ILineDataSet {
    public final List<Entry> entries;
    public final String label;
    public List<Integer> mColors = new ArrayList<>();
    public List<Integer> mCircleColors = new ArrayList<>();
    public final List<Integer> mValueColors = new ArrayList<>();
    public float mLineWidth = 1f;
    public float mCircleRadius = 4f;
    public int mHighLightColor;
    public float mValueTextSize = 17f;
    public DashPathEffect j;
    public float h;
    public boolean k = true;
    public float x;
    public boolean v = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public boolean addEntry(Entry entry) {
        return entries.add(entry);
    }
}
