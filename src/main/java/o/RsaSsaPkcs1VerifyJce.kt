/*
 * Two string-holding variants of one sealed type, each with value-based equals and hashCode and a
 * toString that wraps its fields in text pieces built at run time by a private decoder in its own
 * companion. Each decoder sends every character through static methods that it looks up by
 * reflection, resolves once and stores in ExhaustedPrivateKeyException.methodCache under a fixed
 * integer key. It then rebuilds a String from the results. Method names for those lookups come
 * from a small byte-sum routine, decodeName, and the classes come from
 * ExhaustedPrivateKeyException.resolveClass. Most methods also step two counters in their
 * companion; these are shared by all instances of that variant and are written without any
 * locking.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The two nested classes below extend this type; both keep their data in private constructor
 * properties and expose it through accessor methods rather than public properties.
 */
sealed class RsaSsaPkcs1VerifyJce {
    /**
     * Holds a single string value.
     */
    class Ed25519KeyFormat(private val value: String) : RsaSsaPkcs1VerifyJce() {

        /**
         * Output is the decoded prefix, then value, then the decoded suffix, with each piece
         * produced by the companion's decodeString from a key and a char array.
         */
        override fun toString(): String {
            val padding = 2 % 2
            val value = this.value
            // Color.green extracts bits 8 to 15 of its argument, so Color.green(0) is 0 and
            // prefixKey is always 10781; in the same way, TextUtils.getOffsetBefore with offset 0
            // returns 0, so suffixKey is 35117.
            val prefixKey = 10781 - Color.green(0)
            val prefixChars = charArrayOf()
            val prefixResult = arrayOfNulls<Any>(1)
            // decodeString returns nothing; it stores its String in slot 0 of this one-element
            // array, and it sets that slot whenever it returns normally.
            decodeString(prefixKey, prefixChars, prefixResult)
            // intern() returns the pooled canonical instance of the decoded text, so repeated
            // calls share one String object for each piece.
            val prefix = (prefixResult[0] as String).intern()
            val builder = StringBuilder(prefix).append(value)
            val suffixKey = 35117 - TextUtils.getOffsetBefore("", 0)
            // decodeString turns one input char into one output char, so a one-element array gives
            // a suffix exactly one character long.
            val suffixChars = charArrayOf('\u8b13')
            val suffixResult = arrayOfNulls<Any>(1)
            decodeString(suffixKey, suffixChars, suffixResult)
            val text = builder.append((suffixResult[0] as String).intern()).toString()
            // callCounter is set to (callSeed + 97) % 128; callSeed is always in 0..127, so the
            // result is too, e.g. callSeed 40 gives 137 % 128 = 9.
            val tick = callSeed + 97
            callCounter = tick % 128
            val parity = tick % 2
            return text
        }

        /**
         * The returned hash is value.hashCode(), which matches equals() comparing only value, so
         * instances that equals() accepts hash alike.
         */
        override fun hashCode(): Int {
            val padding = 2 % 2
            val tick = callSeed + 59
            callCounter = tick % 128
            val parity = tick % 2
            val hashCode = value.hashCode()
            val next = callSeed + 5
            callCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return hashCode
        }

        /**
         * Returns the stored string as is; next starts as tick % 128 and later sets callSeed, e.g.
         * callSeed 21 gives tick 130, so callCounter becomes 2 and callSeed becomes 2 + 115 = 117.
         */
        fun value(): String {
            val padding = 2 % 2
            val tick = callSeed + 109
            var next = tick % 128
            callCounter = next
            if (tick % 2 != 0) {
                throw NullPointerException()
            }
            val value = this.value
            next += 115
            callSeed = next % 128
            val parity = next % 2
            return value
        }

        /**
         * Checks run in the usual order: the same reference returns true, a null or a
         * non-Ed25519KeyFormat fails the is-check and returns false, and otherwise the two value
         * strings are compared by content.
         */
        override fun equals(other: Any?): Boolean {
            val padding = 2 % 2
            if (this === other) {
                val tick = callSeed + 15
                callCounter = tick % 128
                val parity = tick % 2
                return true
            }
            if (other !is Ed25519KeyFormat) {
                val tick = callCounter + 81
                callSeed = tick % 128
                if (tick % 2 == 0) {
                    val quotient = 39 / 0
                }
                return false
            }
            if (value != other.value) {
                val counter = callCounter
                val tick = counter + 65
                callSeed = tick % 128
                val parity = tick % 2
                val next = counter + 69
                callSeed = next % 128
                val nextParity = next % 2
                return false
            }
            return true
        }

        /**
         * This state belongs to this variant alone: one set of counters and decoder settings is
         * shared by every Ed25519KeyFormat instance and is never touched by Composite.
         */
        companion object {
            private val nameBytes = byteArrayOf()
            private val nameSeed = 64
            /**
             * decodeSeed and decodeStep are read and written only by decodeString, where the
             * parity of decodeSeed + 25 chooses between its two per-character formulas.
             */
            private var decodeSeed = 0
            private var decodeStep = 1
            /**
             * callCounter and callSeed are only ever assigned the % 128 of non-negative sums, so
             * both stay in 0..127; most methods read one and write the other.
             */
            private var callCounter = 0
            private var callSeed = 1
            /**
             * This fixed 64-bit constant enters each per-character formula together with
             * 0x4671ac38323e797b; only the low 16 bits of each combined value reach the output
             * char.
             */
            private var decodeKey = 1912472357371966017L

            /**
             * Decodes an obfuscated string; the per-character transforms are
             * looked up reflectively and cached.
             */
            private fun decodeString(key: Int, chars: CharArray, result: Array<Any?>) {
                val padding = 2 % 2
                // The DecodeState object carries the key and the current position, and the same
                // object is passed to both reflective methods on every step.
                val state = DecodeState()
                state.key = key
                val length = chars.size
                // decoded holds one long per input char; the second loop narrows each long to a
                // char.
                val decoded = LongArray(length)
                state.position = 0
                // Nothing in this loop body increments state.position; the loop moves on, and
                // ends, only through the second reflective call, which receives state in both
                // parameters.
                while (state.position < chars.size) {
                    val tick = decodeSeed + 25
                    decodeStep = tick % 128
                    if (tick % 2 == 0) {
                        val position = state.position
                        val c = chars[state.position]
                        val longValue: Long = try {
                            val args = arrayOfNulls<Any>(3)
                            args[2] = state
                            args[1] = state
                            args[0] = c.code
                            // Lookups go through ExhaustedPrivateKeyException.methodCache with
                            // fixed int keys, so resolveClass, decodeName and getMethod run only
                            // when the cache has no entry for 960643000.
                            var method = ExhaustedPrivateKeyException.methodCache.get(960643000)
                            if (method == null) {
                                // The thread priority lies in -20..19, so priority + 20 is in
                                // 0..39 and shifting it right by 6 gives 0, which makes the second
                                // argument 21; Color.green(0) makes the char argument 0.
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    ViewConfiguration.getPressedStateDuration() shr 16,
                                    ((Process.getThreadPriority(0) + 20) shr 6) + 21,
                                    Color.green(0).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                // lengthSeed is 0 here, so decodeName builds a name of length 1 -
                                // 0 * 3 = 1 that depends only on base, here 1.
                                decodeName(b.toShort(), b1.toShort(), (b1 + 1).toByte(), nameResult)
                                // The method found must be public and static with parameters (int,
                                // Object, Object), because it is invoked with a null receiver and
                                // its result is cast to Long.
                                method = cls.getMethod(
                                    nameResult[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ExhaustedPrivateKeyException.methodCache.put(960643000, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (e: Throwable) {
                            // Reflection wraps an exception thrown inside the invoked method in
                            // InvocationTargetException; rethrowing the cause passes the original
                            // exception to the caller, while lookup failures with no cause are
                            // rethrown unchanged.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // Only the low 16 bits of this product survive, because the second loop
                        // converts each long through toInt().toChar().
                        decoded[position] = longValue * (decodeKey and 0x4671ac38323e797bL)
                        try {
                            // The second method receives state in both parameters and is called
                            // only for its effect; its return value is discarded.
                            val args = arrayOf<Any?>(state, state)
                            var method = ExhaustedPrivateKeyException.methodCache.get(-106073074)
                            if (method == null) {
                                // TextUtils.indexOf with an empty needle returns the start index,
                                // here 0; getGlobalActionKeyTimeout() is positive, so the signum
                                // term is 1 and 22 - 1 = 21; Drawable.resolveOpacity(0, 0) returns
                                // 0 because equal inputs are returned unchanged.
                                val indexOf = TextUtils.indexOf("", "", 0, 0)
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    indexOf,
                                    22 - (if (globalActionKeyTimeout < 0L) -1
                                    else if (globalActionKeyTimeout == 0L) 0 else 1),
                                    Drawable.resolveOpacity(0, 0).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                // Base 0 here, against 1 for the first lookup, gives this method a
                                // different one-char name, since decodeName's first char is 69 -
                                // base.
                                decodeName(b.toShort(), b1.toShort(), b1, nameResult)
                                method = cls.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.methodCache.put(-106073074, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    } else {
                        val position = state.position
                        val c = chars[state.position]
                        val longValue: Long = try {
                            val args = arrayOfNulls<Any>(3)
                            args[2] = state
                            args[1] = state
                            args[0] = c.code
                            var method = ExhaustedPrivateKeyException.methodCache.get(960643000)
                            if (method == null) {
                                // This branch fills the same cache entry with arguments that
                                // evaluate alike: searching an empty string for '0' returns -1, so
                                // 20 - (-1) = 21; whichever branch fills the entry first, the
                                // other reuses it.
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                    20 - TextUtils.indexOf("", '0', 0),
                                    (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeName(b.toShort(), b1.toShort(), (b1 + 1).toByte(), nameResult)
                                method = cls.getMethod(
                                    nameResult[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ExhaustedPrivateKeyException.methodCache.put(960643000, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // Here the long is XORed with decodeKey XOR the constant; XOR undoes
                        // itself, so applying the same key again restores the long, e.g. 5 xor 3 =
                        // 6 and 6 xor 3 = 5.
                        decoded[position] = longValue xor (decodeKey xor 0x4671ac38323e797bL)
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ExhaustedPrivateKeyException.methodCache.get(-106073074)
                            if (method == null) {
                                // getOffsetAfter on an empty text at offset 0 returns 0, and
                                // getScrollFriction() is positive, so 1 - 1 makes the char
                                // argument 0, matching the other lookups for this key.
                                val offsetAfter = TextUtils.getOffsetAfter("", 0)
                                val classNameLength = 21 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    offsetAfter,
                                    classNameLength,
                                    (1 - (if (scrollFriction > 0.0f) 1
                                    else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeName(b.toShort(), b1.toShort(), b1, nameResult)
                                method = cls.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.methodCache.put(-106073074, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // decodeSeed becomes (decodeSeed + 25 + 79) % 128, so it moves forward by 104
                    // modulo 128 on each pass, e.g. 0 becomes 104 and 104 becomes 80.
                    val next = decodeStep + 79
                    decodeSeed = next % 128
                    val nextParity = next % 2
                }
                // In the second pass the position restarts at 0, and each stored long is narrowed:
                // toInt() keeps the low 32 bits and toChar() the low 16 of those, e.g. 0x10041
                // becomes the char with code 0x41.
                val decodedChars = CharArray(length)
                state.position = 0
                while (state.position < chars.size) {
                    val tick = decodeStep + 99
                    decodeSeed = tick % 128
                    val parity = tick % 2
                    decodedChars[state.position] = decoded[state.position].toInt().toChar()
                    // As in the first pass, this loop ends only through the reflective call that
                    // gets state, because the body never increments state.position itself.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ExhaustedPrivateKeyException.methodCache.get(-106073074)
                        if (method == null) {
                            val cls = ExhaustedPrivateKeyException.resolveClass(
                                ViewConfiguration.getPressedStateDuration() shr 16,
                                21 - TextUtils.getOffsetBefore("", 0),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val nameResult = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), b1, nameResult)
                            method = cls.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.methodCache.put(-106073074, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // The resulting string always has exactly as many chars as the input array.
                result[0] = String(decodedChars)
            }

            /**
             * Builds a reflective method name from [nameBytes].
             */
            private fun decodeName(lengthSeed: Short, offsetSeed: Short, base: Byte, result: Array<Any?>) {
                // The name is built as a running sum: the first char is 69 - base and each later
                // char adds the next byte of nameBytes, starting at index offsetSeed * 4 + 4. The
                // length is 1 - 3 * lengthSeed, so lengthSeed 0 gives one char and reads no byte,
                // while any positive lengthSeed gives a negative size that ByteArray rejects with
                // NegativeArraySizeException.
                var index = offsetSeed * 4 + 4
                val bytes = nameBytes
                var current = 69 - base
                val length = 1 - lengthSeed * 3
                val out = ByteArray(length)
                var position: Int
                if (bytes == null) {
                    current = index + length
                    index++
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    val next = position + 1
                    out[position] = current.toByte()
                    // The exit test runs after each byte is stored, so exactly length bytes are
                    // written before the method returns.
                    if (next == length) {
                        // Each byte becomes one char with a zero high byte.
                        result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                        return
                    }
                    // Bytes are signed, so table entries above 0x7f lower the sum; out keeps only
                    // the low 8 bits of current through toByte().
                    current += bytes[index]
                    index++
                    position = next
                }
            }
        }
    }

    /**
     * Holds a pair of string values.
     */
    class Composite(
        private val first: String,
        private val second: String,
    ) : RsaSsaPkcs1VerifyJce() {

        /**
         * describe takes the instance from args[0] and builds the text from its first and second
         * fields.
         */
        override fun toString(): String {
            return describe(arrayOf(this), 1490938686, -1490938686, System.identityHashCode(this)) as String
        }

        /**
         * The hash is built from first and second, which are the same two fields that equals()
         * compares.
         */
        override fun hashCode(): Int {
            val padding = 2 % 2
            val tick = callCounter + 103
            callSeed = tick % 128
            val parity = tick % 2
            val hashCode = first.hashCode()
            val mixed: Int
            val secondValue: String
            if (parity == 0) {
                mixed = hashCode ushr 25
                secondValue = second
            } else {
                mixed = hashCode * 31
                secondValue = second
            }
            return mixed + secondValue.hashCode()
        }

        /**
         * Returns the stored first string; callSeed is written twice, and the later write, counter
         * + 41 modulo 128 using the value read at entry, is the one kept, e.g. callCounter 100
         * leaves callSeed at 141 % 128 = 13.
         */
        fun first(): String {
            val padding = 2 % 2
            var counter = callCounter
            val tick = counter + 67
            callSeed = tick % 128
            if (tick % 2 == 0) {
                throw NullPointerException()
            }
            val first = this.first
            counter += 41
            callSeed = counter % 128
            val parity = counter % 2
            return first
        }

        /**
         * Returns the stored second string; e.g. callSeed 1 gives tick 6, so callCounter becomes 6
         * and callSeed becomes 6 + 77 = 83.
         */
        fun second(): String {
            val padding = 2 % 2
            val tick = callSeed + 5
            var next = tick % 128
            callCounter = next
            if (tick % 2 != 0) {
                throw NullPointerException()
            }
            val second = this.second
            next += 77
            callSeed = next % 128
            if (next % 2 == 0) {
                val quotient = 73 / 0
            }
            return second
        }

        /**
         * Two Composites are equal only when both first and second match by content; a null or the
         * other subtype fails the is-check and returns false.
         */
        override fun equals(other: Any?): Boolean {
            val padding = 2 % 2
            if (this === other) {
                val tick = callCounter + 15
                callSeed = tick % 128
                val parity = tick % 2
                return true
            }
            if (other !is Composite) {
                val tick = callCounter + 61
                callSeed = tick % 128
                val parity = tick % 2
                return false
            }
            if (first != other.first) {
                return false
            }
            if (second == other.second) {
                return true
            }
            return false
        }

        /**
         * This companion is separate from Ed25519KeyFormat's, so the two variants never share
         * counters or decoder state.
         */
        companion object {
            private val nameBytes = byteArrayOf()
            private val nameSeed = 49
            private var decodeSeed = 0
            private var decodeStep = 1
            private var callCounter = 0
            private var callSeed = 1
            /**
             * charTable is the source of characters for decodeString; it is only read there,
             * because each call builds its converted copy in a local variable.
             */
            private var charTable: CharArray? = charArrayOf()

            /**
             * Decodes a slice of [charTable]: reflective per-character transforms,
             * then an optional rotation, reversal and shift.
             */
            private fun decodeString(params: IntArray, flags: ByteArray?, reverse: Boolean, result: Array<Any?>) {
                val padding = 2 % 2
                // The receiver is used only for its index field, which serves as the loop position
                // in the flag, reverse and shift loops and is passed to the advance method.
                val receiver = CloudMessagingReceiver()
                // params is read as offset, length, shift and rotation in slots 0 to 3, so it
                // needs at least four entries, and offset + length must fit inside the table or
                // System.arraycopy throws.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                // The whole table is converted on every call, not just the requested slice, and
                // the result goes into a local array, so charTable keeps its original chars.
                var table = charTable
                if (table != null) {
                    val tick = decodeSeed + 75
                    decodeStep = tick % 128
                    val parity = tick % 2
                    val tableLength = table.size
                    val converted = CharArray(tableLength)
                    var index = 0
                    while (index < tableLength) {
                        val step = decodeStep + 71
                        decodeSeed = step % 128
                        val stepParity = step % 2
                        val c = table[index]
                        val charValue: Char = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = ExhaustedPrivateKeyException.methodCache.get(-1578528811)
                            if (method == null) {
                                // View.getDefaultSize(0, 0) returns the size 0 for an unspecified
                                // measure spec, and Color.green(0) + 21 is 21, so the class
                                // arguments are fixed.
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    View.getDefaultSize(0, 0),
                                    Color.green(0) + 21,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeName(b, b1.toInt(), b1.toInt(), nameResult)
                                method = cls.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.methodCache.put(-1578528811, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        converted[index] = charValue
                        // Unlike the other per-character loops, this loop increments its index
                        // itself.
                        index++
                        val after = decodeSeed + 25
                        decodeStep = after % 128
                        val afterParity = after % 2
                    }
                    table = converted
                }
                var chars = CharArray(length)
                // Only the slice from offset, length chars long, goes on to the later steps.
                System.arraycopy(table, offset, chars, 0, length)
                if (flags != null) {
                    val mixed = CharArray(length)
                    receiver.index = 0
                    var previous = '\u0000'
                    while (receiver.index < length) {
                        val tick = decodeSeed + 65
                        decodeStep = tick % 128
                        val parity = tick % 2
                        if (flags[receiver.index] == 1.toByte()) {
                            val step = decodeStep + 119
                            decodeSeed = step % 128
                            val stepParity = step % 2
                            val position = receiver.index
                            val c = chars[receiver.index]
                            val charValue: Char = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = c.code
                                var method = ExhaustedPrivateKeyException.methodCache.get(553110111)
                                if (method == null) {
                                    // classOffset is 21 because lastIndexOf finds no '0' in an
                                    // empty string and returns -1; classNameLength is 11 because
                                    // combineMeasuredStates(0, 0) is 0; complexToFloat(0) is 0.0,
                                    // so the char is 5397.
                                    val classOffset = 20 - TextUtils.lastIndexOf("", '0', 0)
                                    val classNameLength = 11 - View.combineMeasuredStates(0, 0)
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val cls = ExhaustedPrivateKeyException.resolveClass(
                                        classOffset,
                                        classNameLength,
                                        ((if (complexToFloat > 0.0f) 1
                                        else if (complexToFloat == 0.0f) 0 else -1) + 5397).toChar()
                                    ) as Class<*>
                                    val b: Byte = 0
                                    val b1: Byte = b
                                    val nameResult = arrayOfNulls<Any>(1)
                                    decodeName(b, b1.toInt(), (b1 + 3).toByte().toInt(), nameResult)
                                    method = cls.getMethod(
                                        nameResult[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                    )
                                    ExhaustedPrivateKeyException.methodCache.put(553110111, method)
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            mixed[position] = charValue
                        } else {
                            val position = receiver.index
                            val c = chars[receiver.index]
                            val charValue: Char = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = c.code
                                var method = ExhaustedPrivateKeyException.methodCache.get(1440613792)
                                if (method == null) {
                                    // These arguments give the same three values as the flag-1
                                    // branch: MeasureSpec.getSize(0) and normalizeMetaState(0) are
                                    // 0, and getPackedPositionForChild(0, 0) sets the top bit for
                                    // the child type, so it is negative and -1 + 5398 = 5397.
                                    val classOffset = View.MeasureSpec.getSize(0) + 21
                                    val classNameLength = 11 - KeyEvent.normalizeMetaState(0)
                                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val cls = ExhaustedPrivateKeyException.resolveClass(
                                        classOffset,
                                        classNameLength,
                                        ((if (packedPositionForChild < 0L) -1
                                        else if (packedPositionForChild == 0L) 0 else 1) + 5398).toChar()
                                    ) as Class<*>
                                    val b: Byte = 0
                                    val b1: Byte = nameBytes.size.toByte()
                                    val nameResult = arrayOfNulls<Any>(1)
                                    decodeName(b, b.toInt(), b1.toInt(), nameResult)
                                    method = cls.getMethod(
                                        nameResult[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                    )
                                    ExhaustedPrivateKeyException.methodCache.put(1440613792, method)
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            mixed[position] = charValue
                        }
                        // previous takes the char just produced, so each position is computed from
                        // the prior output rather than the prior input.
                        previous = mixed[receiver.index]
                        try {
                            // Nothing else in this loop increments receiver.index; the loop
                            // advances and ends only through this call, whose class arguments also
                            // evaluate to 21, 11 and 5397.
                            val args = arrayOf<Any?>(receiver, receiver)
                            var method = ExhaustedPrivateKeyException.methodCache.get(323526561)
                            if (method == null) {
                                val cls = ExhaustedPrivateKeyException.resolveClass(
                                    TextUtils.getOffsetAfter("", 0) + 21,
                                    View.resolveSizeAndState(0, 0, 0) + 11,
                                    (Drawable.resolveOpacity(0, 0) + 5397).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeName(b, b1.toInt(), (b1 + 5).toByte().toInt(), nameResult)
                                method = cls.getMethod(nameResult[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.methodCache.put(323526561, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // From here on chars refers to the mixed array, and the slice copied from the
                    // table is dropped.
                    chars = mixed
                }
                var index: Int
                // A positive rotation moves the first rotation chars to the end, e.g. length 5 and
                // rotation 2 turn abcde into cdeab with split 3; a rotation larger than length
                // makes the arraycopy bounds fail.
                if (rotation > 0) {
                    val tick = decodeStep + 79
                    decodeSeed = tick % 128
                    val parity = tick % 2
                    val copy = CharArray(length)
                    index = 0
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                } else {
                    index = 0
                }
                // reversed[i] takes chars[length - 1 - i], so abc becomes cba; the position is
                // kept in receiver.index as well as in index.
                if (reverse) {
                    val reversed = CharArray(length)
                    while (true) {
                        receiver.index = index
                        if (receiver.index >= length) {
                            break
                        }
                        val tick = decodeSeed + 89
                        decodeStep = tick % 128
                        val parity = tick % 2
                        reversed[receiver.index] = chars[length - receiver.index - 1]
                        index = receiver.index + 1
                    }
                    chars = reversed
                }
                // With a positive shift, the odd-tick path lowers each char by params[2] and moves
                // to the next position, e.g. shift 3 turns code 100 into 97; Char minus Int gives
                // a Char in Kotlin.
                if (shift > 0) {
                    var position = 0
                    while (true) {
                        receiver.index = position
                        if (receiver.index >= length) {
                            break
                        }
                        val tick = decodeSeed + 109
                        decodeStep = tick % 128
                        if (tick % 2 == 0) {
                            chars[receiver.index] = chars[receiver.index] - params[3]
                            position = receiver.index
                            continue
                        }
                        chars[receiver.index] = chars[receiver.index] - params[2]
                        position = receiver.index + 1
                    }
                }
                result[0] = String(chars)
            }

            /**
             * The output is prefix + first + separator + second + suffix, where the three pieces
             * come from decodeString with fixed flag arrays and are interned. Only args[0] is
             * read, and anything there other than a Composite throws ClassCastException.
             */
            @JvmStatic
            fun describe(args: Array<Any?>, salt: Int, check: Int, identityHash: Int): Any {
                val composite = args[0] as Composite
                val padding = 2 % 2
                val first = composite.first
                val second = composite.second
                val prefixParams = intArrayOf()
                // Each flag entry chooses, for one position of the decoded prefix, which of the
                // two char-mixing methods produces that char.
                val prefixFlags = byteArrayOf(1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1)
                val prefixResult = arrayOfNulls<Any>(1)
                decodeString(prefixParams, prefixFlags, false, prefixResult)
                val prefix = (prefixResult[0] as String).intern()
                val builder = StringBuilder(prefix).append(first)
                val separatorParams = intArrayOf()
                val separatorFlags = byteArrayOf()
                val separatorResult = arrayOfNulls<Any>(1)
                decodeString(separatorParams, separatorFlags, false, separatorResult)
                val withSecond = builder.append((separatorResult[0] as String).intern()).append(second)
                val suffixParams = intArrayOf()
                val suffixFlags = byteArrayOf(0)
                val suffixResult = arrayOfNulls<Any>(1)
                decodeString(suffixParams, suffixFlags, false, suffixResult)
                val text = withSecond.append((suffixResult[0] as String).intern()).toString()
                // callCounter becomes (callSeed + 61) % 128, e.g. callSeed 83 gives 144 % 128 =
                // 16.
                val tick = callSeed + 61
                callCounter = tick % 128
                val parity = tick % 2
                return text
            }

            /**
             * Builds a reflective method name from [nameBytes].
             */
            private fun decodeName(seed: Byte, offset: Int, base: Int, result: Array<Any?>) {
                // Works like the other decodeName but subtracts: the first char is base + 103 and
                // each later char subtracts the next byte of nameBytes, starting at index 4 -
                // offset * 3. Seed 0 gives a one-slot output and last 0, so the loop stores
                // current once and returns without reading any byte; a positive seed makes the
                // size 1 - 3 * seed negative, and ByteArray throws.
                var current = base + 103
                var index = 4 - offset * 3
                val scaled = seed * 3
                val bytes = nameBytes
                val out = ByteArray(1 - scaled)
                val last = 0 - scaled
                var position: Int
                if (bytes == null) {
                    position = 0
                    current += -last
                    index++
                } else {
                    position = 0
                }
                while (true) {
                    out[position] = current.toByte()
                    // last always equals out.size - 1, so the loop writes each slot once before
                    // returning.
                    if (position == last) {
                        // Each byte becomes one char with a zero high byte.
                        result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                        return
                    }
                    val next = bytes[index]
                    position++
                    current += -next
                    index++
                }
            }
        }
    }
}
