/*
 * Receives BottomSheetBehavior callbacks and passes sheet state changes to
 * SheetContainer.onSheetStateChanged for the container given at construction. onStateChanged and
 * onSlide each pack the callback, the view and their value into an array. They pass that array
 * with keys to the companion dispatch, which chooses handleStateChanged or handleSlide through a
 * bitwise expression. Both handlers advance the companion counters state and lastState, which are
 * shared by every instance.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TranslationAppearAnimatorCallback internal constructor(private val key: SheetContainer) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, newState: Int) {
        // newState is passed both in args[2] and as z, so the sheet state is also part of the
        // dispatch expression.
        dispatch(arrayOf<Any?>(this, view, newState), -1439642214, 1439642214, newState)
    }

    override fun onSlide(view: View, slideOffset: Float) {
        dispatch(arrayOf<Any?>(this, view, slideOffset), 423856955, -423856954, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        // Picks the handler from an opaque expression over the three keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            val notX = x.inv()
            val notY = y.inv()
            val bothSet = (notX or notY).inv()
            // A result other than 1 selects handleStateChanged, and exactly 1 selects handleSlide.
            return if (x * -445 + y * -445 + ((z.inv() or notY).inv() or bothSet) * 446 +
                ((x or notY or z).inv() or (y or notX).inv()) * 446 + bothSet * 446 != 1
            ) handleStateChanged(args) else handleSlide(args)
        }

        private fun handleStateChanged(args: Array<Any?>): Any? {
            val callback = args[0] as TranslationAppearAnimatorCallback
            val view = args[1] as View
            // newState arrives boxed and is unboxed through Number.
            val newState = (args[2] as Number).toInt()
            val zero = 2 % 2
            val current = lastState
            // The xor plus the shifted and is lastState + 0x47; with lastState 1, next is 72.
            val next = (current xor 0x47) + ((current and 0x47) shl 1)
            state = next % 128
            val parity = next % 2
            val key = callback.key
            val after = state
            val masked = after and 0x1f
            val mixed = (after xor 0x1f) or masked
            // masked + mixed equals state + 0x1f; continuing the example, 72 + 31 = 103, which is
            // odd.
            val next2 = (masked xor mixed) + ((mixed and masked) shl 1)
            lastState = next2 % 128
            val parity2 = next2 % 2
            // The container receives newState only after both counter updates have run.
            SheetContainer.onSheetStateChanged(key, newState)
            if (parity2 == 0) {
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            // Continuing the example, 103 + 95 = 198, which is even, so null is returned.
            val next3 = lastState + 95
            state = next3 % 128
            if (next3 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun handleSlide(args: Array<Any?>): Any? {
            val callback = args[0] as TranslationAppearAnimatorCallback
            val view = args[1] as View
            (args[2] as Number).toFloat()
            val zero = 2 % 2
            // Starting from state 0, next is 67, which is odd, so execution continues.
            val next = state + 67
            lastState = next % 128
            val parity = next % 2
            if (parity == 0) {
                throw NullPointerException()
            }
            val current = state
            val mixed = current xor 0x2b
            val carry = -(-((current and 0x2b) shl 1))
            // The sum (m and c) + (c or m) equals m + c, which is state + 0x2b.
            val next2 = (mixed and carry) + (carry or mixed)
            lastState = next2 % 128
            if (next2 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
