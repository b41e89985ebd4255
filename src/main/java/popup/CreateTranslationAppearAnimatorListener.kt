/*
 * Acts as a one-shot global-layout callback for a popup. When a layout pass finishes, it looks up
 * the controller's popup window. If there is one and the controller is not dismissed, it
 * unregisters itself from the window's content view and asks that view for another layout. The
 * instance method only forwards to the companion's static dispatch, which ignores its integer
 * arguments and passes the wrapped listener to handleLayout. The companion counters are shared by
 * every instance.
 */
package popup

import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

class CreateTranslationAppearAnimatorListener internal constructor(
    private val controller: PopupController
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    dispatch(arrayOf<Any?>(this), -583309697, 583309697, System.identityHashCode(this))
  }

  companion object {
    // Parity counters that steer the guarded branches below.
    private var parityState = 0
    private var paritySeed = 1

    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
      return handleLayout(args)
    }

    private fun handleLayout(args: Array<Any?>): Any? {
      // The argument array must hold this listener type at index 0; anything else fails the cast
      // with a ClassCastException.
      val listener = args[0] as CreateTranslationAppearAnimatorListener
      val seed = paritySeed
      val i1 = ((seed or 0x45) shl 1) - (seed xor 0x45)
      parityState = i1 % 128
      val window: PopupWindow? = PopupController.getPopupWindow(listener.controller)
      if (window != null) {
        val seed1 = paritySeed
        val i3 = -2 - (((seed1 or 0x5c) shl 1) - (seed1 xor 0x5c)).inv()
        parityState = i3 % 128
        if (i3 % 2 != 0) {
          PopupController.isDismissed(listener.controller)
          throw NullPointerException()
        }
        if (!PopupController.isDismissed(listener.controller)) {
          val contentView: View = window.contentView
          val state = parityState
          val i4 = (state xor 0x17) + ((state and 0x17) shl 1)
          paritySeed = i4 % 128
          // Unregistering before requestLayout keeps the layout pass that the request causes from
          // running this callback again.
          ViewUtils.removeLayoutListener(contentView, listener)
          val state1 = parityState
          val i6 = ((state1 xor 0x4d) or (state1 and 0x4d)) shl 1
          val i7 = -((state1.inv() and 0x4d) or (state1 and 0x4d.inv()))
          val i8 = ((i6 or i7) shl 1) - (i7 xor i6)
          paritySeed = i8 % 128
          if (i8 % 2 == 0) {
            window.contentView.requestLayout()
            throw NullPointerException()
          }
          window.contentView.requestLayout()
        }
      }
      val endState = parityState
      val i3 = (endState and 0x4b) - (endState or 0x4b).inv() - 1
      paritySeed = i3 % 128
      if (i3 % 2 == 0) {
        throw NullPointerException()
      }
      return null
    }
  }
}
