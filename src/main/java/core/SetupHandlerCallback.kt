/*
 * Listens for a dialog's action and cancel events on behalf of a JalbeBexHandler. Both events go
 * through dispatch with their own fixed key pair plus this listener's identity hash, and the
 * bitwise expression in dispatch picks runFirst or runSecond. runFirst calls
 * JalbeBexHandler.handleCallback with the stored handler, and runSecond only updates a counter.
 * lastState and stateB sit in the companion, so every listener instance reads and writes the same
 * two counters.
 */
package core

class SetupHandlerCallback internal constructor(private val handler: JalbeBexHandler) :
    DialogFactory.ActionListener {

    override fun onAction() {
        // The key pairs differ between onAction and onCancel, so dispatch can route the two events
        // differently.
        dispatch(arrayOf<Any?>(this), -1387009152, 1387009152, System.identityHashCode(this))
    }

    override fun onCancel() {
        dispatch(arrayOf<Any?>(this), 852320928, -852320927, System.identityHashCode(this))
    }

    companion object {
        private var lastState = 0
        private var stateB = 1

        /** Picks runFirst or runSecond from a bitwise expression of the keys. */
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = (i3 or i1).inv()
            val i5 = i1.inv()
            val i6 = i2.inv()
            // Any result other than 1 selects runFirst; exactly 1 selects runSecond.
            return if (i * 615 + i1 * -613 + (i2 or i4 or (i5 or i).inv()) * 614 +
                (i4 or (i3 or i6).inv() or (i6 or i1).inv()) * -1228 +
                ((i or i6 or i1).inv() or (i3 or i5 or i6).inv()) * 614 != 1
            ) runFirst(os) else runSecond(os)
        }

        private fun runFirst(os: Array<Any?>): Any? {
            val callback = os[0] as SetupHandlerCallback
            val i = 2 % 2
            val state = stateB
            // These bitwise steps add 15 to stateB: with stateB 1, (1 or 15) shl 1 is 30, the
            // negated xor is -14, and the sum is 16, stored as lastState.
            val i1 = state and 0xf
            val i2 = ((state xor 0xf) or i1) shl 1
            val i3 = -((state or 0xf) and i1.inv())
            val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
            lastState = i4 % 128
            if (i4 % 2 != 0) {
                JalbeBexHandler.handleCallback(callback.handler)
                throw NullPointerException()
            }
            JalbeBexHandler.handleCallback(callback.handler)
            val state1 = stateB
            val i5 = state1 and 0x35
            // i6 equals stateB + 0x35, e.g. 1 + 53 = 54, and lastState takes that value modulo
            // 128.
            val i6 = i5 - (-(-((state1 xor 0x35) or i5))).inv() - 1
            lastState = i6 % 128
            if (i6 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun runSecond(os: Array<Any?>): Any? {
            val callback = os[0] as SetupHandlerCallback
            val i = 2 % 2
            val state = lastState
            // The first part is state xor 0x11, and adding the shifted and part makes i1 equal
            // state + 17, so lastState 16 gives stateB 33.
            val i1 = ((state and 0x11.inv()) or (state.inv() and 0x11)) + ((state and 0x11) shl 1)
            stateB = i1 % 128
            val i2 = i1 % 2
            return null
        }
    }
}
