/*
 * Declares a pool that supplies bitmaps by size and config, takes them back, and clears or trims.
 */
package app;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clear();

    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    Bitmap obtainReusableBitmap(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);

    void trimMemory(int level);
}
