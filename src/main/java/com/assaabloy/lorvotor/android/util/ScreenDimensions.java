/*
 * A static helper puts the display metrics' pixel width in the Point's x and the pixel height in
 * its y; the class holds no state.
 */
package com.assaabloy.lorvotor.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The size of the device's screen in pixels.
 */
public final class ScreenDimensions {
    private ScreenDimensions() {
    }

    public static Point getScreenDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
