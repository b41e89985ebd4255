/*
 * Draws the wrapped drawable clipped to a rectangle with rounded corners. Each bounds change calls
 * updateShader, which renders the drawable, scaled to cover and centered, into a bitmap the size
 * of the bounds. That bitmap becomes the paint's shader, and draw fills a rounded rect with it.
 * Assigning drawable does not rebuild the shader, so updateShader must be called afterwards;
 * radius is read at draw time.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedDrawable extends Drawable {
    public int radius;
    public Drawable drawable;
    /**
     * Kept at the origin with the bounds' size, so it matches the shader bitmap; draw translates
     * to the bounds instead.
     */
    private final RectF rect =  new RectF();

    final Paint paint = new Paint();


    public RoundedDrawable() {
        paint.setAntiAlias(true);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        rect.right = bounds.width();
        rect.bottom = bounds.height();
        updateShader();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (drawable != null && !bounds.isEmpty()) {
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // This is PixelFormat.TRANSLUCENT, since the corners outside the rounded rect stay
        // transparent.
        return -3;
    }

    public final void updateShader() {
        if (this.drawable == null) {
            return;
        }

        // Get the bounds and return if they are empty
        final Rect bounds = getBounds();
        if (bounds.isEmpty()) return;

        Drawable drawable = this.drawable;
        int width = bounds.width();
        int height = bounds.height();

        // Create an empty bitmap of the bounds' size
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        int bitmapWidth = drawable.getIntrinsicWidth();
        int bitmapHeight = drawable.getIntrinsicHeight();

        // Scale drawable to fill the given size, centered. One without an intrinsic size just
        // fills the bounds.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            drawable.setBounds(0, 0, width, height);
        } else if ((long) bitmapWidth * height > (long) bitmapHeight * width) {
            // For a 200x100 drawable in 100x100 bounds, offset = 200 - 100 = 100, halved to 50.
            // The bounds become -50..150, cropping the drawable equally on both sides.
            int offset = (int) ((float) height * ((float) bitmapWidth / (float) bitmapHeight)) - width;
            offset /= 2;
            drawable.setBounds(-offset, 0, width + offset, height);

        } else {
            int offset = (int) ((float) width * ((float) bitmapHeight / (float) bitmapWidth)) - height;
            offset /= 2;
            drawable.setBounds(0, -offset, width, height + offset);
        }

        drawable.draw(canvas);

        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
}
