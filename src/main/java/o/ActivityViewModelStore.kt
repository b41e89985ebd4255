/*
 * Supplies the ViewModelStore of the activity that hosts a fragment, as a zero-argument function.
 * invoke and requestStore both go through the companion's static dispatch. Dispatch evaluates a
 * bitwise expression over its keys and runs either fetchStore, which reads the store from the
 * hosting activity, or resolveStore, which calls dispatch again. Every path also updates the
 * companion counters index and mode.
 */
package o

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    companion object Dispatch {
        /**
         * These counters are shared by every instance, so calls on one instance shift the values
         * that later calls on any instance start from.
         */
        private var index: Int = 0
        private var mode: Int = 1

        // Picks the store lookup or the self-dispatching path from the given keys.
        @JvmStatic
        fun dispatch(os: Array<Any?>, selector: Int, offset: Int, hash: Int): Any {
            val invertedOffset = offset.inv()
            val invertedHash = hash.inv()
            // The weighted sum of selector, offset and the bitwise terms must equal exactly 1 to
            // reach resolveStore; any other key combination goes to fetchStore.
            return if (selector * -830 + offset * 832 +
                    ((invertedOffset or invertedHash).inv() or (selector or offset or hash).inv()) * -831 +
                    (invertedOffset or selector or hash).inv() * -1662 +
                    ((selector or hash).inv() or (selector.inv() or invertedHash).inv() or (offset or hash).inv()) * 831 != 1) {
                fetchStore(os)
            } else {
                resolveStore(os)
            }
        }

        private fun resolveStore(os: Array<Any?>): Any {
            var claim: ActivityViewModelStore = os[0] as ActivityViewModelStore
            var parity = 2 % 2
            val start = mode
            val mixed = start xor 0x79
            val doubled = (start and 0x79 or mixed) shl 1
            val negated = -mixed
            // The bitwise steps reduce to mode + 0x79. With the initial mode of 1, sum is 122,
            // which is even, so index becomes 122 and the throwing branch is skipped.
            val sum = ((doubled or negated) shl 1) - (doubled xor negated)
            index = sum % 128
            // For an odd sum, the lookup runs, its result is discarded and a NullPointerException
            // is thrown.
            if (sum % 2 != 0) {
                dispatch(arrayOf<Any?>(claim), -1520846210, 1520846210, System.identityHashCode(claim)) as ViewModelStore
                throw NullPointerException()
            }
            val store = dispatch(arrayOf<Any?>(claim), -1520846210, 1520846210, System.identityHashCode(claim)) as ViewModelStore
            val current = mode
            val shifted = (current xor 0x43 or (current and 0x43)) shl 1
            val negative = -(current.inv() and 0x43 or (current and 0x43.inv()))
            // total reduces to mode + 0x43, using mode as the nested dispatch left it. An odd
            // total throws instead of returning the store.
            val total = (shifted and negative) + (negative or shifted)
            index = total % 128
            if (total % 2 != 0) {
                throw NullPointerException()
            }
            return store
        }

        private fun fetchStore(os: Array<Any?>): Any {
            var claim: ActivityViewModelStore = os[0] as ActivityViewModelStore
            var parity = 2 % 2
            val start = index
            // sum equals index + 0x7b, so from the initial index of 0, mode becomes 123.
            val sum = (start xor 0x7b) + ((start and 0x7b) shl 1)
            mode = sum % 128
            parity = sum % 2
            // requireActivity throws IllegalStateException when the fragment has no activity, and
            // the counter already written above keeps its new value.
            val viewModelStore: ViewModelStore = claim.fragment.requireActivity().viewModelStore
            val current = mode
            val both = current and 0x11
            val either = (current or 0x11) and both.inv()
            val doubled = -(-(both shl 1))
            // total equals mode + 0x11. Continuing the example, (123 + 17) % 128 sets index to 12,
            // and the next step (index + 0x43) sets mode to 79.
            val total = ((either or doubled) shl 1) - (either xor doubled)
            index = total % 128
            parity = total % 2
            val latest = index
            val common = latest and 0x43
            val next = common - (-(-(latest xor 0x43 or common))).inv() - 1
            mode = next % 128
            parity = next % 2
            return viewModelStore
        }
    }


    override fun invoke(): ViewModelStore =
            dispatch(arrayOf<Any?>(this), -915427334, 915427335, System.identityHashCode(this)) as ViewModelStore

    private fun requestStore(): ViewModelStore =
            dispatch(arrayOf<Any?>(this), -1520846210, 1520846210, System.identityHashCode(this)) as ViewModelStore
}
