/*
 * Wraps a ViewModelHost as a zero-argument function that yields its default creation extras.
 * invoke and extras() both pass this instance to the companion's dispatch. An arithmetic test on
 * dispatch's three integer arguments picks one of two producers. The direct one calls
 * getDefaultViewModelCreationExtras on the stored host. The indirect one re-enters dispatch with
 * the extras() argument pair. The companion counters branchState and branchToggle are shared by
 * every instance.
 */
package app

import kotlin.jvm.internal.Lambda

class HostScreenExtrasLambda(pid: ViewModelHost) : Lambda<Any?>(0), Function0<Any?> {

    private val extrasProducer: Function0<*>? = null
    private val activity: ViewModelHost = pid

    /**
     * Both producers cast args[0] back to HostScreenExtrasLambda, so this instance must be the
     * array's first element.
     */
    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -105991868, 105991869, System.identityHashCode(this))
    }

    private fun extras(): ModelExtras? {
        return dispatch(arrayOf<Any?>(this), -262660444, 262660444,
            System.identityHashCode(this)) as ModelExtras?
    }

    companion object {
        private var branchState: Int = 0
        private var branchToggle: Int = 1

        // Picks one of the two producers from an opaque arithmetic test on the arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, low: Int, high: Int, hash: Int): Any? {
            val notHash = hash.inv()
            val notHigh = high.inv()
            return if (low * 165 + high * -163 + ((notHash or high).inv() or low) * -328 + (low or hash) * 164 +
                ((low or notHash or high).inv() or ((hash or notHigh).inv() or (low.inv() or notHigh).inv())) * 164 != 1)
                produceExtras(args) else produceExtrasIndirect(args)
        }

        private fun produceExtras(args: Array<Any?>): Any? {
            val lambda = args[0] as HostScreenExtrasLambda
            val step = branchState + 71
            branchToggle = step % 128
            if (step % 2 == 0) {
                val producer = lambda.extrasProducer
                lambda.activity.getDefaultViewModelCreationExtras()
                throw NullPointerException()
            }
            val producer = lambda.extrasProducer
            return lambda.activity.getDefaultViewModelCreationExtras()
        }

        /**
         * The bit expression below equals branchToggle + 9, because (t and 9) + (t or 9) = t + 9.
         * With branchToggle 1, branchState becomes 10.
         */
        private fun produceExtrasIndirect(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val lambda = args[0] as HostScreenExtrasLambda
            forwarded[0] = lambda
            val toggle = branchToggle
            val both = toggle and 9
            val either = (toggle xor 9) or both
            val step = ((both or either) shl 1) - (either xor both)
            branchState = step % 128
            val extras = dispatch(forwarded, -262660444, 262660444,
                System.identityHashCode(lambda)) as ModelExtras?
            val state = branchState
            // (state and 0x42) + (state or 0x42) - 1 equals state + 65.
            val next = (state and 0x42) + (state or 0x42) - 1
            branchToggle = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return extras
        }
    }
}
