/*
 * Returns the fragment captured at construction. Both invoke and resolveFragment send the instance
 * to the companion dispatch. Dispatch picks capturedFragment, which returns the field, or
 * forwardFragment, which calls dispatch again with the resolveFragment keys and returns that
 * result. Each handler advances the shared counters state and lastState.
 */
package o

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class OptionalProviderLambda2(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), -1460175393, 1460175393, System.identityHashCode(this))

    private fun resolveFragment(): Fragment? =
        dispatch(arrayOf<Any?>(this), 152979272, -152979271, System.identityHashCode(this)) as Fragment?

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        // Picks the handler from an opaque expression over the three keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            val notX = x.inv()
            val notZ = z.inv()
            val notY = y.inv()
            val xOrNotZ = x or notZ
            // A result other than 1 selects forwardFragment, and exactly 1 selects
            // capturedFragment.
            return if (x * 905 + y * -903 + ((notX or z).inv() or (notZ or y).inv()) * -1808 +
                ((xOrNotZ or y).inv() or (notX or notY or z).inv()) * 904 +
                (xOrNotZ.inv() or ((y or notX).inv() or (z or notY).inv())) * 904 != 1
            ) forwardFragment(args) else capturedFragment(args)
        }

        private fun forwardFragment(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val lambda = args[0] as OptionalProviderLambda2
            forwarded[0] = lambda
            val zero = 2 % 2
            // With lastState 1, next is 52, and state becomes 52.
            val next = lastState + 51
            state = next % 128
            val parity = next % 2
            val fragment = dispatch(forwarded, 152979272, -152979271,
                System.identityHashCode(lambda)) as Fragment?
            val current = lastState
            // The sum (a xor b) + ((a and b) shl 1) equals a + b, so next2 is lastState + 0x4f.
            val next2 = (current xor 0x4f) + ((current and 0x4f) shl 1)
            state = next2 % 128
            val parity2 = next2 % 2
            return fragment
        }

        private fun capturedFragment(args: Array<Any?>): Any? {
            val lambda = args[0] as OptionalProviderLambda2
            val zero = 2 % 2
            val next = state + 113
            val reduced = next % 128
            // The reduced value is stored in lastState and is also the input to the second update.
            lastState = reduced
            val parity = next % 2
            val fragment = lambda.fragment
            val masked = reduced and 0x15
            val mixed = (reduced xor 0x15) or masked
            // masked + mixed equals (r and 0x15) + (r or 0x15), which is r + 0x15; starting from
            // state 0, reduced is 113 and next2 is 134, so state becomes 6.
            val next2 = (masked xor mixed) + ((masked and mixed) shl 1)
            state = next2 % 128
            val parity2 = next2 % 2
            return fragment
        }
    }
}
