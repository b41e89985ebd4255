/*
 * Wraps a getCallingPid and, when invoked, returns its defaultViewModelCreationExtras through a
 * static dispatch keyed on two ints and the instance's identity hash. One path reads the property
 * directly. The other path re-enters dispatch with the extras() key. Both paths advance two
 * companion counters shared by all instances, and the forwarding path can throw depending on their
 * parity.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ExtrasProducer(private val pid: getCallingPid) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        private var counter1: Int = 1
        private var counter2: Int = 0

        // Picks the direct or the forwarding path from the mixed arithmetic of the keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any? {
            val notSelector = selector.inv()
            val outside = (notSelector or hash).inv()
            val notOffset = offset.inv()
            val notHash = hash.inv()
            return if (selector * 141 + offset * -139 + ((notSelector or offset).inv() or outside) * -280 +
                (outside or (notOffset or hash).inv()) * 140 +
                ((selector or (notHash or notOffset)).inv() or ((offset or (notSelector or notHash)).inv() or
                    (notSelector or notOffset or hash).inv())) * 140 != 1
            ) {
                extrasFromPid(args)
            } else {
                extrasViaDispatch(args)
            }
        }

        /**
         * The shift-and-subtract and xor-plus-carry forms reduce to plain addition. First counter1
         * becomes (counter2 + 91) % 128, then counter1 becomes (counter2 + 47) % 128, and finally
         * counter2 becomes (counter1 + 117) % 128. Starting from counter2 0, this gives counter1
         * 47 and counter2 36. There is no parity check on this path.
         */
        private fun extrasFromPid(args: Array<Any?>): Any? {
            val target = args[0] as ExtrasProducer
            val before = counter2
            val next = ((before or 0x5b) shl 1) - (before xor 0x5b)
            counter1 = next % 128
            val producer = target.extrasProducer
            val extras = target.pid.defaultViewModelCreationExtras
            val current = counter2
            val sum = (((current xor 0x2f) or (current and 0x2f)) shl 1) -
                ((current.inv() and 0x2f) or (current and 0x2f.inv()))
            val reduced = sum % 128
            counter1 = reduced
            val last = (reduced xor 0x75) + ((reduced and 0x75) shl 1)
            counter2 = last % 128
            return extras
        }

        /**
         * Sets counter1 to counter2 + 3. If that value is even, the nested result is fetched and
         * ArithmeticException is thrown. counter2 is read again after the nested dispatch, which
         * may have changed it, and an even counter2 + 61 throws NullPointerException.
         */
        private fun extrasViaDispatch(args: Array<Any?>): Any? {
            val target = args[0] as ExtrasProducer
            val next = counter2 + 3
            counter1 = next % 128
            val extras: NestfgetmLock?
            if (next % 2 == 0) {
                extras = dispatch(arrayOf<Any?>(target), 196415896, -196415896,
                    System.identityHashCode(target)) as NestfgetmLock?
                throw ArithmeticException("/ by zero")
            } else {
                extras = dispatch(arrayOf<Any?>(target), 196415896, -196415896,
                    System.identityHashCode(target)) as NestfgetmLock?
            }
            val after = counter2 + 61
            counter1 = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return extras
        }
    }

    private var extrasProducer: Function0<*>? = null

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -1087803144, 1087803145, System.identityHashCode(this))
    }

    private fun extras(): NestfgetmLock? {
        return dispatch(arrayOf<Any?>(this), 196415896, -196415896, System.identityHashCode(this)) as NestfgetmLock?
    }
}
