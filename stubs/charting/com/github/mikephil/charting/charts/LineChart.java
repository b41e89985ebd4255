/*
 * Stand-in for the chart library the reader details screen draws its RSSI chart with (a library
 * served only from a repository not reached here), under the names the screen uses. Written from
 * that screen alone: it keeps the settings and data given to it and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;


/**
 * A line chart: its data (mData), drawing area (mViewPortHandler), x animation phase (mAnimator)
 * and the jobs waiting for a size (mJobs). It draws each data set as a polyline with circles over
 * the visible x range, the left axis's limit lines as dashed lines with labels, the border, and
 * the marker over the highlighted entry.
 */
public class LineChart extends View {
    public LineData mData;
    public final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    public final ChartAnimator mAnimator = new ChartAnimator(this);
    public final List<Runnable> mJobs = new ArrayList<>();

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    /**
     * The legend, description, right axis and x axis are only kept in this stub, and onDraw draws
     * none of them. MPAndroidChart draws enabled legends, descriptions, axis labels and grid
     * lines.
     */
    private final Legend legend = new Legend();
    private final ComponentBase description = new ComponentBase();
    private final Transformer transformer = new Transformer(mViewPortHandler);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground, drawBorders;
    private int borderColor = Color.BLACK;
    private MarkerView marker;
    private Highlight highlighted;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewXStart;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Highlights the entry at h (none for null), telling the marker when there is one. */
    public void highlightValue(Highlight h, boolean callListener) {
        // callListener is ignored in this stub. MPAndroidChart's highlightValue calls the chart's
        // value-selected listener when it is true.
        highlighted = h;
        Entry entry = h != null ? entryAt(h) : null;
        if (entry == null) {
            highlighted = null;
        } else if (marker != null) {
            marker.refreshContent(entry, h);
        }
        invalidate();
    }

    private Entry entryAt(Highlight h) {
        IDataSet set = mData != null ? mData.getDataSetByIndex(h.dataSetIndex) : null;
        if (!(set instanceof LineDataSet)) {
            return null;
        }
        for (Entry entry : ((LineDataSet) set).entries) {
            if (entry.x == h.x) {
                return entry;
            }
        }
        return null;
    }

    /** Works the data's bounds out again after it changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.calcMinMax();
        }
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        // This stub returns one transformer whatever the dependency, while MPAndroidChart keeps
        // separate transformers for the left and right axes.
        return transformer;
    }

    /** Starts the visible x range at x. */
    public void moveViewToX(float x) {
        viewXStart = x;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.mChartWidth = w;
        mViewPortHandler.mChartHeight = h;
        for (Runnable job : new ArrayList<>(mJobs)) {
            post(job);
        }
        mJobs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGridBackground) {
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        if (mData == null || mData.mDataSets.isEmpty() || mViewPortHandler.mChartWidth <= 0
                || mViewPortHandler.mChartHeight <= 0) {
            return;
        }
        float yMin = axisLeft.mCustomAxisMin ? axisLeft.mAxisMinimum : mData.yMin;
        float yMax = axisLeft.mCustomAxisMax ? axisLeft.mAxisMaximum : mData.yMax;
        float xMin = Math.max(mData.xMin, viewXStart);
        transformer.xStart = xMin;
        transformer.xRange = Math.max(1f, Math.min(mData.xMax - xMin, visibleXRangeMaximum));
        transformer.yMin = yMin;
        transformer.yRange = Math.max(1f, yMax - yMin);

        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axisLeft.mLimitLines) {
            float y = transformer.getPixelForValues(0, line.limit)[1];
            // Limit lines are always red here, with the label right-aligned at the chart's right
            // edge whatever mLabelPosition holds. MPAndroidChart uses each line's own color and
            // places the label by its position.
            paint.setColor(Color.RED);
            paint.setStrokeWidth(line.mLineWidth);
            paint.setPathEffect(line.mDashPathEffect);
            canvas.drawLine(0, y, mViewPortHandler.mChartWidth, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(line.mTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.label, mViewPortHandler.mChartWidth, y - paint.getStrokeWidth(), paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        for (IDataSet data : mData.mDataSets) {
            if (!(data instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) data;
            int drawn = (int) Math.ceil(set.entries.size() * mAnimator.getPhaseX());
            float[] previous = null;
            for (int i = 0; i < drawn; i++) {
                float[] point = transformer.getPixelForValues(set.entries.get(i).x, set.entries.get(i).y);
                if (previous != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.mLineWidth);
                    paint.setColor(set.mColors.isEmpty() ? Color.BLACK : set.mColors.get(0));
                    canvas.drawLine(previous[0], previous[1], point[0], point[1], paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.mCircleColors.isEmpty() ? Color.BLACK : set.mCircleColors.get(0));
                canvas.drawCircle(point[0], point[1], set.mCircleRadius, paint);
                previous = point;
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(borderColor);
            canvas.drawRect(0, 0, mViewPortHandler.mChartWidth - 1, mViewPortHandler.mChartHeight - 1, paint);
        }
        if (highlighted != null && marker != null) {
            float[] point = transformer.getPixelForValues(highlighted.x, highlighted.y);
            marker.drawAt(canvas, point[0], point[1]);
        }
    }
}
