/*
 * Supplies a ViewModelProvider.Factory as a zero-argument function. invoke and factory both go
 * through dispatch, which evaluates a bitwise expression over its selectors and hash and picks one
 * of two private implementations. invokeImpl reenters dispatch with the factory selectors.
 * factoryOf returns the hosting activity's default view model factory through requireActivity,
 * which throws if the fragment is not attached.
 */
package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class OnboardingFragmentFactoryProducer(
    private val fragment: Fragment,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return dispatch(arrayOf<Any?>(this), -455998289, 455998290, System.identityHashCode(this))
    }

    private fun factory(): ViewModelProvider.Factory {
        return dispatch(arrayOf<Any?>(this), 888533174, -888533174, System.identityHashCode(this)) as ViewModelProvider.Factory
    }

    companion object {
        private var seedCounter = 1
        private var stepCounter = 0

        // Picks the implementation from the sum of the two selector arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any {
            val notFirst = first.inv()
            val notSecond = second.inv()
            // With first 0 and second 1, the terms are 0, 949, 948, 0 and -1896, totalling 1,
            // which selects invokeImpl; with both selectors 0 the total is 0.
            return if (first * -947 + second * 949 + ((notSecond or hash).inv() or notFirst) * -948 +
                (hash.inv() or (notFirst or notSecond)).inv() * -948 + (first or notSecond) * 948 != 1
            ) {
                factoryOf(args)
            } else {
                invokeImpl(args)
            }
        }

        private fun invokeImpl(args: Array<Any?>): Any {
            val impl = args[0] as OnboardingFragmentFactoryProducer
            val seed = seedCounter
            val low = seed and 0x39
            val high = (seed xor 0x39) or low
            // This equals seedCounter + 57; from the starting 1 it gives 58, an even number.
            val step = (low xor high) + ((high and low) shl 1)
            stepCounter = step % 128
            if (step % 2 != 0) {
                dispatch(arrayOf<Any?>(impl), 888533174, -888533174, System.identityHashCode(impl)) as ViewModelProvider.Factory
                throw NullPointerException()
            }
            val factory = dispatch(arrayOf<Any?>(impl), 888533174, -888533174, System.identityHashCode(impl)) as ViewModelProvider.Factory
            val current = stepCounter
            // This adds 19, so stepCounter 58 makes seedCounter 77.
            val next = (current and 0x13) + (current or 0x13)
            seedCounter = next % 128
            return factory
        }

        private fun factoryOf(args: Array<Any?>): ViewModelProvider.Factory {
            val impl = args[0] as OnboardingFragmentFactoryProducer
            val seed = seedCounter
            val low = seed xor 0x51
            val high = (seed and 0x51) shl 1
            // This equals seedCounter + 81.
            val step = (low xor high) + ((high and low) shl 1)
            stepCounter = step % 128
            if (step % 2 != 0) {
                impl.fragment.requireActivity().defaultViewModelProviderFactory
                throw NullPointerException()
            }
            val defaultViewModelProviderFactory = impl.fragment.requireActivity().defaultViewModelProviderFactory
            val nextSeed = seedCounter
            val nextLow = nextSeed xor 0x63
            val nextHigh = (nextSeed and 0x63) shl 1
            // This equals seedCounter + 99.
            val next = (nextLow and nextHigh) + (nextHigh or nextLow)
            stepCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return defaultViewModelProviderFactory
        }
    }
}
