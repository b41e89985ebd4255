/*
 * Wraps a getCallingPid value as a no-argument Kotlin function whose call leads to that value's
 * getViewModelStore(). invoke and resolve pass this instance to dispatch in a one-element array.
 * dispatch then routes either to the direct read or to an indirect read that calls dispatch again
 * with the direct keys. The companion counters branchState and branchSeed are stepped modulo 128
 * around each read and never reach the returned value.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `StreamingAeadHelper$ConfigurationSynchronizationUtils`(private val pid: getCallingPid) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        private var branchState = 1
        private var branchSeed = 0

        // Picks the direct or the indirect lookup from the three keys.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val notI = i.inv()
            val notI1 = i1.inv()
            // The bitwise terms cancel so the sum equals i + i1 for every input, and i2 is never
            // used. The direct read runs only when the keys add to 1, as 156317987 and -156317986
            // do. The keys in invoke add to 0 and take the indirect path.
            return if (i * -947 + i1 * 949 + ((notI1 or i2).inv() or notI) * -948 + (i2.inv() or (notI or notI1)).inv() * -948 + (i or notI1) * 948 != 1) {
                readViewModelStoreIndirect(os)
            } else {
                readViewModelStore(os)
            }
        }

        private fun readViewModelStore(os: Array<Any?>): Any? {
            val utils = os[0] as `StreamingAeadHelper$ConfigurationSynchronizationUtils`
            val step = branchSeed + 71
            branchState = step % 128
            val viewModelStore: SizeLimitException = utils.pid.getViewModelStore()
            val state = branchState
            val common = state and 0x27
            // Reduces to state + 39 before the modulo.
            val next = (((state xor 0x27) or common) shl 1) - ((state or 0x27) and common.inv())
            branchSeed = next % 128
            return viewModelStore
        }

        private fun readViewModelStoreIndirect(os: Array<Any?>): Any? {
            val utils = os[0] as `StreamingAeadHelper$ConfigurationSynchronizationUtils`
            val state = branchState
            val merged = state or 3
            // Equals state + 3, so the parity test below follows the parity of branchState.
            val step = (merged shl 1) - ((state and 3).inv() and merged)
            branchSeed = step % 128
            val result: SizeLimitException
            if (step % 2 != 0) {
                result = dispatch(arrayOf<Any?>(utils), 156317987, -156317986, System.identityHashCode(utils)) as SizeLimitException
                // Always throws ArithmeticException.
                val trap = 80 / 0
            } else {
                result = dispatch(arrayOf<Any?>(utils), 156317987, -156317986, System.identityHashCode(utils)) as SizeLimitException
            }
            val seed = branchSeed
            // Equals seed + 111 before the modulo.
            val next = -2 - ((seed xor 0x70) + ((seed and 0x70) shl 1)).inv()
            branchState = next % 128
            return result
        }
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -505617117, 505617117, System.identityHashCode(this))
    }

    private fun resolve(): SizeLimitException {
        return dispatch(arrayOf<Any?>(this), 156317987, -156317986, System.identityHashCode(this)) as SizeLimitException
    }
}
