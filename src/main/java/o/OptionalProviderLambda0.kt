/*
 * Supplies, as a NestfgetmLock, the default ViewModel creation extras of the activity that hosts a
 * fragment. Both invoke and creationExtras send the instance and fixed keys to the companion
 * dispatch. Dispatch picks loadCreationExtras, which reads the fragment's activity, or
 * forwardCreationExtras, which calls dispatch again with the creationExtras keys. Each handler
 * updates both companion counters, state and lastState, which are shared by every instance.
 */
package o

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity,
 * so this lambda must only run after attachment.
 */
class OptionalProviderLambda0(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    private val provider: Function0<*>? = null

    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), 1715427355, -1715427354, System.identityHashCode(this))

    private fun creationExtras(): NestfgetmLock? =
        dispatch(arrayOf<Any?>(this), -437645774, 437645774, System.identityHashCode(this)) as NestfgetmLock?

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        // Picks the handler from an opaque expression over the three keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            val notY = y.inv()
            val notZ = z.inv()
            // The arithmetic wraps in 32 bits; a result other than 1 selects loadCreationExtras,
            // and exactly 1 selects forwardCreationExtras.
            return if (x * 934 + y * -932 + ((x.inv() or notZ).inv() or notY) * -933 +
                ((notZ or notY).inv() or (notY or x).inv()) * 933 + (x or y).inv() * 933 != 1
            ) loadCreationExtras(args) else forwardCreationExtras(args)
        }

        private fun forwardCreationExtras(args: Array<Any?>): Any? {
            val lambda = args[0] as OptionalProviderLambda0
            val zero = 2 % 2
            val current = state
            val mixed = current xor 0x6f
            val shifted = ((current and 0x6f) or mixed) shl 1
            val negated = -mixed
            // Here shifted + negated equals state + 0x6f; starting from state 0 this gives 111,
            // which is stored in lastState.
            val next = ((shifted or negated) shl 1) - (shifted xor negated)
            lastState = next % 128
            val extras: NestfgetmLock?
            if (next % 2 == 0) {
                extras = dispatch(arrayOf<Any?>(lambda), -437645774, 437645774,
                    System.identityHashCode(lambda)) as NestfgetmLock?
                val trap = 22 / 0
            } else {
                extras = dispatch(arrayOf<Any?>(lambda), -437645774, 437645774,
                    System.identityHashCode(lambda)) as NestfgetmLock?
            }
            val after = state
            val masked = after and 0x33
            // The left term is (after or 0x33) shl 1 and the right term is after xor 0x33, so
            // next2 is state + 0x33.
            val next2 = (((after xor 0x33) or masked) shl 1) - ((after or 0x33) and masked.inv())
            lastState = next2 % 128
            val parity = next2 % 2
            return extras
        }

        private fun loadCreationExtras(args: Array<Any?>): Any? {
            val lambda = args[0] as OptionalProviderLambda0
            val zero = 2 % 2
            val current = lastState
            val mixed = current xor 0x59
            // The expression (c or m) shl 1 minus (c xor m) is c + m, so next is lastState + 0x59;
            // with lastState 1 it is 90, which is even, so the else branch runs.
            val next = (((current and 0x59) or mixed) shl 1) - mixed
            state = next % 128
            val activity: getCallingPid
            if (next % 2 != 0) {
                val provider = lambda.provider
                activity = lambda.fragment.requireActivity()
                val trap = 0 / 0
            } else {
                val provider = lambda.provider
                activity = lambda.fragment.requireActivity()
            }
            // The extras are read from the activity typed getCallingPid, and they are returned
            // only after the second counter update.
            val extras: NestfgetmLock = activity.defaultViewModelCreationExtras
            val after = state
            val flipped = (after and (0xb).inv()) or (after.inv() and 0xb)
            val carry = -(-((after and 0xb) shl 1))
            // flipped is after xor 0xb and carry is (after and 0xb) shl 1, so next2 is state +
            // 0xb; continuing the example, 90 + 11 = 101, which is odd, so the extras are
            // returned.
            val next2 = ((flipped or carry) shl 1) - (carry xor flipped)
            lastState = next2 % 128
            if (next2 % 2 == 0) {
                throw NullPointerException()
            }
            return extras
        }
    }
}
