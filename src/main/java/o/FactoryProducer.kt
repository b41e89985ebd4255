/*
 * Wraps a getCallingPid and, when invoked, returns its defaultViewModelProviderFactory as a
 * getBoundFields.Ed25519KeyFormat through a static dispatch keyed on two ints and the instance's
 * identity hash. The direct path reads the property. The forwarding path re-enters dispatch with
 * the factory() key. Each path rewrites two companion counters shared by all instances, and an odd
 * result throws NullPointerException.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FactoryProducer(private val pid: getCallingPid) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        private var counter1: Int = 1
        private var counter2: Int = 0

        // Picks the direct or the forwarding path from the mixed arithmetic of the keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any? {
            val common = (selector.inv() or offset.inv()).inv()
            val either = selector or offset
            return if (selector * -755 + offset * -755 + common * 1512 + ((either or hash).inv() or common) * -756 +
                (either or hash.inv()) * 756 != 1
            ) {
                formatFromPid(args)
            } else {
                formatViaDispatch(args)
            }
        }

        /**
         * The expression that subtracts inv() and then 1 reduces to addition, so counter1 becomes
         * (counter2 + 73) % 128. The nested dispatch with the factory() key then supplies the
         * result. Finally counter2 becomes (counter1 + 49) % 128, and an odd value throws
         * NullPointerException.
         */
        private fun formatViaDispatch(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val target = args[0] as FactoryProducer
            forwarded[0] = target
            val current = counter2
            val next = ((current or 0x49) shl 1) - (-((current.inv() and 0x49) or (current and 0x49.inv()))).inv() - 1
            counter1 = next % 128
            val factory = dispatch(forwarded, -2096422281, 2096422281,
                System.identityHashCode(target)) as getBoundFields.Ed25519KeyFormat?
            val after = counter1
            val sum = (after and 0x32) + (after or 0x32) - 1
            counter2 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return factory
        }

        /**
         * Sets counter2 to (counter1 + 105) % 128; an odd value reads the factory and then throws.
         * Otherwise the factory is read and counter2 is recomputed as (counter1 + 93) % 128, with
         * the same check. Unless the read changes counter1, both sums share parity. For example,
         * counter1 1 gives 106 and then 94, both even, so the factory is returned.
         */
        private fun formatFromPid(args: Array<Any?>): Any? {
            val target = args[0] as FactoryProducer
            val current = counter1
            val both = current and 0x69
            val either = (current xor 0x69) or both
            val next = (both and either) + (either or both)
            counter2 = next % 128
            if (next % 2 != 0) {
                target.pid.defaultViewModelProviderFactory
                throw NullPointerException()
            }
            val factory = target.pid.defaultViewModelProviderFactory
            val after = counter1
            val shifted = ((after xor 0x5d) or (after and 0x5d)) shl 1
            val negated = -((after.inv() and 0x5d) or (after and 0x5d.inv()))
            val sum = (shifted and negated) + (negated or shifted)
            counter2 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return factory
        }
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -166140057, 166140058, System.identityHashCode(this))
    }

    private fun factory(): getBoundFields.Ed25519KeyFormat? {
        return dispatch(arrayOf<Any?>(this), -2096422281, 2096422281,
            System.identityHashCode(this)) as getBoundFields.Ed25519KeyFormat?
    }
}
