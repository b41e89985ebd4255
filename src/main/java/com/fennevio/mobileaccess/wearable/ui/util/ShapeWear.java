package com.fennevio.mobileaccess.wearable.ui.util;

import android.app.Activity;

/**
 * Tells the wear screens whether the watch face is round or rectangular. The listener is set before
 * {@link #initShapeWear(Activity)}, which reads the shape from the activity's configuration and reports it.
 */
public class ShapeWear {

    public enum ScreenShape {
        ROUND,
        RECTANGLE
    }

    public interface OnShapeChangeListener {
        void shapeDetected(ScreenShape screenShape);
    }

    private static OnShapeChangeListener onShapeChangeListener;

    public static void setOnShapeChangeListener(OnShapeChangeListener listener) {
        onShapeChangeListener = listener;
    }

    public static void initShapeWear(Activity activity) {
        ScreenShape shape = activity.getResources().getConfiguration().isScreenRound()
                ? ScreenShape.ROUND : ScreenShape.RECTANGLE;
        if (onShapeChangeListener != null) {
            onShapeChangeListener.shapeDetected(shape);
        }
    }
}
