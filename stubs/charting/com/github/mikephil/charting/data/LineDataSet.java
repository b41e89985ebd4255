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
 * Entries drawn as a line: line colours a_4 and width A, circle colours C and radius E, value text
 * colours b and size n, highlight colour u, dash j and other drawing switches as set by callers.
 */
public class LineDataSet implements ILineDataSet {
    public final List<Entry> entries;
    public final String label;
    public List<Integer> a_4 = new ArrayList<>();
    public List<Integer> C = new ArrayList<>();
    public final List<Integer> b = new ArrayList<>();
    public float A = 1f;
    public float E = 4f;
    public int u;
    public float n = 17f;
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
