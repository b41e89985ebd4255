/*
 * Provides a random-number base class: a subclass supplies setMaxEms, which returns the requested
 * number of random bits, and the other methods build full ints and bounded values from it.
 * registerServiceInfoCallback(from, until) returns a uniform value in [from, until), taking masked
 * bits when the width is a power of two and using rejection sampling otherwise. The nested
 * serializable singleton forwards every call to a shared default instance and serializes as a
 * marker object that resolves back to the companion's setMaxEms field.
 */
package o

import java.io.Serializable

abstract class dispatchProvideAutofillStructure {
    open fun setIconSize(until: Int): Int {
        return registerServiceInfoCallback(0, until)
    }

    open fun createTranslationAppearAnimator(): Int {
        // A full int is 32 random bits.
        return setMaxEms(32)
    }

    open fun registerServiceInfoCallback(from: Int, until: Int): Int {
        if (until > from) {
            val range = until - from
            // A non-positive difference here means until - from overflowed, so whole ints are
            // drawn until one falls inside the range.
            if (range <= 0 && range != Int.MIN_VALUE) {
                var createTranslationAppearAnimator: Int
                do {
                    createTranslationAppearAnimator = createTranslationAppearAnimator()
                } while (from > createTranslationAppearAnimator || createTranslationAppearAnimator >= until)
                return createTranslationAppearAnimator
            }
            val offset: Int
            // (-range and range) == range holds only for powers of two; for example, range 8 takes
            // 31 - 28 = 3 bits.
            if ((-range and range) == range) {
                offset = setMaxEms(31 - Integer.numberOfLeadingZeros(range))
            } else {
                var bits: Int
                var remainder: Int
                do {
                    bits = createTranslationAppearAnimator() ushr 1
                    remainder = bits % range
                } while (bits - remainder + (range - 1) < 0)
                offset = remainder
            }
            return from + offset
        }
        val str = "Random range is empty: [$from, $until)."
        throw IllegalArgumentException(str)
    }

    abstract fun setMaxEms(bitCount: Int): Int

    class registerServiceInfoCallback private constructor() : dispatchProvideAutofillStructure(), Serializable {
        constructor(marker: Byte) : this()

        private fun writeReplace(): Any {
            return Ed25519KeyFormat
        }

        override fun setMaxEms(bitCount: Int): Int {
            return dispatchProvideAutofillStructure.Companion.registerServiceInfoCallback().setMaxEms(bitCount)
        }

        override fun createTranslationAppearAnimator(): Int {
            return dispatchProvideAutofillStructure.Companion.registerServiceInfoCallback().createTranslationAppearAnimator()
        }

        override fun setIconSize(until: Int): Int {
            return dispatchProvideAutofillStructure.Companion.registerServiceInfoCallback().setIconSize(until)
        }

        override fun registerServiceInfoCallback(from: Int, until: Int): Int {
            return dispatchProvideAutofillStructure.Companion.registerServiceInfoCallback().registerServiceInfoCallback(from, until)
        }

        internal object Ed25519KeyFormat : Serializable {
            private fun readResolve(): Any {
                return dispatchProvideAutofillStructure.setMaxEms
            }
        }
    }

    companion object {
        @JvmField
        val setMaxEms: registerServiceInfoCallback = registerServiceInfoCallback(0)
        private val defaultInstance: dispatchProvideAutofillStructure = getSuperState.setMaxEms.setMaxEms()

        @JvmStatic
        fun registerServiceInfoCallback(): dispatchProvideAutofillStructure {
            return defaultInstance
        }
    }
}
