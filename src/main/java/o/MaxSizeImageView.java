/*
 * An ImageView that reads maxWidth and maxHeight from the PreferenceImageView styleable and
 * enforces them while measuring. The limits live in its own fields, which the getters return and
 * onMeasure reads, and each setter also forwards the value to ImageView. onMeasure only tightens
 * AT_MOST or UNSPECIFIED specs and passes EXACTLY specs through.
 */
package o;

import androidx.preference.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MaxSizeImageView extends ImageView {
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public MaxSizeImageView(Context context) {
        this(context, null);
    }

    public MaxSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceImageView, defStyle, 0);
        // A missing attribute yields Integer.MAX_VALUE, which onMeasure treats as no limit.
        setMaxWidth(a.getDimensionPixelSize(R.styleable.PreferenceImageView_maxWidth, Integer.MAX_VALUE));
        setMaxHeight(a.getDimensionPixelSize(R.styleable.PreferenceImageView_maxHeight, Integer.MAX_VALUE));
        a.recycle();
    }

    @Override // android.widget.ImageView
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        super.setMaxWidth(maxWidth);
    }

    @Override // android.widget.ImageView
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        super.setMaxHeight(maxHeight);
    }

    @Override // android.widget.ImageView, android.view.View
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = View.MeasureSpec.getMode(widthSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; EXACTLY sizes are never
        // altered.
        if (mode == Integer.MIN_VALUE || mode == 0) {
            int specWidth = View.MeasureSpec.getSize(widthSpec);
            int maxWidth = getMaxWidth();
            // The spec is replaced when a limit is set and either the parent gave no bound or the
            // limit is below the bound. Example: AT_MOST 500 with maxWidth 300 becomes AT_MOST
            // 300, AT_MOST 200 with maxWidth 300 stays as it is, and UNSPECIFIED with maxWidth 300
            // becomes AT_MOST 300.
            if (!(maxWidth == Integer.MAX_VALUE || (maxWidth >= specWidth && mode != 0))) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE);
            }
        }
        int mode2 = View.MeasureSpec.getMode(heightSpec);
        if (mode2 == Integer.MIN_VALUE || mode2 == 0) {
            int specHeight = View.MeasureSpec.getSize(heightSpec);
            int maxHeight = getMaxHeight();
            // Height follows the same rule as width.
            if (!(maxHeight == Integer.MAX_VALUE || (maxHeight >= specHeight && mode2 != 0))) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override // android.widget.ImageView
    public int getMaxWidth() {
        return this.maxWidth;
    }

    @Override // android.widget.ImageView
    public int getMaxHeight() {
        return this.maxHeight;
    }
}
