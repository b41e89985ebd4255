/*
 * Declares storage for bitmaps that can be fetched by size and config, taken, released, measured
 * and keyed.
 */
package o;

import android.graphics.Bitmap;

interface BitmapStore {
    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    int getBitmapByteCount(Bitmap bitmap);

    String getBitmapKey(Bitmap bitmap);

    String getCacheKey(int width, int height, Bitmap.Config config);

    void release(Bitmap bitmap);

    Bitmap takeBitmap();
}
