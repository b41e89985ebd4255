/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its limit lines (mLimitLines), label count (mLabelCount) and whether that count is
 * forced (mForceLabels), grid and line switches (r, s, t, w), the grid dash (u), and a fixed
 * range: minimum set and value (mCustomAxisMin, mAxisMinimum), maximum set and value
 * (mCustomAxisMax, mAxisMaximum), and the span (mAxisRange).
 */
public class AxisBase extends ComponentBase {
    public final List<LimitLine> mLimitLines = new ArrayList<>();
    public int mLabelCount = 6;
    public boolean mForceLabels = true;
    public boolean r = true;
    public boolean s = true;
    public boolean t = true;
    public boolean w;
    public DashPathEffect u;
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;
}
