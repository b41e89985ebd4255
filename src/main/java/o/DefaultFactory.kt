/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models, as a zero-argument
 * function. invoke and requestFactory go through the companion's static dispatch, which checks a
 * bitwise expression over its keys. It then runs either fetchFactory or pickFormat, and pickFormat
 * calls dispatch again. fetchFactory prefers the default factory of the owner that ownerProducer
 * yields and falls back to the fragment's own default factory. Each path also updates the shared
 * index and mode counters.
 */
package o

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class DefaultFactory(private val fragment: Fragment, private val ownerProducer: Lazy<*>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    companion object Dispatch {
        /**
         * These counters are shared across all instances, and on every pass each one is rewritten
         * from the other, modulo 128.
         */
        private var index: Int = 1
        private var mode: Int = 0

        // Picks the factory lookup or the self-dispatching path from the given keys.
        @JvmStatic
        fun dispatch(os: Array<Any?>, selector: Int, offset: Int, hash: Int): Any {
            val inverted = hash.inv()
            val mixed = selector.inv() or inverted
            // Only an expression value of exactly 1 selects pickFormat; every other set of keys
            // goes to fetchFactory.
            return if (selector * 370 + offset * 370 +
                    (selector or offset or inverted) * -369 +
                    (mixed.inv() or offset) * -369 +
                    ((selector or hash).inv() or (offset.inv() or selector).inv() or (offset or mixed).inv()) * 369 != 1) {
                fetchFactory(os)
            } else {
                pickFormat(os)
            }
        }

        private fun pickFormat(os: Array<Any?>): Any {
            var claim: DefaultFactory = os[0] as DefaultFactory
            var parity = 2 % 2
            val current = mode
            // sum reduces to mode + 0x5d. From the initial mode of 0 it is 93, which is odd, so
            // the throwing branch is skipped and index becomes 93.
            val sum = (current xor 0x5d) - ((current and 0x5d) shl 1).inv() - 1
            index = sum % 128
            // For an even sum, the lookup runs, its result is discarded and a NullPointerException
            // is thrown.
            if (sum % 2 == 0) {
                dispatch(arrayOf<Any?>(claim), 201303138, -201303138, System.identityHashCode(claim)) as ViewModelProvider.Factory
                throw NullPointerException()
            }
            return dispatch(arrayOf<Any?>(claim), 201303138, -201303138, System.identityHashCode(claim)) as ViewModelProvider.Factory
        }

        private fun fetchFactory(os: Array<Any?>): Any {
            var claim: DefaultFactory = os[0] as DefaultFactory
            var parity = 2 % 2
            val start = index
            val common = start and 0x55
            val rest = (start or 0x55) and common.inv()
            val doubled = common shl 1
            // sum equals index + 0x55, so from the initial index of 1, mode becomes 86.
            val sum = ((rest or doubled) shl 1) - (rest xor doubled)
            mode = sum % 128
            parity = sum % 2
            // Reading value forces the lazy owner producer. The cast accepts null, but a non-null
            // value of any other type throws ClassCastException.
            val storeOwner = claim.ownerProducer.value as getCompletionExceptionOrNull?
            val current = mode
            val shared = current and 0x59
            // total equals mode + 0x59, so in the example (86 + 89) % 128 gives 47.
            val total = shared - (current xor 0x59 or shared).inv() - 1
            val snapshot = total % 128
            index = snapshot
            parity = total % 2
            val factoryOwner: HasDefaultViewModelProviderFactory?
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                var step = ((snapshot or 0x2f) shl 1) - (snapshot xor 0x2f)
                mode = step % 128
                parity = step % 2
                factoryOwner = storeOwner
                val overlap = snapshot and 0x51
                step = overlap + (snapshot xor 0x51 or overlap)
                mode = step % 128
                parity = step % 2
            } else {
                val step = snapshot + 47
                mode = step % 128
                parity = step % 2
                factoryOwner = null
            }
            if (factoryOwner != null) {
                val step = (snapshot and 0x37) + (snapshot or 0x37)
                mode = step % 128
                parity = step % 2
                val defaultViewModelProviderFactory: ViewModelProvider.Factory? = factoryOwner.defaultViewModelProviderFactory
                // A null factory from the owner is never returned; control falls through to the
                // fragment's factory below.
                if (defaultViewModelProviderFactory != null) {
                    val next = index + 19
                    mode = next % 128
                    parity = next % 2
                    return defaultViewModelProviderFactory
                }
            }
            // This fallback is used when the owner is absent, lacks the interface, or yields no
            // factory.
            val fragmentFactory: ViewModelProvider.Factory = claim.fragment.defaultViewModelProviderFactory
            val latest = mode
            // mixedStep reduces to mode + 0x51 before index is set from it.
            val mixedStep = ((latest xor 0x51 or (latest and 0x51)) shl 1) -
                    (-(latest.inv() and 0x51 or (latest and 0x51.inv()))).inv() - 1
            index = mixedStep % 128
            parity = mixedStep % 2
            val next = index + 19
            mode = next % 128
            parity = next % 2
            return fragmentFactory
        }
    }


    override fun invoke(): ViewModelProvider.Factory =
            dispatch(arrayOf<Any?>(this), 547199641, -547199640, System.identityHashCode(this)) as ViewModelProvider.Factory

    private fun requestFactory(): ViewModelProvider.Factory =
            dispatch(arrayOf<Any?>(this), 201303138, -201303138, System.identityHashCode(this)) as ViewModelProvider.Factory
}
