/*
 * Finishes showing a popup after its first layout pass. Once the controller's window exists and is
 * not dismissed, the listener unregisters itself from the window's content view, tells the
 * controller through onLaidOut that layout is done and makes the controller's reveal view visible.
 * As in the sibling listeners, onGlobalLayout forwards to the companion's static dispatch, which
 * ignores its integer arguments and works on the listener wrapped in the argument array.
 */
package popup

import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

class TerminalPrivacyListener internal constructor(
    private val controller: PopupController
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    dispatch(arrayOf<Any?>(this), -1608757, 1608757, System.identityHashCode(this))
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
      // A non-listener at index 0 fails this cast with a ClassCastException.
      val listener = args[0] as TerminalPrivacyListener
      val seed = paritySeed
      val i1 = (seed xor 0x3c) + ((seed and 0x3c) shl 1)
      val i2 = i1.inv() + (i1 shl 1)
      parityState = i2 % 128
      val window: PopupWindow? = PopupController.getPopupWindow(listener.controller)
      // A missing window or a dismissed controller leaves the listener registered and the reveal
      // view untouched.
      if (window != null) {
        val seed1 = paritySeed
        val i4 = seed1 and 0x31
        val i5 = ((seed1 xor 0x31) or i4) shl 1
        val i6 = -((seed1 or 0x31) and i4.inv())
        val i7 = ((i5 or i6) shl 1) - (i6 xor i5)
        parityState = i7 % 128
        if (!PopupController.isDismissed(listener.controller)) {
          val seed2 = paritySeed
          val i9 = seed2 or 0x67
          val i10 = i9 shl 1
          val i11 = -((seed2 and 0x67).inv() and i9)
          val i12 = (i10 xor i11) + ((i11 and i10) shl 1)
          parityState = i12 % 128
          val contentView: View = window.contentView
          val i14 = paritySeed + 47
          parityState = i14 % 128
          if (i14 % 2 != 0) {
            ViewUtils.removeLayoutListener(contentView, listener)
            PopupController.getTarget(listener.controller)
            throw NullPointerException()
          }
          // Removing the listener first makes this a one-shot callback, so later layout passes do
          // not call onLaidOut or change visibility again.
          ViewUtils.removeLayoutListener(contentView, listener)
          if (PopupController.getTarget(listener.controller) != null) {
            val seed3 = paritySeed
            val i15 = (seed3 or 0x67) shl 1
            val i16 = -(seed3 xor 0x67)
            val i17 = (i15 xor i16) + ((i16 and i15) shl 1)
            parityState = i17 % 128
            PopupController.getTarget(listener.controller)!!
            val state = parityState
            val i19 = ((state and 0x39.inv()) or (state.inv() and 0x39)) -
                (-(-((state and 0x39) shl 1))).inv() - 1
            val i20 = i19 % 128
            paritySeed = i20
            val i22 = ((i20 xor 0xb) or (i20 and 0xb)) shl 1
            val i23 = -((i20.inv() and 0xb) or (i20 and 0xb.inv()))
            val i24 = ((i22 or i23) shl 1) - (i23 xor i22)
            parityState = i24 % 128
          }
          // onLaidOut is called before the reveal view is shown, so the controller sees the
          // completed layout while the content keeps its earlier visibility.
          PopupController.onLaidOut(listener.controller)
          val view: View? = PopupController.getRevealView(listener.controller)
          val state1 = parityState
          val i15 = (state1 or 0x49) shl 1
          val i16 = -(state1 xor 0x49)
          val i17 = (i15 and i16) + (i16 or i15)
          paritySeed = i17 % 128
          // The reveal view must be non-null at this point; the assertion throws a
          // NullPointerException otherwise.
          view!!.visibility = View.VISIBLE
          val i19 = parityState + 39
          paritySeed = i19 % 128
        }
      }
      val endSeed = paritySeed
      val i4 = (endSeed and 0x53) + (endSeed or 0x53)
      parityState = i4 % 128
      if (i4 % 2 != 0) {
        throw ArithmeticException("/ by zero")
      }
      return null
    }
  }
}
