/*
 * Repositions a popup's arrow after layout. When a global layout is reported, the listener looks
 * up the popup window for its ArrowPopup and stops if there is none or if the popup is hidden.
 * Otherwise it removes itself through ViewPositioning and registers two listeners created by
 * ArrowPopup on the content view's tree observer. When ArrowPopup asks for it, it then computes a
 * horizontal arrow position from the anchor and target bounds and a vertical nudge from the arrow
 * direction. It ends by requesting a new layout of the content view.
 */
package o

import android.graphics.RectF
import android.view.ViewTreeObserver

/**
 * A global layout listener for popup window that handles popup positioning.
 *
 * This class re-registers the popup's layout listeners and adjusts the arrow view's
 * position based on available space and the anchor and target view bounds.
 */
class PopupLayoutListener internal constructor(private val animator: ArrowPopup) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Only the listener placed in the array reaches the handler; dispatch ignores the three
     * numeric arguments.
     */
    override fun onGlobalLayout() {
        dispatch(arrayOf<Any?>(this), 554284001, -554284001, System.identityHashCode(this))
    }

    companion object {
        // Flow counters; their parity selects which of the branches below runs.
        private var flowState = 1
        /**
         * Both counters live in the companion, so every instance shares them and their values
         * carry over between calls; each update keeps them in 0..127 through % 128.
         */
        private var flowCheck = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, seed: Int): Any? = handleLayout(args)

        /**
         * Expects args[0] to be a PopupLayoutListener, and the cast throws ClassCastException
         * otherwise. Whenever it completes, it returns null.
         */
        private fun handleLayout(args: Array<Any?>): Any? {
            val listener = args[0] as PopupLayoutListener
            flowCheck = (flowState + 51) % 128
            val popupWindow = ArrowPopup.findPopupWindow(listener.animator)
            if (popupWindow == null) {
                val nullStep = flowState + 107
                flowCheck = nullStep % 128
                if (nullStep % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }
            // A hidden popup is left as it is: no listeners are swapped and no layout is
            // requested.
            if (ArrowPopup.isPopupHidden(listener.animator)) {
                flowCheck = (flowState + 47) % 128
                return null
            }

            val contentView = popupWindow.contentView
            flowCheck = (flowState + 9) % 128
            ViewPositioning.removeGlobalLayoutListener(contentView, listener)
            flowState = (flowCheck + 15) % 128
            val firstObserver = popupWindow.contentView.viewTreeObserver
            val layoutListener = ArrowPopup.createLayoutListener(listener.animator)
            flowCheck = (flowState + 57) % 128
            firstObserver.addOnGlobalLayoutListener(layoutListener)
            val secondObserver = popupWindow.contentView.viewTreeObserver
            val owner = listener.animator
            val registerStep = flowState + 61
            flowCheck = registerStep % 128
            if (registerStep % 2 != 0) {
                secondObserver.addOnGlobalLayoutListener(ArrowPopup.createSecondLayoutListener(owner))
                ArrowPopup.shouldAdjustPosition(listener.animator)
                throw NullPointerException()
            }
            secondObserver.addOnGlobalLayoutListener(ArrowPopup.createSecondLayoutListener(owner))

            // Arrow placement runs only when ArrowPopup asks for it; otherwise only the listener
            // swap and the final layout request happen.
            if (ArrowPopup.shouldAdjustPosition(listener.animator)) {
                flowState = (flowCheck + 61) % 128
                // The !! operators throw NullPointerException if ArrowPopup returns no anchor,
                // target or arrow view.
                val anchorArgs = arrayOf<Any?>(ArrowPopup.getAnchorView(listener.animator)!!)
                flowState = (flowCheck + 43) % 128
                val anchorRect = ViewPositioning.viewBounds(anchorArgs, -241235272, 241235272,
                        System.currentTimeMillis().toInt()) as RectF
                val targetView = ArrowPopup.getTargetView(listener.animator)
                val targetStep = flowState + 113
                flowCheck = targetStep % 128
                if (targetStep % 2 != 0) {
                    ViewPositioning.viewBounds(arrayOf<Any?>(targetView!!), -241235272, 241235272,
                            System.currentTimeMillis().toInt()) as RectF
                    ArrowPopup.getTargetView(listener.animator)
                    throw NullPointerException()
                }
                val targetRect = ViewPositioning.viewBounds(arrayOf<Any?>(targetView!!), -241235272, 241235272,
                        System.currentTimeMillis().toInt()) as RectF
                val paddedView = ArrowPopup.getTargetView(listener.animator)
                flowCheck = (flowState + 109) % 128
                // Depending on the parity of offsetStep, arrowX starts as the target's left
                // padding divided by or plus toPixels(15.0f). It is both the fallback position and
                // the margin used in the clamp below.
                val paddingLeft = paddedView!!.paddingLeft.toFloat()
                val offsetStep = flowState + 51
                flowCheck = offsetStep % 128
                var arrowX = if (offsetStep % 2 != 0) {
                    paddingLeft / ViewPositioning.toPixels(15.0f)
                } else {
                    paddingLeft + ViewPositioning.toPixels(15.0f)
                }
                // Horizontal room inside the target once the arrow view's width is taken out, e.g.
                // 300 - 20 = 280.
                val available = targetRect.width() - ArrowPopup.getArrowView(listener.animator)!!.width
                val centerStep = flowCheck + 51
                flowState = centerStep % 128
                // The odd branch gives half the space left after the arrow, shifted by the gap between
                // the target and anchor centers. For example, width 300, arrow 20, centers 150 and
                // 100 give 140 - 50 = 90.
                val centeredX = if (centerStep % 2 == 0) {
                    available % (targetRect.centerX() * anchorRect.centerX())
                } else {
                    available / 2 - (targetRect.centerX() - anchorRect.centerX())
                }
                // The centered value is used only if it lies past arrowX. If arrow width plus
                // centeredX plus arrowX would overrun the target width, arrowX is clamped instead.
                // For example, width 300, arrow 20, arrowX 25 and centeredX 270 give 315 > 300, so
                // arrowX becomes 300 - 20 - 25 = 255.
                if (centeredX > arrowX) {
                    val widthView = ArrowPopup.getArrowView(listener.animator)!!
                    flowCheck = (flowState + 19) % 128
                    if (widthView.width + centeredX + arrowX > targetRect.width()) {
                        flowCheck = (flowState + 81) % 128
                        val targetWidth = targetRect.width()
                        val clampView = ArrowPopup.getArrowView(listener.animator)
                        flowState = (flowCheck + 35) % 128
                        arrowX = targetWidth - clampView!!.width - arrowX
                        flowState = (flowCheck + 51) % 128
                    } else {
                        flowState = (flowCheck + 37) % 128
                        arrowX = centeredX
                    }
                }

                val topView = ArrowPopup.getArrowView(listener.animator)!!
                flowCheck = (flowState + 47) % 128
                // Read before the arrow is moved, so the vertical offset is applied to its current
                // top.
                val arrowViewY = topView.top.toFloat()
                val arrowDirection = ArrowPopup.getArrowDirection(listener.animator)
                val previousCheck = flowCheck
                val directionStep = (previousCheck + 13) % 128
                flowState = directionStep
                val yOffset: Int
                // Direction 3 gives an offset of -1, and every other direction gives +1.
                if (arrowDirection == 3) {
                    val upStep = (previousCheck + 123) % 128
                    flowState = upStep
                    flowCheck = (upStep + 67) % 128
                    yOffset = -1
                } else {
                    flowCheck = (directionStep + 107) % 128
                    yOffset = 1
                }
                val arrowYOffset = yOffset.toFloat()

                val positionedView = ArrowPopup.getArrowView(listener.animator)
                flowState = (flowCheck + 45) % 128
                val arrowView = positionedView!!
                val placeStep = flowCheck + 55
                flowState = placeStep % 128
                if (placeStep % 2 == 0) {
                    ViewPositioning.setArrowX(arrowView, arrowX.toInt())
                    throw NullPointerException()
                }
                // The float x is truncated toward zero by toInt, so 90.7 becomes 90.
                ViewPositioning.setArrowX(arrowView, arrowX.toInt())
                val moveStep = flowCheck + 105
                flowState = moveStep % 128
                val movedView = ArrowPopup.getArrowView(listener.animator)!!
                if (moveStep % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                // The new y is the earlier top plus the offset, e.g. top 40 with direction 3 gives
                // 39.
                ViewPositioning.setArrowY(movedView, (arrowViewY + arrowYOffset).toInt())
                flowCheck = (flowState + 51) % 128
            }

            // Reached on every path past the hidden check, whether or not the arrow was moved.
            popupWindow.contentView.requestLayout()
            flowCheck = (flowState + 27) % 128
            return null
        }
    }
}
