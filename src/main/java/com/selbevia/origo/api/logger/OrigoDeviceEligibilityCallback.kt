/*
 * Collects device and logging settings in the nested builder nfcVerified, then has
 * getOrigoScanConfiguration fill defaults, check them and wrap the builder in the outer class.
 * Call the fluent setters first and build last, because building is where a missing endpoint name
 * is looked up again, a default formatter is attached and invalid values throw. The outer object
 * keeps the same builder and reads everything through its getters. The nested
 * verifiedBleOpeningTypes class formats log lines and timestamps with per-thread date objects. The
 * private companion helpers turn encoded character data into the patterns and messages both
 * classes use.
 */
package com.selbevia.origo.api.logger

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private, so instances come only from getOrigoScanConfiguration.
 */
public class OrigoDeviceEligibilityCallback private constructor(private val builder: nfcVerified) {

    /**
     * Returns the stored builder itself rather than a copy, so setter calls made on it after
     * building change what this object reports.
     */
    public fun nfcVerified(): nfcVerified {
        return builder
    }

    public class nfcVerified(
        context: Context
    ) {
        /**
         * Looked up eagerly from the constructor's context. It may still be null or empty, in
         * which case building tries the lookup once more.
         */
        private var endpointName: String? = endpointNotPersonalized.nfcVerified(context)

        /**
         * Each builder gets its own handler, and no setter replaces it.
         */
        private val seamless: supportsSeamless = OrigoDeviceEligibilityCallback_2()

        /**
         * Stays null unless building runs with twist-and-go enabled, which is when a default
         * formatter is attached.
         */
        private var logger: recommendedRssiSensitivity? = null

        private var verifiedMode: Int = 0
        private var supportsTwistAndGo: Boolean = false
        /**
         * The value 1 selects the facadeCount check during validation.
         */
        private var startUpState: Int = 1
        private var facadeCount: Int = 3
        /**
         * 15 * 1024 * 1024 = 15,728,640. OrigoLorvoTorImpl restores this same value.
         */
        private var tapDuration: Long = 15L * 1024 * 1024
        /**
         * Decoded once per builder. The decoder's seed char and its offset come from platform
         * calls, and the offset is the sign (-1, 0 or 1) of a float minus a constant. intern()
         * makes equal results share one String instance.
         */
        private val seamlessKey: String = decryptString(
            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
            "",
            "",
            TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 1497727110,
            ""
        ).intern()
        /**
         * Keeps the application context rather than the caller's, so the builder does not hold on
         * to a shorter-lived context.
         */
        private val context: Context = context.applicationContext
        /**
         * Decoded text is appended to the app's private files directory path, and the result is
         * fixed for the life of this builder.
         */
        private val lorvoTorPath: String = context.filesDir.toString() + decryptString(
            (49389 - ImageFormat.getBitsPerPixel(0)).toChar(),
            "",
            "",
            ViewConfiguration.getPressedStateDuration() shr 16,
            ""
        ).intern()

        public fun OrigoDeviceEligibilityCallback(): Context {
            return context
        }

        public fun nfcVerified(): supportsSeamless {
            return seamless
        }

        public fun recommendedRssiSensitivity(): recommendedRssiSensitivity? {
            return logger
        }

        public fun verifiedBleOpeningTypes(): String? {
            return endpointName
        }

        /**
         * The only setter for this field, getLorvoTor, writes 0, which is also its default.
         */
        public fun bleVerified(): Int {
            return verifiedMode
        }

        public fun supportsTwistAndGo(): Boolean {
            return supportsTwistAndGo
        }

        /**
         * Returns startUpState, the value that picks the validation branch at build time.
         */
        public fun supportsSeamless(): Int {
            return startUpState
        }

        public fun supportsTap(): Int {
            return facadeCount
        }

        public fun onStartUpComplete(): Long {
            return tapDuration
        }

        public fun OrigoKeysApiFacade(): String {
            return seamlessKey
        }

        public fun isJalbeBexComplete(): String {
            return lorvoTorPath
        }

        /**
         * Each setter mutates this builder and returns it, so calls can be chained.
         */
        public fun getLorvoTor(): nfcVerified {
            this.verifiedMode = 0
            return this
        }

        /**
         * This is the only setter that enables validation, and none of the setters disables it
         * again.
         */
        public fun onJalbeBexComplete(): nfcVerified {
            this.supportsTwistAndGo = true
            return this
        }

        public fun endpointNotPersonalized(): nfcVerified {
            this.startUpState = 1
            return this
        }

        /**
         * Changes no state and only returns the builder for chaining.
         */
        public fun OrigoKeysApiFactory(): nfcVerified {
            return this
        }

        public fun OrigoLorvoTorImpl(): nfcVerified {
            this.tapDuration = 15L * 1024 * 1024
            return this
        }

        /**
         * Fills defaults, validates, then wraps this builder. Validation failures surface as
         * IllegalArgumentException.
         */
        public fun getOrigoScanConfiguration(): OrigoDeviceEligibilityCallback {
            // Retries the lookup that ran at construction. The result is stored even if it is
            // still null or empty.
            if (endpointName.isNullOrEmpty()) {
                endpointName = endpointNotPersonalized.nfcVerified(context)
            }
            // Settings are only validated when twist-and-go support is enabled
            if (supportsTwistAndGo) {
                // A caller-supplied formatter is kept. The default is only created when none is
                // set.
                if (logger == null) {
                    logger = OrigoDeviceEligibilityCallback.verifiedBleOpeningTypes() // default
                }
                when {
                    // Negative states are rejected, and the message ends with the state value, so
                    // a state of -2 appends "-2".
                    startUpState < 0 -> {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        throw IllegalArgumentException(
                            decryptString(
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 40737).toChar(),
                                "",
                                "",
                                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1,
                                ""
                            ).intern() + supportsSeamless()
                        )
                    }
                    // State 1 requires at least one facade. The default of 3 passes.
                    startUpState == 1 -> if (facadeCount <= 0) {
                        throw IllegalArgumentException(
                            decryptString(
                                (ImageFormat.getBitsPerPixel(0) + 22755).toChar(),
                                "",
                                "",
                                TextUtils.getOffsetAfter("", 0),
                                ""
                            ).intern()
                        )
                    }
                    // State 2 requires a positive tapDuration. Any state of 0 or 3 or above
                    // matches no branch and is accepted unchecked.
                    startUpState == 2 -> if (tapDuration <= 0L) {
                        throw IllegalArgumentException(
                            decryptString(
                                (11502 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                                "",
                                "",
                                ViewConfiguration.getDoubleTapTimeout() shr 16,
                                ""
                            ).intern()
                        )
                    }
                }
            }
            // Wraps this same builder, so later mutations remain visible through the built object.
            return OrigoDeviceEligibilityCallback(this)
        }

        private companion object {

            private const val KEY: Long = -8836759753870752231L
            private const val EXTRA_KEY: Int = 0
            private const val EXTRA_CHAR_KEY: Char = '\u0000'

            // Decodes an obfuscated string constant
            private fun decryptString(seed: Char, state: String, data: String, offset: Int, key: String): String {
                val keyChars = key.toCharArray()
                val dataChars = data.toCharArray()
                val stateChars = state.toCharArray()
                // Holds a lock on a shared object for the whole decode, so concurrent callers run
                // one at a time.
                synchronized(com.d.a.supportsSeamless.nfcVerified) {
                    val multipliers = keyChars.copyOf()
                    val carries = stateChars.copyOf()
                    // Only the working copies are modified, which leaves the caller's arrays
                    // untouched.
                    multipliers[0] = (seed.code xor multipliers[0].code).toChar()
                    carries[2] = (carries[2].code + offset).toChar()
                    val result = CharArray(dataChars.size)
                    var index = 0
                    while (index < dataChars.size) {
                        // For char i, the multiplier at i % 4 yields the next value, while slot (i
                        // + 3) % 4 receives both the new carry and that value.
                        val carryIndex = (index + 2) % 4
                        val targetIndex = (index + 3) % 4
                        val next = ((multipliers[index % 4].code * 32718 + carries[carryIndex].code) % 65535).toChar()
                        // The carry is taken from the old multiplier in the target slot before it
                        // is overwritten. For example, with target multiplier 3 and carry 5: 3 *
                        // 32718 + 5 = 98159, and 98159 / 65535 = 1.
                        carries[targetIndex] = ((multipliers[targetIndex].code * 32718 + carries[carryIndex].code) / 65535).toChar()
                        multipliers[targetIndex] = next
                        // toInt().toChar() keeps only the low 16 bits, so only the low 16 bits of
                        // KEY affect the result.
                        result[index] = (multipliers[targetIndex].code.toLong() xor dataChars[index].code.toLong() xor KEY
                                xor EXTRA_KEY.toLong() xor EXTRA_CHAR_KEY.code.toLong()).toInt().toChar()
                        index++
                    }
                    // The output is exactly as long as the data.
                    return String(result)
                }
            }
        }
    }

    /**
     * Formats log records and timestamps, reusing one Date and formatter per thread.
     */
    public class verifiedBleOpeningTypes : recommendedRssiSensitivity {
        override fun verifiedBleOpeningTypes(timestamp: Long, level: String, message: String, error: String?): String {
            // Sets the per-thread Date to the record time before formatting, so no Date is
            // allocated per call.
            date.get()!!.time = timestamp
            return String.format(
                Locale.ENGLISH, logFormat,
                logTimeFormat.get()!!.format(date.get()!!), android.os.Process.myPid(), android.os.Process.myTid(),
                level, message, error
            )
        }

        /**
         * The timestamp is formatted with the second pattern and followed by a decoded suffix.
         */
        override fun verifiedBleOpeningTypes(timestamp: Long): String {
            date.get()!!.time = timestamp
            return timestampFormat.get()!!.format(date.get()!!) + decryptText("", 1 - Drawable.resolveOpacity(0, 0)).intern()
        }

        /**
         * Each of these is a ThreadLocal because SimpleDateFormat and a shared mutable Date must
         * not be used by two threads at once.
         */
        private val logTimeFormat: ThreadLocal<SimpleDateFormat> = LogTimeFormat()
        private val timestampFormat: ThreadLocal<SimpleDateFormat> = TimestampFormat()
        private val date: ThreadLocal<Date> = CurrentDate()
        /**
         * The decoding seed is the sign of a float length plus one, and the text is decoded once
         * per formatter instance.
         */
        private val logFormat: String = decryptText(
            "",
            PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 1
        ).intern()

        private companion object {

            private const val KEY: Long = 1403565413865059605L

            private const val TEA_KEY_A: Char = '\u367a'
            private const val TEA_KEY_B: Char = '\u4c5e'
            private const val TEA_KEY_C: Char = '\ud6c1'
            private const val TEA_KEY_D: Char = '\uc2f1'

            private val PAIR_TABLE: CharArray = charArrayOf()
            private const val PAIR_TABLE_SIZE: Char = '\u0004'

            // initialValue runs on a thread's first get(), so each thread builds its own formatter
            // lazily.
            private class LogTimeFormat : ThreadLocal<SimpleDateFormat>() {
                public override fun initialValue(): SimpleDateFormat {
                    return createFormat()
                }

                private fun createFormat(): SimpleDateFormat {
                    return SimpleDateFormat(decryptTeaText("", TextUtils.indexOf("", '0') + 19).intern(), Locale.ENGLISH)
                }
            }

            private class TimestampFormat : ThreadLocal<SimpleDateFormat>() {
                public override fun initialValue(): SimpleDateFormat {
                    return createFormat()
                }

                private fun createFormat(): SimpleDateFormat {
                    return SimpleDateFormat(
                        decryptPairText(
                            "",
                            (MotionEvent.axisFromString("") + 41).toByte(),
                            TextUtils.getOffsetAfter("", 0) + 23
                        ).intern(),
                        Locale.ENGLISH
                    )
                }
            }

            // The initial time is the creation moment, but callers overwrite it before each use.
            private class CurrentDate : ThreadLocal<Date>() {
                public override fun initialValue(): Date {
                    return currentDate()
                }

                private fun currentDate(): Date {
                    return Date()
                }
            }

            // Decodes an obfuscated string constant; the first four decoded chars are a header
            private fun decryptText(encryptedString: String, seed: Int): String {
                val cipherChars = encryptedString.toCharArray()
                synchronized(com.d.a.supportsTap.bleVerified) {
                    // Returns a char array that the loop below rewrites in place.
                    val decoded = com.d.a.supportsTap.verifiedBleOpeningTypes(KEY, cipherChars, seed)
                    // The first four decoded chars act as a repeating key for the rest.
                    var index = 4
                    while (index < decoded.size) {
                        val step = index - 4
                        // Each char from index 4 is XORed with header char index % 4 and with step
                        // * KEY. For example, index 5 uses header char 1 and step 1.
                        decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong()
                                xor step * KEY).toInt().toChar()
                        index++
                    }
                    // Drops the four header chars, so the decoded array must be at least four
                    // chars long.
                    return String(decoded, 4, decoded.size - 4)
                }
            }

            // Decodes an obfuscated string constant with 16 rounds of a TEA-style block cipher
            private fun decryptTeaText(encryptedString: String, outputLength: Int): String {
                val cipherChars = encryptedString.toCharArray()
                synchronized(com.d.a.isJalbeBexComplete.bleVerified) {
                    // Chars are read in pairs, so the cipher text needs an even length.
                    val plainChars = CharArray(cipherChars.size)
                    val block = CharArray(2)
                    var index = 0
                    while (index < cipherChars.size) {
                        block[0] = cipherChars[index]
                        block[1] = cipherChars[index + 1]
                        // The round sum starts at 58224 and drops by 40503 per round. Each result
                        // is cut to 16 bits by toChar().
                        var sessionKey = 58224
                        for (round in 0 until 16) {
                            // Runs each round in reverse: block[1] is undone first with keys D and
                            // C, then block[0] with keys B and A.
                            block[1] = (block[1].code - ((block[0].code + sessionKey)
                                    xor ((block[0].code shl 4) + TEA_KEY_D.code)
                                    xor ((block[0].code ushr 5) + TEA_KEY_C.code))).toChar()
                            block[0] = (block[0].code - ((block[1].code + sessionKey)
                                    xor ((block[1].code shl 4) + TEA_KEY_B.code)
                                    xor ((block[1].code ushr 5) + TEA_KEY_A.code))).toChar()
                            sessionKey -= 40503
                        }
                        plainChars[index] = block[0]
                        plainChars[index + 1] = block[1]
                        index += 2
                    }
                    // Trims the output to outputLength, which must not exceed the cipher length.
                    return String(plainChars, 0, outputLength)
                }
            }

            // Decodes an obfuscated string constant using a square substitution table on char pairs
            private fun decryptPairText(encryptedString: String, shift: Byte, outputLength: Int): String {
                val cipherChars = encryptedString.toCharArray()
                synchronized(com.d.a.onJalbeBexComplete.OrigoKeysApiFacade) {
                    val table = PAIR_TABLE
                    // The table is a size-by-size grid in which cell (row, column) sits at row *
                    // size + column.
                    val size = PAIR_TABLE_SIZE.code
                    val plainChars = CharArray(outputLength)
                    val pairedLength: Int
                    // With an odd length, the last char is decoded on its own by subtracting
                    // shift.
                    if (outputLength % 2 != 0) {
                        pairedLength = outputLength - 1
                        plainChars[pairedLength] = (cipherChars[pairedLength].code - shift).toChar()
                    } else {
                        pairedLength = outputLength
                    }
                    if (pairedLength > 1) {
                        var index = 0
                        while (index < pairedLength) {
                            val first = cipherChars[index].code
                            val second = cipherChars[index + 1].code
                            // A pair of identical chars is not looked up and simply has shift
                            // subtracted from each.
                            if (first == second) {
                                plainChars[index] = (first - shift).toChar()
                                plainChars[index + 1] = (second - shift).toChar()
                            } else {
                                // Each code is treated as a grid position. With size 4, code 6
                                // gives row 1 and column 2.
                                var firstRow = first / size
                                var firstColumn = first % size
                                var secondRow = second / size
                                var secondColumn = second % size
                                // In the same column, both chars move up one row and wrap around,
                                // so row 0 becomes row 3.
                                if (firstColumn == secondColumn) {
                                    firstRow = (firstRow + size - 1) % size
                                    secondRow = (secondRow + size - 1) % size
                                    plainChars[index] = table[firstRow * size + firstColumn]
                                    plainChars[index + 1] = table[secondRow * size + secondColumn]
                                } else if (firstRow == secondRow) {
                                    firstColumn = (firstColumn + size - 1) % size
                                    secondColumn = (secondColumn + size - 1) % size
                                    plainChars[index] = table[firstRow * size + firstColumn]
                                    plainChars[index + 1] = table[secondRow * size + secondColumn]
                                } else {
                                    // Otherwise the two chars form the corners of a rectangle, and
                                    // each takes the other's column.
                                    plainChars[index] = table[firstRow * size + secondColumn]
                                    plainChars[index + 1] = table[secondRow * size + firstColumn]
                                }
                            }
                            index += 2
                        }
                    }
                    // Every char, including an odd trailing one, is XORed with 0x359a last.
                    for (i in 0 until outputLength) {
                        plainChars[i] = (plainChars[i].code xor 0x359a).toChar()
                    }
                    return String(plainChars)
                }
            }
        }
    }

    /**
     * Empty implementation of supportsSeamless. The builder creates a new one for each instance.
     */
    public class OrigoDeviceEligibilityCallback_2 : supportsSeamless
}
