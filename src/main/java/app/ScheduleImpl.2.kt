/*
 * Supplies a StoreOwner's ViewModelStore through a zero-argument lambda, routing every lookup
 * through dispatch. dispatch's arithmetic reduces to first + second, whatever the hash is. invoke
 * passes a pair summing to 0, which goes to lookupException. That calls dispatch with a pair
 * summing to 1, which reaches lookupViewModelStore. Both helpers rewrite slot and counter modulo
 * 128.
 */
package app

import kotlin.jvm.internal.Lambda

class ScheduleImpl(private val callingPid: StoreOwner) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        private var slot = 0
        private var counter = 1

        // Routes to one of the two store lookups depending on the key pair.
        @JvmStatic
        fun dispatch(os: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            val firstOnly = (first.inv() or second).inv()
            val notSecond = second.inv()
            val secondOnly = (first or notSecond).inv()
            // The expression equals first + second modulo 2^32. For example, 99329644 +
            // (-99329643) = 1 selects lookupViewModelStore, and any other sum selects
            // lookupException.
            return if (first * -523 + second * 263 + (firstOnly or secondOnly or (notSecond or hash).inv()) * 262 + secondOnly * -786 + (secondOnly or ((notSecond or hash.inv()).inv() or firstOnly)) * 262 != 1) lookupException(os) else lookupViewModelStore(os)
        }

        private fun lookupException(os: Array<Any?>): Any? {
            val args = arrayOfNulls<Any>(1)
            val referent = os[0] as ScheduleImpl?
            args[0] = referent
            val zero = 2 % 2
            val current = counter
            val shifted = ((current xor 0x4b) or (current and 0x4b)) shl 1
            val negated = -((current.inv() and 0x4b) or (current and 0x4b.inv()))
            // The sum reduces to counter + 75, so a counter of 1 sets slot to 76. The later block
            // adds 31 in the same way.
            val sum = (shifted xor negated) + ((negated and shifted) shl 1)
            slot = sum % 128
            val parity = sum % 2
            // This call's key pair sums to 1, so it always reaches lookupViewModelStore, and its
            // result is cast to SizeLimitException?.
            val store = dispatch(args, 99329644, -99329643, System.identityHashCode(referent)) as SizeLimitException?
            val current2 = counter
            val shifted2 = ((current2 xor 0x1f) or (current2 and 0x1f)) shl 1
            val negated2 = -((current2.inv() and 0x1f) or (current2 and 0x1f.inv()))
            val sum2 = (shifted2 and negated2) + (negated2 or shifted2)
            slot = sum2 % 128
            val parity2 = sum2 % 2
            return store
        }

        private fun lookupViewModelStore(os: Array<Any?>): Any? {
            val referent = os[0] as ScheduleImpl?
            val zero = 2 % 2
            val current = counter
            val masked = current and 0x23
            // The sum reduces to counter + 35, and the next step adds 45. A counter of 1 gives
            // slot 36 and then counter 81.
            val sum = masked + ((current xor 0x23) or masked)
            slot = sum % 128
            val parity = sum % 2
            // A null referent throws here, because of the !!.
            val viewModelStore = referent!!.callingPid.getViewModelStore()
            val currentSlot = slot
            val sum2 = (currentSlot and 0x2d) + (currentSlot or 0x2d)
            counter = sum2 % 128
            val parity2 = sum2 % 2
            return viewModelStore
        }
    }

    override fun invoke(): Any? {
        // The key pair sums to 0, so this goes through lookupException.
        return dispatch(arrayOf<Any?>(this), -1017225326, 1017225326, System.identityHashCode(this))
    }

    private fun findException(): SizeLimitException? = dispatch(arrayOf<Any?>(this), 99329644, -99329643, System.identityHashCode(this)) as SizeLimitException?
}
