/*
 * Wraps a raw encoded duration Long so that instances compare, hash and print by that raw value
 * alone. The companion does the decoding: compareLong orders raw values even when their unit bits
 * differ, convertUnit and inMillis turn the shifted magnitude into a chosen unit, and
 * formatDuration builds text such as "1d 2h 3m 4.5s" from the day, hour, minute, second and
 * nanosecond parts. Zero and the two infinite values are fixed raw constants, checked before any
 * decoding, and each is built through tick.
 */
package o

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class Config : Comparable<Config> {
    /**
     * Raw encoded value, with the magnitude in the bits above the lowest one and the unit in the
     * lowest bit; the default 0 equals the zero constant.
     */
    var value: Long = 0

    override operator fun compareTo(other: Config): Int {
        val otherValue: Long = other.value
        return compareLong(value, otherValue)
    }

    public override fun toString(): String {
        return formatDuration(value)
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is Config) {
            return false
        }
        return value == other.value
    }

    public override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private val ZERO: Long = tick(0)

        private val INFINITE: Long = tick(Long.MAX_VALUE)

        private val NEG_INFINITE: Long = tick(Long.MIN_VALUE + 3)

        val zero: Long
            /**
             * Raw value of the zero duration.
             */
            get() = ZERO

        val infinite: Long
            /**
             * Raw value of the positive infinite duration.
             */
            get() = INFINITE

        /**
         * Calls DurationChecks.verify() and returns its argument unchanged, so each constant built
         * here runs that call first.
         */
        fun tick(value: Long): Long {
            DurationChecks.verify()
            return value
        }

        /**
         * The xor is non-negative only when both signs match, and its low bit is set only when the
         * units differ; in that case the millisecond value ranks higher for positives and lower
         * for negatives. Example: raw 3 (1 ms) against raw 4 (2 ns) gives xor 7, so the result is
         * 1 - 0 = 1.
         */
        fun compareLong(thisMillis: Long, otherMillis: Long): Int {
            val delta = thisMillis xor otherMillis
            if (delta >= 0 && (delta.toInt() and 1) != 0) {
                // same sign, different units
                val `val` = (thisMillis.toInt() and 1) - (otherMillis.toInt() and 1)
                return if (thisMillis < 0) -`val` else `val`
            } else {
                return thisMillis.compareTo(otherMillis)
            }
        }

        // The lowest bit of a raw value selects milliseconds (1) or nanoseconds (0).
        private fun convertUnit(value: Long, unit: DurationUnit): Long {
            // TimeUnit.convert truncates, so raw 2001 (1000 ms) converted to SECONDS gives 1; the
            // infinities map to Long.MAX_VALUE and Long.MIN_VALUE instead.
            return if (value == INFINITE) Long.MAX_VALUE else if (value == NEG_INFINITE) Long.MIN_VALUE else {
                val v = value shr 1
                val sourceUnit: DurationUnit = (if ((value.toInt() and 1) != 0) DurationUnit.MILLISECONDS
                else DurationUnit.NANOSECONDS)
                unit.toTimeUnit()
                    .convert(v, sourceUnit.toTimeUnit())
            }
        }

        /**
         * A finite millisecond value needs only the shift; nanosecond values and the infinities go
         * through convertUnit.
         */
        fun inMillis(value: Long): Long {
            return if ((value.toInt() and 1) != 1 || value == INFINITE || value == NEG_INFINITE) convertUnit(
                value,
                DurationUnit.MILLISECONDS
            ) else value shr 1
        }

        fun formatDuration(l: Long): String {
            if (l == ZERO) {
                return "0s"
            }
            if (l == INFINITE) {
                return "Infinity"
            }
            if (l == NEG_INFINITE) {
                return "-Infinity"
            }
            val sign: Boolean = l < zero
            val result = StringBuilder()
            if (sign) {
                result.append('-')
            }
            // Negates the magnitude but keeps the unit bit: raw -3 (-2 ms) becomes 1 + (2 shl 1) =
            // 5, that is 2 ms.
            val absoluteValue = if (l < zero) tick((l.toInt() and 1) + ((-(l shr 1)) shl 1)) else l
            val distinctValues: Long = convertUnit(absoluteValue, DurationUnit.DAYS)
            val hours: Int
            val minutes: Int
            val seconds: Int
            val nanoseconds: Int
            if (absoluteValue == INFINITE || absoluteValue == NEG_INFINITE) {
                hours = 0
                minutes = hours
                seconds = minutes
                nanoseconds = seconds
            } else {
                // Each part is the total in its unit reduced by the size of the next unit up, so
                // 90 minutes gives 1 hour and 30 minutes.
                hours = (convertUnit(absoluteValue, DurationUnit.HOURS) % 24).toInt()
                minutes = (convertUnit(absoluteValue, DurationUnit.MINUTES) % 60).toInt()
                seconds = (convertUnit(absoluteValue, DurationUnit.SECONDS) % 60).toInt()
                // For milliseconds the sub-second part is the leftover milliseconds scaled to
                // nanoseconds.
                nanoseconds = if ((absoluteValue.toInt() and 1) != 1) {
                    ((absoluteValue shr 1) % 1000000000).toInt()
                } else {
                    ((absoluteValue shr 1) % 1000 * 1000000).toInt()
                }
            }
            val hasDays = (!(distinctValues == 0L))
            val hasHours = (!(hours == 0))
            val hasMinutes = (!(minutes == 0))
            val hasSeconds = (!(seconds == 0 && nanoseconds == 0))
            var components = 0
            if (hasDays) {
                result.append(distinctValues)
                result.append('d')
                components += 1
            }
            // A zero hour or minute is still written when days come before it and a smaller part
            // follows, so 1 day 5 seconds prints "1d 0h 0m 5s".
            if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
                if (components > 0) result.append(' ')
                result.append(hours)
                result.append('h')
                components += 1
            }
            if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
                if (components > 0) result.append(' ')
                result.append(minutes)
                result.append('m')
                components += 1
            }
            if (hasSeconds) {
                if (components > 0) result.append(' ')
                if (seconds != 0 || hasDays || hasHours || hasMinutes) {
                    appendFraction(
                        result,
                        seconds,
                        nanoseconds,
                        9,
                        "s"
                    )
                } else if (nanoseconds >= 1000000) {
                    // Sub-second units are used only when no larger part exists: 1500000 ns prints
                    // as "1.5ms" and 2500 ns as "2.5us".
                    appendFraction(
                        result,
                        nanoseconds / 1000000,
                        nanoseconds % 1000000,
                        6,
                        "ms"
                    )
                } else if (nanoseconds >= 1000) {
                    appendFraction(
                        result,
                        nanoseconds / 1000,
                        nanoseconds % 1000,
                        3,
                        "us"
                    )
                } else {
                    result.append(nanoseconds).append("ns")
                }
                components += 1
            }
            // Negative values with more than one part get parentheses after the minus, as in "-(1h
            // 30m)".
            if (sign && components > 1) {
                result.insert(1, '(').append(')')
            }
            return result.toString()
        }

        /**
         * Writes whole, then the fraction left-padded to fractionalSize digits with its trailing
         * zeros removed. Example: fractional 123400000 with size 9 keeps "1234", and four digits
         * round up to six, so 5 seconds prints "5.123400s".
         */
        private fun appendFraction(
            sb: StringBuilder,
            whole: Int,
            fractional: Int,
            fractionalSize: Int,
            unit: String
        ) {
            sb.append(whole)
            if (!(fractional == 0)) {
                sb.append('.')
                val fracString: String = fractional.toString().padStart(fractionalSize, '0')
                // drop trailing zeros
                var fractionalToIndex: Int = fracString.length
                while (fractionalToIndex > 0 && fracString[fractionalToIndex - 1] == '0') {
                    --fractionalToIndex
                }
                // from three digits on, round the shown length up to whole groups of three
                val fractionalStart: Int = if (fractionalToIndex < 3) {
                    fractionalToIndex
                } else {
                    (fractionalToIndex + 2) / 3 * 3
                }
                sb.append(fracString, 0, fractionalStart)
            }
            sb.append(unit)
        }
    }
}
