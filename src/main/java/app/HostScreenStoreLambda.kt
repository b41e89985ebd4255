/*
 * Wraps a ViewModelHost as a zero-argument function that yields its ViewModelStore. invoke and
 * store() hand this instance to dispatch, whose arithmetic test picks one of two producers.
 * produceStore calls getViewModelStore on the host. produceStoreIndirect re-enters dispatch with
 * the store() argument pair. Both producers advance companion counters that every instance shares.
 */
package app

import kotlin.jvm.internal.Lambda

class HostScreenStoreLambda(pid: ViewModelHost) : Lambda<Any?>(0), Function0<Any?> {

    private val host: ViewModelHost = pid

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -1061922824, 1061922824, System.identityHashCode(this))
    }

    private fun store(): ModelStore? {
        return dispatch(arrayOf<Any?>(this), -750709708,
            750709709, System.identityHashCode(this)) as ModelStore?
    }

    companion object {
        private var branchState: Int = 0
        private var branchToggle: Int = 1

        // Picks one of the two producers from an opaque arithmetic test on the arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, low: Int, high: Int, hash: Int): Any? {
            return if (low * 530 + 1058 + high * 530 + ((hash.inv() or low).inv() or (low or high).inv()) * 529 +
                ((low or hash).inv() or high.inv()) * 529 != 1)
                produceStoreIndirect(args) else produceStore(args)
        }

        private fun produceStore(args: Array<Any?>): Any? {
            val lambda = args[0] as HostScreenStoreLambda
            // With branchToggle 1, step is 58, so the even branch runs and returns the host's
            // store. branchToggle then becomes 58 + 23 = 81, because (x and 0x17) + (x or 0x17)
            // equals x + 0x17.
            val step = branchToggle + 57
            branchState = step % 128
            val viewModelStore: ModelStore?
            if (step % 2 != 0) {
                viewModelStore = lambda.host.getViewModelStore()
                val quotient = 79 / 0
            } else {
                viewModelStore = lambda.host.getViewModelStore()
            }
            val state = branchState
            val next = (state and 0x17) + (state or 0x17)
            branchToggle = next % 128
            return viewModelStore
        }

        private fun produceStoreIndirect(args: Array<Any?>): Any? {
            val lambda = args[0] as HostScreenStoreLambda
            val toggle = branchToggle
            // flipped and carry add up to branchToggle + 3 through xor and carry bits. With
            // branchToggle 1, step is 4 and the even branch is taken.
            val flipped = (toggle and 3.inv()) or (toggle.inv() and 3)
            val carry = (toggle and 3) shl 1
            val step = (flipped xor carry) + ((carry and flipped) shl 1)
            branchState = step % 128
            val store: ModelStore?
            if (step % 2 != 0) {
                store = dispatch(arrayOf<Any?>(lambda), -750709708, 750709709,
                    System.identityHashCode(lambda)) as ModelStore?
                val quotient = 87 / 0
            } else {
                store = dispatch(arrayOf<Any?>(lambda), -750709708, 750709709,
                    System.identityHashCode(lambda)) as ModelStore?
            }
            val next = branchState + 59
            branchToggle = next % 128
            return store
        }
    }
}
