/*
 * Returns a radix within Character.MIN_RADIX..MAX_RADIX (2..36) unchanged, so a call can wrap the
 * argument inline; a radix of 1 or 37 throws IllegalArgumentException.
 */
package shared

/**
 * Checks a radix for number-to-text conversions.
 */
object RadixChecks {
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX}..${Character.MAX_RADIX}")
        }
        return radix
    }
}
