/*
 * Wraps a getCallingPid and, when invoked, returns its defaultViewModelCreationExtras through a
 * static dispatch keyed on two ints and the instance's identity hash. Both invoke() and extras()
 * enter dispatch, which runs either a path that reads the property directly or a path that
 * re-enters dispatch with the extras() key. Each path updates companion counters shared by all
 * instances, and the parity of those counters decides whether the path returns or throws.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasProducer(private val pid: getCallingPid) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        /**
         * Both counters are shared across instances and never reset. Each one stays in 0..127
         * because it is always set to a nonnegative sum taken % 128.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1

        // Picks the direct or the forwarding path from the mixed arithmetic of the keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any? {
            val mixed = hash.inv() or selector
            return if (selector * -494 + offset * -494 + (selector or offset).inv() * -495 + mixed * 495 +
                ((selector.inv() or offset.inv()).inv() or mixed.inv()) * 495 != 1
            ) {
                extrasViaDispatch(args)
            } else {
                extrasFromPid(args)
            }
        }

        /**
         * The cast requires args[0] to be a CreationExtrasProducer. The bit expressions reduce to
         * counterB = (counterA + 1) % 128 and later counterA = (counterB + 3) % 128. Starting from
         * counterA 0, next is 1, which is odd, so the property is returned and counterA ends at 4.
         * An even next throws ArithmeticException after the read.
         */
        private fun extrasFromPid(args: Array<Any?>): Any? {
            val target = args[0] as CreationExtrasProducer
            val before = counterA
            val low = (before and 1.inv()) or (before.inv() and 1)
            val carry = (before and 1) shl 1
            val next = (low xor carry) + ((carry and low) shl 1)
            counterB = next % 128
            val extras: NestfgetmLock
            if (next % 2 == 0) {
                val producer = target.extrasProducer
                extras = target.pid.defaultViewModelCreationExtras
                throw ArithmeticException("/ by zero")
            } else {
                val producer = target.extrasProducer
                extras = target.pid.defaultViewModelCreationExtras
            }
            val current = counterB
            val low2 = (current and 3.inv()) or (current.inv() and 3)
            val carry2 = -(-((current and 3) shl 1))
            val sum = (low2 xor carry2) + ((carry2 and low2) shl 1)
            counterA = sum % 128
            return extras
        }

        /**
         * Sets counterA to (counterB + 9) % 128, then re-enters dispatch with a fresh one-element
         * array and the extras() key. Afterwards counterB + 25 is stored in counterA, and an odd
         * sum throws ArithmeticException in place of the nested result.
         */
        private fun extrasViaDispatch(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val target = args[0] as CreationExtrasProducer
            forwarded[0] = target
            val current = counterB
            val both = current and 9
            val shifted = ((current xor 9) or both) shl 1
            val negated = -((current or 9) and both.inv())
            val sum = (shifted xor negated) + ((negated and shifted) shl 1)
            counterA = sum % 128
            val extras = dispatch(forwarded, 1040183955, -1040183954, System.identityHashCode(target)) as NestfgetmLock?
            val next = counterB + 25
            counterA = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return extras
        }
    }

    private var extrasProducer: Function0<*>? = null

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -2053316269, 2053316269, System.identityHashCode(this))
    }

    private fun extras(): NestfgetmLock? {
        return dispatch(arrayOf<Any?>(this), 1040183955, -1040183954, System.identityHashCode(this)) as NestfgetmLock?
    }
}
