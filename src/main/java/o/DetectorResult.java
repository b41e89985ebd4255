/*
 * getSymbolSizeColumns implementation that keeps no pool. Both obtain methods allocate a fresh
 * bitmap with Bitmap.createBitmap, so a reusable request never returns an earlier bitmap.
 * setIconSize and setMaxEms do nothing.
 */
package o;

import android.graphics.Bitmap;

public class DetectorResult implements getSymbolSizeColumns {
    @Override // o.getSymbolSizeColumns
    public void recycleBitmap(Bitmap bitmap) {
        // Frees the pixel memory at once, so the caller must not draw or read this bitmap
        // afterwards.
        bitmap.recycle();
    }

    @Override // o.getSymbolSizeColumns
    public final Bitmap obtainBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // o.getSymbolSizeColumns
    public final Bitmap obtainReusableBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // o.getSymbolSizeColumns
    public final void setIconSize() {
    }

    @Override // o.getSymbolSizeColumns
    public final void setMaxEms(int i) {
    }
}
