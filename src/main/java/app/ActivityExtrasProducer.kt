/*
 * Supplies the CreationExtras for a fragment's ViewModel by reading them from the fragment's host
 * activity. Both invoke and requireExtras pass the producer and their own selector pair to the
 * static dispatch, whose selector expression picks dispatchExtras or activityExtras.
 * activityExtras calls requireActivity().defaultViewModelCreationExtras, and dispatchExtras
 * re-enters dispatch with requireExtras' selectors and returns that result. The two companion
 * counters are shared by all instances and are rewritten on every pass.
 */
package app

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Supplies the creation extras of the fragment's activity.
class ActivityExtrasProducer(private val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private var extrasProducer: Function0<*>? = null

    override fun invoke(): Any {
        // The producer is the only array element, and the bodies read it back from index 0;
        // identityHashCode only enters the selector through the notMix term.
        return dispatch(arrayOf<Any?>(this), -998907216, 998907216, System.identityHashCode(this))
    }

    private fun requireExtras(): CreationExtras {
        // This uses a selector pair distinct from invoke's, and its result must be CreationExtras
        // or the cast fails.
        return dispatch(arrayOf<Any?>(this), -1302357512, 1302357513, System.identityHashCode(this)) as CreationExtras
    }

    companion object {
        // Counters only feed the opaque branches.
        private var extrasCounter: Int = 0
        private var dispatchCounter: Int = 1

        // Opaque dispatch: the selector arithmetic decides which body runs.
        @JvmStatic
        fun dispatch(objArr: Array<Any?>, i: Int, i2: Int, i3: Int): Any {
            // notI and notMix are each used twice below; any selector sum other than 1 routes to
            // dispatchExtras.
            val notI = i.inv()
            val notMix = (i3 or i2).inv()
            return if (i * -109 + i2 * 111 + (notI or notMix) * -220 + (notMix or (i or i2).inv()) * 220 +
                ((i or i2.inv()).inv() or (notI or i2).inv()) * 110 != 1
            ) {
                dispatchExtras(objArr)
            } else {
                activityExtras(objArr)
            }
        }

        private fun dispatchExtras(objArr: Array<Any?>): Any {
            // Callers must put an ActivityExtrasProducer at index 0, or this cast throws
            // ClassCastException.
            val producer = objArr[0] as ActivityExtrasProducer
            val current = dispatchCounter
            val masked = current and 0x7d
            val next = masked - ((current xor 0x7d) or masked).inv() - 1
            // Kotlin's % keeps the sign, so the stored counter stays within -127..127.
            extrasCounter = next % 128
            if (next % 2 != 0) {
                dispatch(arrayOf<Any?>(producer), -1302357512, 1302357513, System.identityHashCode(producer)) as CreationExtras
                throw NullPointerException()
            }
            // The extras are returned unchanged; the counter arithmetic after this does not affect
            // them.
            val extras = dispatch(
                arrayOf<Any?>(producer), -1302357512, 1302357513, System.identityHashCode(producer)
            ) as CreationExtras
            val stored = extrasCounter
            val low = stored and 0x53
            val high = -(-((stored xor 0x53) or low))
            val sum = ((low or high) shl 1) - (high xor low)
            dispatchCounter = sum % 128
            if (sum % 2 == 0) {
                val trap = 8 / 0
            }
            return extras
        }

        private fun activityExtras(objArr: Array<Any?>): Any {
            val producer = objArr[0] as ActivityExtrasProducer
            // For example, extrasCounter 0 gives first 85, so dispatchCounter becomes 85.
            val first = extrasCounter + 85
            dispatchCounter = first % 128
            if (first % 2 == 0) {
                val extrasFunction = producer.extrasProducer
                producer.fragment.requireActivity().defaultViewModelCreationExtras
                throw NullPointerException()
            }
            val extrasFunction = producer.extrasProducer
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this only succeeds between attach and detach.
            val extras: CreationExtras = producer.fragment.requireActivity().defaultViewModelCreationExtras
            val second = dispatchCounter + 119
            extrasCounter = second % 128
            val current = dispatchCounter
            // The result only feeds extrasCounter and does not touch the returned extras.
            val third = ((current and 0x19.inv()) or (current.inv() and 0x19)) -
                (-(-((current and 0x19) shl 1))).inv() - 1
            extrasCounter = third % 128
            return extras
        }
    }
}
