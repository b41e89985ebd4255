/*
 * Makes the InputHelper re-apply its own current value after every edit, while the before-edit and
 * during-edit callbacks only advance two static counters that all watchers share. Each TextWatcher
 * callback packs itself and its arguments into an array and calls the static dispatch with a
 * selector pair. dispatch adds the first two selectors and sends the array to the matching private
 * handler, which unpacks it by position.
 */
package app

import android.text.Editable
import android.text.TextWatcher

// Refreshes the helper after each edit.
class HelperTextWatcher internal constructor(private val inputHelper: InputHelper) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Selectors 1126479085 and -1126479085 sum to 0, which dispatch sends to
        // handleOnTextChanged; the array order is watcher, text, start, before, count.
        dispatch(arrayOf<Any?>(this, s, start, before, count), 1126479085, -1126479085, start)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // These selectors sum to 1, which selects handleBeforeTextChanged.
        dispatch(arrayOf<Any?>(this, s, start, count, after), -1076182098, 1076182099, start)
    }

    override fun afterTextChanged(editable: Editable?) {
        // These selectors sum to 2, which selects handleAfterTextChanged; the identity hash passed
        // last has no effect on the choice.
        dispatch(arrayOf<Any?>(this, editable), -675492707, 675492709, System.identityHashCode(this))
    }

    companion object {
        /**
         * Both counters are static, so every watcher instance reads and rewrites the same values,
         * and each write is reduced with % 128.
         */
        private var counter = 0
        private var stateIndex = 1

        // Routes to a handler chosen from the three selector arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i1.inv()
            val i5 = i3 or i4
            val i6 = i2.inv()
            // Checked bit by bit, the weighted terms add up to i + i1 in wrapping Int arithmetic,
            // so i7 is the sum of the first two selectors and i2 never changes the choice.
            val i7 = i * -167 + i1 * -167 + (i5.inv() or (i4 or i6).inv()) * 168 + (i5 or i2).inv() * 168 +
                ((i or i4 or i2).inv() or ((i1 or i3).inv() or (i3 or i6).inv())) * 168
            // A sum of 1 goes to the before-change handler, 2 goes to the after-change handler,
            // and any other value, such as 0, goes to the on-change handler.
            return if (i7 != 1) {
                if (i7 != 2) handleOnTextChanged(args) else handleAfterTextChanged(args)
            } else {
                handleBeforeTextChanged(args)
            }
        }

        private fun handleAfterTextChanged(args: Array<Any?>): Any? {
            val watcher = args[0] as HelperTextWatcher
            val editable = args[1] as Editable?
            val i = 2 % 2
            val current = stateIndex
            // This expression equals stateIndex + 0x51, so with stateIndex at 1 the counter
            // becomes 82.
            val i1 = ((current or 0x51) shl 1) - (current xor 0x51)
            counter = i1 % 128
            val i2 = i1 % 2
            val helper = watcher.inputHelper
            // The refresh passes the helper's own current value back to update rather than reading
            // the Editable.
            InputHelper.update(helper, InputHelper.currentValue(helper))
            val current1 = stateIndex
            val i3 = current1 and 0x1d
            val i4 = i3 - ((current1 xor 0x1d) or i3).inv() - 1
            counter = i4 % 128
            val i5 = i4 % 2
            return null
        }

        private fun handleBeforeTextChanged(args: Array<Any?>): Any? {
            val watcher = args[0] as HelperTextWatcher
            val sequence = args[1] as CharSequence
            (args[2] as Number).toInt()
            (args[3] as Number).toInt()
            (args[4] as Number).toInt()
            val i = 2 % 2
            val current = stateIndex
            val i1 = (((current xor 0xf) or (current and 0xf)) shl 1) -
                ((current.inv() and 0xf) or (current and (0xf).inv()))
            counter = i1 % 128
            val i2 = i1 % 2
            val current1 = counter
            val i3 = (current1 and 0x31) + (current1 or 0x31)
            stateIndex = i3 % 128
            if (i3 % 2 == 0) {
                val i4 = 80 / 0
            }
            return null
        }

        private fun handleOnTextChanged(args: Array<Any?>): Any? {
            val watcher = args[0] as HelperTextWatcher
            val sequence = args[1] as CharSequence
            (args[2] as Number).toInt()
            (args[3] as Number).toInt()
            (args[4] as Number).toInt()
            val i = 2 % 2
            val current = counter
            val i1 = (((current xor 0x59) or (current and 0x59)) shl 1) -
                ((current.inv() and 0x59) or (current and (0x59).inv()))
            stateIndex = i1 % 128
            val i2 = i1 % 2
            val current1 = counter
            val i3 = current1 and 0x57
            val i4 = ((current1 or 0x57) and i3.inv()) + (i3 shl 1)
            stateIndex = i4 % 128
            if (i4 % 2 == 0) {
                val nothing: Any? = null
                nothing!!.hashCode()
                throw NullPointerException()
            }
            return null
        }
    }
}
