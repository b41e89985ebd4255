/*
 * Forwards each Notifier.Listener notification to SheetContainer.onNotified for the container
 * given at construction. onNotify passes the listener to dispatch, which ignores its keys and goes
 * straight to notifyOwner. notifyOwner advances the shared counters around the call and returns
 * null.
 */
package o

class TerminalPrivacyDisabledListener internal constructor(private val owner: SheetContainer) : Notifier.Listener {

    override fun onNotify() {
        dispatch(arrayOf<Any?>(this), 569012237, -569012237, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            // Unlike the keyed dispatchers in the other files, this one never reads x, y or z.
            return notifyOwner(args)
        }

        private fun notifyOwner(args: Array<Any?>): Any? {
            val listener = args[0] as TerminalPrivacyDisabledListener
            val zero = 2 % 2
            val current = lastState
            val shifted = (current or 0x67) shl 1
            val negated = -(current xor 0x67)
            // The sum is lastState + 0x67; with lastState 1 it is 206 - 102 = 104, which is even,
            // so onNotified runs once below.
            val next = (shifted xor negated) + ((negated and shifted) shl 1)
            state = next % 128
            if (next % 2 != 0) {
                SheetContainer.onNotified(listener.owner)
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            SheetContainer.onNotified(listener.owner)
            val after = state
            val masked = after and 0x53
            // This reduces to state + 0x53; continuing the example, 104 + 83 = 187, which is odd,
            // so null is returned.
            val next2 = (((after xor 0x53) or masked) shl 1) - ((after or 0x53) and masked.inv())
            lastState = next2 % 128
            if (next2 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
