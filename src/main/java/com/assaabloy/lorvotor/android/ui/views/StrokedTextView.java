/*
 * Draws text with an outline: each frame paints the text once filled in its normal colors and then
 * again as a stroke in a separate color. The stroke color and width come from layout attributes in
 * the constructor and can be changed through setters.
 */
package com.assaabloy.lorvotor.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.assaabloy.lorvotor.android.R;

public class StrokedTextView extends AppCompatTextView {

    public int strokeColor;
    public float strokeWidth;

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.StrokedTextAttrs);
            strokeColor = a.getColor(0, getCurrentTextColor());
            strokeWidth = a.getFloat(1, 0f);

            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0f;
        }

        Resources r = context.getResources();
        // Converts the attribute value from density-independent units to pixels, rounded to the
        // nearest whole pixel; e.g. 2 at density 1.5 gives 2 * 1.5 + 0.5 = 3.5, truncated to 3.
        strokeWidth = (int) (strokeWidth * r.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // There is no point in stroking anything if the stroke width is zero.
        if (strokeWidth > 0) {
            TextPaint tp = getPaint();

            // The fill pass runs first so that the stroke pass drawn after it lies on top of the
            // glyph edges.
            tp.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            ColorStateList color = getTextColors();

            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeWidth(strokeWidth);
            tp.setStrokeCap(Paint.Cap.BUTT);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            // Restores the color list saved before the stroke pass, so the next fill pass uses the
            // original text colors instead of the stroke color.
            setTextColor(color);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
