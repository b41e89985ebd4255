/*
 * Wraps a getCallingPid and, when invoked, returns its viewModelStore as a SizeLimitException
 * through a static dispatch keyed on two ints and the instance's identity hash. The direct path
 * reads the property. The forwarding path re-enters dispatch with the store() key. Both paths
 * rewrite companion counters shared by all instances, but only the direct path can throw on their
 * parity.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StoreProducer(private val pid: getCallingPid) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        private var counter1: Int = 0
        private var counter2: Int = 1

        // Picks the direct or the forwarding path from the mixed arithmetic of the keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any? {
            val onlyOffset = (selector.inv() or offset).inv()
            val notOffset = offset.inv()
            val notHash = hash.inv()
            return if (selector * -1975 + offset * 989 + (hash or onlyOffset) * 988 +
                ((selector or notHash).inv() or (notOffset or selector).inv()) * -1976 +
                ((notOffset or hash).inv() or onlyOffset or (offset or notHash).inv()) * 988 != 1
            ) {
                storeFromPid(args)
            } else {
                storeViaDispatch(args)
            }
        }

        /**
         * Sets counter1 to (counter2 + 43) % 128, then the nested dispatch with the store() key
         * yields the result. Afterwards counter1 is overwritten with (counter2 + 107) % 128, using
         * counter2 as it stands after the nested call. This path has no parity check.
         */
        private fun storeViaDispatch(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val target = args[0] as StoreProducer
            forwarded[0] = target
            val current = counter2
            val both = current and 0x2b
            val diff = (current or 0x2b) and both.inv()
            val carry = -(-(both shl 1))
            val sum = ((diff or carry) shl 1) - (diff xor carry)
            counter1 = sum % 128
            val store = dispatch(forwarded, 125101425, -125101425, System.identityHashCode(target)) as SizeLimitException?
            val after = counter2
            val last = (after xor 0x6b) + ((after and 0x6b) shl 1)
            counter1 = last % 128
            return store
        }

        /**
         * Sets counter2 to (counter1 + 121) % 128, reads the store, then sets counter1 to
         * (counter2 + 89) % 128; an odd value throws NullPointerException. Starting from counter1
         * 0: counter2 becomes 121, counter1 becomes 210 % 128 = 82, which is even, so the store is
         * returned.
         */
        private fun storeFromPid(args: Array<Any?>): Any? {
            val target = args[0] as StoreProducer
            val before = counter1
            val next = (before and 0x79) + (before or 0x79)
            counter2 = next % 128
            val store = target.pid.viewModelStore
            val current = counter2
            val sum = (current and 0x59) + (current or 0x59)
            counter1 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return store
        }
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -276343615, 276343616, System.identityHashCode(this))
    }

    private fun store(): SizeLimitException? {
        return dispatch(arrayOf<Any?>(this), 125101425, -125101425, System.identityHashCode(this)) as SizeLimitException?
    }
}
