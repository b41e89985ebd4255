/*
 * Covers the view with a translucent fill that has a transparent cutout around the target view.
 * The picture is drawn once into a cached bitmap. A layout pass marks that bitmap stale, and
 * dispatchDraw rebuilds it on the next draw.
 */
package common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import app.ViewUtils as ViewGeometry

class SpotlightOverlayView(
    context: Context?,
    private var target: View,
    private val mode: Int,
    private val padding: Float,
    private val color: Int,
    private val radius: Float,
) : View(context) {
    /**
     * Owned by this view, and recycled before each replacement in redraw.
     */
    private var bitmap: Bitmap? = null

    // Флаг -- устарел ли Bitmap-слой и требуется ли перерисовать.
    private var stale = true

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        stale = true
    }

    override fun isInEditMode(): Boolean = true

    override fun dispatchDraw(canvas: Canvas) {
        val current = bitmap
        // Rebuilds the bitmap if a layout has happened since the last build, or if no usable
        // bitmap exists.
        if (stale || current == null || current.isRecycled) {
            redraw()
        }
        val layer = bitmap
        if (layer != null && !layer.isRecycled) {
            canvas.drawBitmap(layer, 0f, 0f, null)
        }
    }

    private fun redraw() {
        val w = measuredWidth
        val h = measuredHeight
        // With no size, the old bitmap stays and stale stays true, so the next draw tries again.
        if (w <= 0 || h <= 0) {
            return
        }
        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap = bmp
        val canvas = Canvas(bmp)

        /* 1. отрисовать заливку (полный прямоугольник) */
        val fillPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = this@SpotlightOverlayView.color
                isAntiAlias = true
                // Set after color, so it replaces the color's own alpha.
                alpha = 180
            }
        canvas.drawRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), fillPaint)

        /* 2. «вырезать» hole-view, используя SRC_OUT  =>  alpha = 0 */
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = 0
        // The source alpha is zero, so SRC_OUT gives zero alpha inside the drawn shape. This
        // clears the fill there and leaves the rest unchanged.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        // Converts the target into this view's coordinates and grows it by padding on each side.
        // Example: target at (100,200) size 50×40, overlay at (0,50), padding 8 gives a hole from
        // (92,142) to (158,198).
        val hole = ViewGeometry.getWindowRect(target).let { r -> ViewGeometry.getWindowRect(this).let { l -> RectF(r.left - l.left - padding, r.top - l.top - padding, r.left - l.left + target.measuredWidth + padding, r.top - l.top + target.measuredHeight + padding) } }
        when {
            // Mode 1 cuts a plain rectangle and mode 2 a rounded one with the given radius. Any
            // other value cuts an oval.
            mode == 1 -> canvas.drawRect(hole, paint)
            mode == 2 -> canvas.drawRoundRect(hole, radius, radius, paint)
            else ->
                canvas.drawOval(hole, paint)
        }

        /* 3. слой актуален до следующей разметки */
        stale = false
    }

    companion object
}
