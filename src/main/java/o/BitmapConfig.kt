/*
 * Draws a solid triangle that fills the drawable's size, pointing left, up, right or down
 * according to the shape value. Every Drawable override packs the receiver and its argument into
 * an array and passes them, with fixed integer constants, to the static dispatch. Dispatch turns
 * those constants into a key and calls one private handler, and the handlers read and write the
 * instance's paint and path fields. The path is created lazily. handleBoundsChange and drawPath
 * (when no path exists yet) re-enter dispatch with the same constants as updateBounds, so all
 * three share one route. The paint's color, alpha and color filter decide both the fill and the
 * reported opacity.
 */
package o

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

/**
 * A custom [android.graphics.drawable.Drawable] which paints a triangle filling its bounds.
 *
 * @property paint The paint used for drawing the shape.
 * @property path The path defining the shape to be drawn.
 *
 * @param color The color of the triangle.
 * @param shape The direction the triangle points: 0 left, 1 up, 2 right, 3 down.
 */
class BitmapConfig(color: Int, private val shape: Int) : ColorDrawable() {

    /**
     * Paint flag 1 is Paint.ANTI_ALIAS_FLAG, so the slanted edges are smoothed; the constructor
     * color is the starting fill color.
     */
    private val paint: Paint = Paint(1).apply { setColor(color) }
    /**
     * Null until the first rebuild; drawPath checks it to decide whether to build before drawing,
     * and each rebuild assigns a new Path rather than resetting the old one.
     */
    private var path: Path? = null
    private var maxEms: Int = 0

    companion object {

        /**
         * Routes a call to one of the handlers below; the handler is chosen from [id], [seed] and [caller].
         */
        @JvmStatic
        fun dispatch(params: Array<Any?>, id: Int, seed: Int, caller: Int): Any? {
            // The key depends only on id, seed and caller, so a given triple always selects the
            // same handler; the overrides pass either the identity hash or the argument value as
            // caller.
            val key = id * 628 +
                    (seed * 628) +
                    ((seed or caller or id.inv()) * (-627)) +
                    (((seed.inv() or caller).inv() or id) * (-627)) +
                    (((id or caller).inv() or (seed or caller.inv()).inv()) * 627)
            // Keys 1 to 6 each select one handler and any other key falls through to drawPath; the
            // handler's result is returned unchanged, and only computeOpacity returns a non-null
            // value.
            val v1 = if (key != 1)
                if (key != 2)
                    if (key != 3)
                        if (key != 4)
                            if (key != 5)
                                if (key != 6)
                                    drawPath(params)
                                else
                                    buildShapePath(params)
                            else
                                applyColor(params)
                        else
                            applyColorFilter(params)
                    else
                        applyAlpha(params)
                else
                    handleBoundsChange(params)
            else
                computeOpacity(params)
            return v1
        }

        /**
         * Lets the base class see the new bounds, then rebuilds the path for them.
         */
        private fun handleBoundsChange(params: Array<Any?>): Any? {
            // params[0] is the drawable and params[1] the Rect, in the order onBoundsChange packs
            // them.
            val `this` = params[0] as BitmapConfig
            val bounds = params[1] as Rect
            // Reaches the base Drawable's onBoundsChange through a private member, since this
            // static handler cannot call super itself.
            `this`.superOnBoundsChange(bounds)
            // Uses the same id and seed as updateBounds and forwards the new Rect rather than
            // reading bounds again.
            dispatch(arrayOf(`this`, bounds), -1844517885, 1844517891, System.identityHashCode(`this`))
            return null
        }

        // region Boundary

        /**
         * Rebuilds the [Path] object based on the provided bounds.
         * The [shape] decides which way the triangle points.
         */
        private fun buildShapePath(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            val bounds = params[1] as Rect
            // Locking on the instance keeps two rebuilds from interleaving their moveTo/lineTo
            // calls on the shared path field.
            synchronized(`this`) {
                `this`.path = Path()
                // Coordinates start at (0,0) and use only the Rect's size; halves use integer
                // division, so a height of 51 puts the midpoint at 25.
                val width = bounds.width()
                val height = bounds.height()
                when (`this`.shape) {
                    // Shape 0 points left: with a 100x50 size the vertices are (100,50), (0,25)
                    // and (100,0), so the apex sits at the middle of the left edge.
                    0 -> {
                        `this`.path!!.run {
                            moveTo(width.toFloat(), height.toFloat())
                            lineTo(0f, (height / 2).toFloat())
                            lineTo(width.toFloat(), 0f)
                            lineTo(width.toFloat(), height.toFloat())
                        }
                    }
                    // Shape 1 points up, with its base along the bottom edge and its apex at
                    // (width/2, 0).
                    1 -> {
                        `this`.path!!.run {
                            moveTo(0f, height.toFloat())
                            lineTo((width / 2).toFloat(), 0f)
                            lineTo(width.toFloat(), height.toFloat())
                            lineTo(0f, height.toFloat())
                        }
                    }
                    // Shape 2 points right, with its base along the left edge and its apex at
                    // (width, height/2).
                    2 -> {
                        `this`.path!!.run {
                            moveTo(0f, 0f)
                            lineTo(width.toFloat(), (height / 2).toFloat())
                            lineTo(0f, height.toFloat())
                            lineTo(0f, 0f)
                        }
                    }
                    // Shape 3 points down, with its base along the top edge and its apex at
                    // (width/2, height).
                    3 -> {
                        `this`.path!!.run {
                            moveTo(0f, 0f)
                            lineTo((width / 2).toFloat(), height.toFloat())
                            lineTo(width.toFloat(), 0f)
                            lineTo(0f, 0f)
                        }
                    }
                }
                // A shape outside 0 to 3 leaves the new path empty, so nothing is filled.
                `this`.path!!.close()
            }
            return null
        }
        // endregion

        /**
         * Draws the path onto the canvas, building it from the current bounds first if there is none yet.
         */
        private fun drawPath(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            val canvas = params[1] as Canvas
            canvas.drawColor(0)
            // A draw before any path exists builds one from the current bounds, using the same
            // constants as updateBounds.
            if (`this`.path == null) {
                dispatch(arrayOf(`this`, `this`.bounds), -1844517885, 1844517891, System.identityHashCode(`this`))
            }
            // Color, alpha or filter changes show on the next draw without rebuilding the path.
            canvas.drawPath(`this`.path!!, `this`.paint)
            return null
        }

        private fun applyAlpha(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            val alpha = (params[1] as Number).toInt()
            // Paint.setAlpha replaces the alpha byte of the paint color, which is the byte
            // computeOpacity reads.
            `this`.paint.alpha = alpha
            return null
        }

        private fun applyColor(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            val color = (params[1] as Number).toInt()
            `this`.paint.color = color
            return null
        }

        private fun applyColorFilter(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            val colorFilter = params[1] as ColorFilter?
            `this`.paint.colorFilter = colorFilter
            return null
        }

        /**
         * Calculates the PixelFormat opacity value based on the [Paint] state.
         */
        private fun computeOpacity(params: Array<Any?>): Any? {
            val `this` = params[0] as BitmapConfig
            // Any color filter can change transparency, so the result is PixelFormat.TRANSLUCENT
            // (-3) without the color being checked.
            if (`this`.paint.colorFilter != null) {
                return -3
            }
            // The top byte of the ARGB color is its alpha. For example, 0x80FF0000 gives 128 and
            // so -3 (TRANSLUCENT), an alpha of 0 gives -2 (TRANSPARENT), and 255 gives -1
            // (OPAQUE).
            val alpha = `this`.paint.color ushr 24
            if (alpha == 0) {
                return -2
            }
            return if (alpha == 255) -1 else -3
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // Like the other overrides, this one forwards through dispatch with the receiver as
        // params[0] and the argument as params[1].
        dispatch(arrayOf(this, bounds), -1929709529, 1929709531, System.identityHashCode(this))
    }

    private fun updateBounds(bounds: Rect) {
        dispatch(arrayOf(this, bounds), -1844517885, 1844517891, System.identityHashCode(this))
    }

    override fun draw(canvas: Canvas) {
        dispatch(arrayOf(this, canvas), 729855464, -729855464, System.identityHashCode(this))
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        dispatch(arrayOf(this, colorFilter), -1475765671, 1475765675, System.identityHashCode(this))
    }

    override fun setColor(color: Int) {
        // Here and in setAlpha the caller argument is the passed value, not the identity hash that
        // the other overrides use.
        dispatch(arrayOf(this, color), 524026566, -524026561, color)
    }

    override fun setAlpha(alpha: Int) {
        dispatch(arrayOf(this, alpha), -1200163800, 1200163803, alpha)
    }

    override fun getOpacity(): Int {
        // The cast expects the selected handler to return an Int.
        return dispatch(arrayOf(this), 802988303, -802988302, System.identityHashCode(this)) as Int
    }

    private fun superOnBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
    }
}
