/*
 * Sizes and then places a popup window once its views have been laid out. On each layout pass it
 * reads the window and the dismissed flag from PopupController. When a positive maximum width is
 * set and the body view is wider, it hands the body view and that width to ViewUtils.dispatch,
 * resizes the window and stays registered for another pass. Otherwise it removes itself, registers
 * the listener that PopupController.dispatch returns, moves the window to the controller's
 * position at its current size and reports this through onPositioned.
 */
package popup

import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

class ScheduleImplListener internal constructor(
    private val controller: PopupController
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    dispatch(arrayOf<Any?>(this), -166686132, 166686132, System.identityHashCode(this))
  }

  companion object {
    // Parity counters that steer the guarded branches below.
    private var paritySeed = 1
    private var parityState = 0

    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
      return handleLayout(args)
    }

    private fun handleLayout(args: Array<Any?>): Any? {
      // args[0] must be a ScheduleImplListener; the other dispatch arguments are never read.
      val listener = args[0] as ScheduleImplListener
      val seed = paritySeed
      val i1 = seed and 7
      val i2 = -(-(seed or 7))
      val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
      parityState = i3 % 128
      if (i3 % 2 != 0) {
        PopupController.getPopupWindow(listener.controller)
        throw NullPointerException()
      }
      val window: PopupWindow? = PopupController.getPopupWindow(listener.controller)
      if (window != null) {
        val seed1 = paritySeed
        val i4 = (seed1 and 0x6b) + (seed1 or 0x6b)
        parityState = i4 % 128
        if (i4 % 2 != 0) {
          PopupController.isDismissed(listener.controller)
          throw NullPointerException()
        }
        if (!PopupController.isDismissed(listener.controller)) {
          // A max width of zero or less means no limit, so the width check is skipped and the
          // window goes straight to positioning.
          if (PopupController.getMaxWidth(listener.controller) > 0.0f) {
            val seed2 = paritySeed
            val i5 = (((seed2 xor 0x79) or (seed2 and 0x79)) shl 1) -
                (-((seed2.inv() and 0x79) or (seed2 and 0x79.inv()))).inv() - 1
            parityState = i5 % 128
            // With a positive max width the body view must exist, since the non-null assertion
            // throws otherwise.
            val bodyView: View = PopupController.getBodyView(listener.controller)!!
            val state = parityState
            val i7 = state and 0x1b
            val i8 = -(-(state or 0x1b))
            val i9 = ((i7 or i8) shl 1) - (i8 xor i7)
            paritySeed = i9 % 128
            val width = bodyView.width.toFloat()
            val maxWidth = PopupController.getMaxWidth(listener.controller)
            val seed3 = paritySeed
            val i11 = seed3 and 0x69
            val i12 = i11 - (-(-((seed3 xor 0x69) or i11))).inv() - 1
            parityState = i12 % 128
            if (i12 % 2 != 0) {
              throw NullPointerException()
            }
            // Example: a max width of 300f with a body 420 pixels wide takes this branch; a body
            // 280 pixels wide falls through to positioning.
            if (width > maxWidth) {
              val limitedView: View = PopupController.getBodyView(listener.controller)!!
              val i13 = paritySeed + 58
              val i14 = i13.inv() + (i13 shl 1)
              parityState = i14 % 128
              val size: Int
              if (i14 % 2 != 0) {
                ViewUtils.dispatch(
                  arrayOf<Any?>(limitedView, PopupController.getMaxWidth(listener.controller)),
                  -1555106879, 1555106880, System.currentTimeMillis().toInt()
                )
                size = 108
              } else {
                ViewUtils.dispatch(
                  arrayOf<Any?>(limitedView, PopupController.getMaxWidth(listener.controller)),
                  -1555106879, 1555106880, System.currentTimeMillis().toInt()
                )
                // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, passed as both width and
                // height to window.update.
                size = -2
              }
              val seed4 = paritySeed
              val i16 = seed4 and 0xf
              val i17 = ((seed4 xor 0xf) or i16) shl 1
              val i18 = -((seed4 or 0xf) and i16.inv())
              val i19 = ((i17 or i18) shl 1) - (i18 xor i17)
              parityState = i19 % 128
              window.update(size, size)
              val i21 = paritySeed + 69
              parityState = i21 % 128
              // Returning here leaves this listener registered, so the next layout pass repeats
              // the check, and positioning only happens once the body is no wider than the max
              // width.
              return null
            }
          }
          val contentView: View = window.contentView
          val seed5 = paritySeed
          val i5 = ((seed5 or 0x13) shl 1) - (seed5 xor 0x13)
          parityState = i5 % 128
          if (i5 % 2 != 0) {
            ViewUtils.removeLayoutListener(contentView, listener)
            window.contentView.viewTreeObserver
            throw NullPointerException()
          }
          // Removal comes before the new listener is added, so the layout requested further down
          // is handled by that listener and not by this one again.
          ViewUtils.removeLayoutListener(contentView, listener)
          val viewTreeObserver: ViewTreeObserver = window.contentView.viewTreeObserver
          val i6 = paritySeed + 21
          parityState = i6 % 128
          // The value PopupController.dispatch returns must be an OnGlobalLayoutListener, or the
          // cast throws.
          viewTreeObserver.addOnGlobalLayoutListener(
            PopupController.dispatch(
              arrayOf<Any?>(listener.controller),
              1383087328, -1383087324, System.currentTimeMillis().toInt()
            ) as ViewTreeObserver.OnGlobalLayoutListener
          )
          val controller = listener.controller
          val seed6 = paritySeed
          val i8 = ((seed6 and 0x33.inv()) or (seed6.inv() and 0x33)) + ((seed6 and 0x33) shl 1)
          parityState = i8 % 128
          val position: PointF = PopupController.getPosition(controller)
          // With clipping enabled, PopupWindow keeps the window inside the screen bounds when it
          // is moved.
          window.isClippingEnabled = true
          val x = position.x
          val seed7 = paritySeed
          val i10 = seed7 xor 0x53
          val i11 = ((seed7 and 0x53) or i10) shl 1
          val i12 = -i10
          val i13 = ((i11 or i12) shl 1) - (i11 xor i12)
          parityState = i13 % 128
          if (i13 % 2 != 0) {
            position.y
            window.width
            window.height
            throw NullPointerException()
          }
          val y = position.y.toInt()
          val popupWidth = window.width
          val popupHeight = window.height
          val state8 = parityState
          val i15 = state8 and 0x59
          val i16 = -(-((state8 xor 0x59) or i15))
          val i17 = (i15 xor i16) + ((i16 and i15) shl 1)
          paritySeed = i17 % 128
          // Both coordinates are truncated toward zero: a position of (12.7, 40.2) moves the
          // window to (12, 40), while the width and height read from the window stay unchanged.
          window.update(x.toInt(), y, popupWidth, popupHeight)
          window.contentView.requestLayout()
          val positionedController = listener.controller
          val seed9 = paritySeed
          val i19 = ((seed9 or 0x7b) shl 1) - (seed9 xor 0x7b)
          parityState = i19 % 128
          val i20 = i19 % 2
          // onPositioned runs after the update and layout request, so the controller is told only
          // once the window has moved.
          PopupController.onPositioned(positionedController)
          if (i20 != 0) {
            throw NullPointerException()
          }
          val state10 = parityState
          val i21 = ((state10 xor 0x17) or (state10 and 0x17)) shl 1
          val i22 = -((state10.inv() and 0x17) or (state10 and 0x17.inv()))
          val i23 = ((i21 or i22) shl 1) - (i22 xor i21)
          paritySeed = i23 % 128
        }
      }
      val endSeed = paritySeed
      val i4 = endSeed and 0x2b
      val i5 = ((endSeed or 0x2b) and i4.inv()) - (-(-(i4 shl 1))).inv() - 1
      parityState = i5 % 128
      return null
    }
  }
}
