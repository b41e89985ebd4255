/*
 * Holds an immutable record of three optional doubles, a ratio, a required timestamp, an integer
 * list, two labels and two counts, with value equality, hashing and a text form. Nearly every
 * method also advances the shared counters cursorA and cursorB modulo 128 and throws when an
 * intermediate sum has the wrong parity, so results depend on which methods ran before. The text
 * form is assembled from labels produced at run time by decodeString and decodeChars. Those two
 * call helper methods located by reflection and cached in ReflectionCache.methods under fixed
 * integer keys. copyOf and pickValue are static entry points that duplicate an instance or read
 * one field from it.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.CharPermuter
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method

/**
 * stamp is the only required constructor argument; every other field defaults to null, and the
 * generated componentN and copy functions follow this parameter order.
 */
data class ReflectionAccessFilter(
    val valueA: Double? = null,
    val valueB: Double? = null,
    val valueC: Double? = null,
    val ratio: Float? = null,
    val stamp: Long,
    val items: ArrayList<Int>? = null,
    val labelA: String? = null,
    val labelB: String? = null,
    val countA: Int? = null,
    val countB: Int? = null
) {
    companion object {
        /**
         * Public mutable counter shared by all instances and both static entry points; each update
         * takes a sum modulo 128, which keeps it in 0..127 while the operands stay non-negative.
         */
        @JvmField
        var cursorA = 0

        /**
         * Starts at 1, so a first call to copyOf computes cursorA = (1 + 69) % 128 = 70.
         */
        @JvmField
        var cursorB = 1

        private const val zeroConstant = 0

        private var emptyBytes: ByteArray? = null

        /**
         * Property initializers and init blocks run in textual order, so emptyBytes is first set
         * to null and then replaced here; moving this block above that declaration would let the
         * null initializer overwrite the array.
         */
        init {
            initEmptyBytes()
        }

        /**
         * Private counterparts of cursorA and cursorB, advanced only by decodeString and
         * decodeChars.
         */
        private var counterA = 0
        private var counterB = 1

        /**
         * Passed as the third argument to the per-character helper in decodeString, and XORed with
         * a second constant to form the key for CharPermuter.permute.
         */
        private const val bumper = -2935366276522236489L

        /**
         * Source table for decodeChars; when non-null each char is remapped before slicing, and it
         * starts as an empty array.
         */
        private var charTable: CharArray? = charArrayOf()

        // Copies every field except countB, which is left null.
        @JvmStatic
        fun copyOf(filter: ReflectionAccessFilter): ReflectionAccessFilter {
            // Worked example from the starting counters: cursorB 1 gives cursorA 70.
            cursorA = (cursorB + 69) % 128
            val n =
                ReflectionAccessFilter(
                    valueA = filter.valueA,
                    valueB = filter.valueB,
                    valueC = filter.valueC,
                    ratio = filter.ratio,
                    stamp = filter.stamp,
                    items = filter.items,
                    labelA = filter.labelA,
                    labelB = filter.labelB,
                    countA = filter.countA,
                    countB = null
                )
            var counter = cursorA
            val step = counter + 119
            cursorB = step % 128
            // Parity check on cursorA + 119: with cursorA 70 the sum is 189, which is odd, so the
            // copy is returned; an even sum throws after n is already built.
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            // cursorB ends at (cursorA + 31) % 128, overwriting the value set from step, e.g. 101
            // for cursorA 70.
            counter += 31
            cursorB = counter % 128
            return n
        }

        // A bitwise-arithmetic expression of the three keys selects whether valueA or valueB is returned.
        @JvmStatic
        fun pickValue(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            // Worked example: x = y = z = 0 gives 369 from the third term and -369 from the last,
            // a total of 0, so valueA is returned. For (1, 0, 0) the terms are 370, 369, 0 and
            // -738, summing to 1, so valueB is returned.
            val notZ = z.inv()
            val notXOrNotZ = x.inv() or notZ
            val value: Double?
            if (x * 370 + y * 370 + (notZ or (x or y)) * -369 + (notXOrNotZ.inv() or y) * -369
                + ((x or y.inv()).inv() or (z or x).inv() or (y or notXOrNotZ).inv()) * 369 != 1
            ) {
                // args[0] must be a ReflectionAccessFilter, otherwise the cast throws
                // ClassCastException; an empty array throws before that.
                val filter = args[0] as ReflectionAccessFilter
                val step = cursorB + 51
                cursorA = step % 128
                value = filter.valueA
                // Throws when cursorB + 51 is odd; from cursorB 1 the step is 52, even, so valueA
                // is returned.
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            } else {
                val filter = args[0] as ReflectionAccessFilter
                val step = cursorB + 75
                cursorA = step % 128
                value = filter.valueB
                // Same pattern with 75: cursorB 1 gives 76, even, so valueB is returned.
                if (step % 2 != 0) {
                    throw ArithmeticException()
                }
            }
            return value
        }

        /**
         * Called from the companion init block; each call replaces emptyBytes with a new
         * zero-length array.
         */
        internal fun initEmptyBytes() {
            emptyBytes = byteArrayOf()
        }

        private fun decodeName(delta: Short, out: Array<Any?>) {
            // Produces a one-character name whose char code is 115 minus delta, truncated to a
            // byte; each helper lookup passes its own delta.
            val decoded = byteArrayOf((115 - delta).toByte())
            out[0] = decoded.lowerDecoded()
        }

        // Reads each byte as an unsigned char.
        private fun ByteArray.lowerDecoded(): String {
            // Masking with 0xFF stops bytes above 127 from sign-extending, so each byte maps to a
            // char in 0..255.
            val chars = CharArray(size) { i ->
                (this[i].toInt() and 0xFF).toChar()
            }
            return String(chars)
        }

        // Decodes an encoded string; each character is transformed by a reflectively resolved helper.
        private fun decodeString(encoded: String, seed: Int, out: Array<Any?>) {
            // Parity guard on counterB + 121, which also records the sum in counterA; an odd sum
            // aborts before any decoding.
            val first = counterB + 121
            counterA = first % 128
            if (first % 2 != 0) {
                throw ArithmeticException()
            }
            val chars = encoded.toCharArray()
            val cp = CharPermuter()
            // The input is permuted with a derived key and the seed; the first four chars of the
            // result act as a repeating mask and are dropped from the output.
            val decoded = CharPermuter.permute(bumper xor -0x328ea985d0eeba86L, chars, seed)
            cp.first = 4
            // Each pass XORs decoded[i] with decoded[i % 4], so position 5 is mixed with position
            // 1. It then passes that value, i - 4 and bumper to a three-long helper whose Char
            // result replaces decoded[i].
            while (cp.first < decoded.size) {
                cp.offset = cp.first - 4
                val index = cp.first
                val mixed = (decoded[cp.first].code xor decoded[cp.first % 4].code).toLong()
                val position = cp.offset.toLong()
                val key = bumper
                val value: Char
                try {
                    val callArgs = arrayOfNulls<Any>(3)
                    callArgs[2] = key
                    callArgs[1] = position
                    callArgs[0] = mixed
                    // The resolved Method is cached under a fixed key, so class lookup and name
                    // decoding run only on the first miss and later passes reuse it.
                    var method: Any? = ReflectionCache.methods.get(1220892650)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        // The class comes from ReflectionCache.findClass with three arguments
                        // computed from platform calls on fixed inputs; the method is then looked
                        // up by the one-character name from decodeName.
                        val cls = ReflectionCache.findClass(
                            457 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            (-1 - Process.getGidForName("")).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 18
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(11, name)
                        method = cls.getMethod(
                            name[0] as String, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(1220892650, method)
                    }
                    // Invoked statically with a null receiver; the boxed result must be a Char or
                    // the cast throws.
                    value = (method as Method).invoke(null, *callArgs) as Char
                } catch (t: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause lets callers see the helper's own exception.
                    throw t.cause ?: t
                }
                decoded[index] = value
                try {
                    // Nothing else in this loop changes cp.first, so the loop can only advance
                    // through this helper, which receives cp as both arguments.
                    val callArgs = arrayOf<Any?>(cp, cp)
                    var method: Any? = ReflectionCache.methods.get(-534790397)
                    if (method == null) {
                        val cls = ReflectionCache.findClass(
                            MotionEvent.axisFromString("") + 800,
                            (62996 - KeyEvent.normalizeMetaState(0)).toChar(),
                            18 - TextUtils.indexOf("", '0')
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(9, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-534790397, method)
                    }
                    (method as Method).invoke(null, *callArgs)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Strips the four mask chars; a permuted array shorter than four chars would give a
            // negative count and throw.
            val result = String(decoded, 4, decoded.size - 4)
            val last = counterB + 3
            counterA = last % 128
            // Second parity guard after decoding; out[0] is left unset if it throws.
            if (last % 2 != 0) {
                throw ArithmeticException()
            }
            out[0] = result
        }

        // Decodes a slice of the shared char table, optionally reversing and shifting it.
        private fun decodeChars(keys: IntArray, encoded: String, reverse: Boolean, out: Array<Any?>) {
            // Advances both private counters, then throws NullPointerException when counterB + 107
            // is odd.
            counterB = (counterA + 85) % 128
            val first = counterB + 107
            counterA = first % 128
            if (first % 2 != 0) {
                throw NullPointerException()
            }
            val flags = (encoded as java.lang.String).getBytes("")
            val cursor = DecodeCursor()
            // keys must hold at least four entries, in order: start offset into the table, slice
            // length, per-char shift and rotation count.
            val start = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var table = charTable
            // Every table char is first passed through a one-int helper, and the remapped copy is
            // what gets sliced; charTable itself is never modified.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    val value: Char
                    try {
                        val callArgs = arrayOf<Any?>(c.code)
                        var method: Any? = ReflectionCache.methods.get(-2023079225)
                        if (method == null) {
                            method = (ReflectionCache.findClass(
                                View.getDefaultSize(0, 0) + 66,
                                (Color.argb(0, 0, 0, 0) + 31215).toChar(),
                                TextUtils.lastIndexOf("", '0', 0) + 17
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-2023079225, method)
                        }
                        value = (method as Method).invoke(null, *callArgs) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    mapped[i] = value
                }
                table = mapped
            }
            var charArray = CharArray(length)
            // start + length must fit inside the table, otherwise arraycopy throws.
            System.arraycopy(table, start, charArray, 0, length)
            if (flags != null) {
                val numArray2 = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    counterB = (counterA + 9) % 128
                    if (flags[cursor.index].toInt() == 1) {
                        val index = cursor.index
                        val current = charArray[cursor.index]
                        val value: Char
                        try {
                            val callArgs = arrayOfNulls<Any>(2)
                            callArgs[1] = previous.code
                            callArgs[0] = current.code
                            var method: Any? = ReflectionCache.methods.get(-433079608)
                            if (method == null) {
                                val cls = ReflectionCache.findClass(
                                    1069 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    TextUtils.indexOf("", "").toChar(),
                                    TextUtils.getTrimmedLength("") + 20
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(1, name)
                                method = cls.getMethod(
                                    name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(-433079608, method)
                            }
                            value = (method as Method).invoke(null, *callArgs) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        numArray2[index] = value
                    } else {
                        val index = cursor.index
                        val current = charArray[cursor.index]
                        val value: Char
                        try {
                            val callArgs = arrayOfNulls<Any>(2)
                            callArgs[1] = previous.code
                            callArgs[0] = current.code
                            var method: Any? = ReflectionCache.methods.get(-211119675)
                            if (method == null) {
                                val base = 197 - AndroidCharacter.getMirror('0').code
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val cls = ReflectionCache.findClass(
                                    base,
                                    (5903 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                                    20 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, name)
                                method = cls.getMethod(
                                    name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(-211119675, method)
                            }
                            value = (method as Method).invoke(null, *callArgs) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        numArray2[index] = value
                    }
                    // previous takes the char just written, chaining each position to the one
                    // before it.
                    previous = numArray2[cursor.index]
                    try {
                        // The helper receives cursor twice; nothing else in this loop changes
                        // cursor.index, so the loop advances only through this call.
                        val callArgs = arrayOf<Any?>(cursor, cursor)
                        var method: Any? = ReflectionCache.methods.get(2031752828)
                        if (method == null) {
                            val cls = ReflectionCache.findClass(
                                532 - Gravity.getAbsoluteGravity(0, 0),
                                (Process.myTid() shr 22).toChar(),
                                -16777197 - Color.rgb(0, 0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(2, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(2031752828, method)
                        }
                        (method as Method).invoke(null, *callArgs)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                charArray = numArray2
            }
            // Rotates left by rotation: for "abcde" and rotation 2, split is 3, chars 0..1 move to
            // the end and chars 2..4 to the front, giving "cdeab". rotation must not exceed
            // length.
            if (rotation > 0) {
                val numArray3 = CharArray(length)
                System.arraycopy(charArray, 0, numArray3, 0, length)
                val split = length - rotation
                System.arraycopy(numArray3, 0, charArray, split, rotation)
                System.arraycopy(numArray3, rotation, charArray, 0, split)
            }
            // Reversal runs after rotation, so step order matters: "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                var next = 0
                while (true) {
                    cursor.index = next
                    if (cursor.index >= length) {
                        break
                    }
                    reversed[cursor.index] = charArray[length - cursor.index - 1]
                    next = cursor.index + 1
                }
                charArray = reversed
            }
            // Subtracts keys[2] from each char code, e.g. shift 3 turns 'd' into 'a'. Codes below
            // the shift wrap, because toChar keeps only the low 16 bits.
            if (shift > 0) {
                var next = 0
                while (true) {
                    cursor.index = next
                    if (cursor.index >= length) {
                        break
                    }
                    counterB = (counterA + 89) % 128
                    charArray[cursor.index] = (charArray[cursor.index].code - keys[2]).toChar()
                    next = cursor.index + 1
                }
            }
            out[0] = String(charArray)
        }
    }

    /**
     * Throws NullPointerException when cursorB + 13 is odd, before any comparison is made.
     */
    override fun equals(other: Any?): Boolean {
        var step = cursorB
        val check = step + 13
        cursorA = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        // The identity shortcut is guarded separately: it throws when the original cursorB + 47 is
        // odd.
        if (this === other) {
            step += 47
            cursorA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        if (other !is ReflectionAccessFilter) {
            return false
        }
        // Casting to Any? makes the comparison use Double.equals, so NaN equals NaN and 0.0
        // differs from -0.0, which matches hashCode.
        if (valueA as Any? != other.valueA as Any?) {
            cursorB = (cursorA + 5) % 128
            return false
        }
        // Fields are compared in declaration order and the first mismatch returns false. All ten
        // must match, including countB, which copyOf always clears, so a copy equals its source
        // only when the source's countB is null.
        if (valueB as Any? == other.valueB as Any?) {
            if (valueC as Any? != other.valueC as Any?) return false
            if (ratio as Any? != other.ratio as Any?) return false
            if (stamp != other.stamp) return false
            if (items != other.items) return false
            if (labelA != other.labelA) return false
            if (labelB != other.labelB) {
                cursorA = (cursorB + 119) % 128
                return false
            }
            if (countA != other.countA) return false
            if (countB != other.countB) return false
            cursorB = (cursorA + 95) % 128
            return true
        }
        return false
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes are visible through this
     * instance; throws when cursorA + 73 is even.
     */
    fun fetchItems(): ArrayList<Int>? {
        val step = cursorA + 73
        cursorB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return items
    }

    /**
     * Combines all ten fields in declaration order with factor 31, with null fields contributing
     * 0, so instances that are equal under equals get equal hashes. The cursor updates in the
     * branches do not affect the value.
     */
    override fun hashCode(): Int {
        val hashA = valueA?.hashCode() ?: 0
        val hashB: Int
        if (valueB == null) {
            cursorA = (cursorB + 85) % 128
            hashB = 0
        } else {
            hashB = valueB.hashCode()
            cursorB = (cursorA + 27) % 128
        }
        val hashC: Int
        if (valueC == null) {
            hashC = 0
        } else {
            hashC = valueC.hashCode()
            cursorB = (cursorA + 81) % 128
        }
        val hashRatio: Int
        if (ratio == null) {
            cursorA = (cursorB + 125) % 128
            hashRatio = 0
        } else {
            hashRatio = ratio.hashCode()
        }
        val hashStamp = stamp.hashCode()
        val hashItems = items?.hashCode() ?: 0
        val hashLabelA = labelA?.hashCode() ?: 0
        val hashLabelB = labelB?.hashCode() ?: 0
        val hashCountA = countA?.hashCode() ?: 0
        // Worked example: with every nullable field null and stamp 0, every term is 0 and the
        // result is 0.
        return ((((((((hashA * 31 + hashB) * 31 + hashC) * 31 + hashRatio) * 31 + hashStamp) * 31 + hashItems)
            * 31 + hashLabelA) * 31 + hashLabelB) * 31 + hashCountA) * 31 + (countB?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Eleven decoded labels alternate with the ten field values in declaration order, and the
        // last label closes the text; 293 is only the builder's initial capacity.
        val ds1 = StringBuilder(293)
        // Seeds for decodeString come from platform calls on fixed inputs; a null field value is
        // appended as the text "null".
        val defaultSize = View.getDefaultSize(0, 0)
        val part0 = arrayOfNulls<Any>(1)
        decodeString("", 1 - defaultSize, part0)
        // intern returns the canonical shared instance of each decoded label before it is
        // appended.
        ds1.append((part0[0] as String).intern()).append(valueA)
        val part1 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, part1)
        ds1.append((part1[0] as String).intern()).append(valueB)
        val part2 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", true, part2)
        ds1.append((part2[0] as String).intern()).append(valueC)
        val part3 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, part3)
        ds1.append((part3[0] as String).intern()).append(ratio)
        val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
        val part4 = arrayOfNulls<Any>(1)
        decodeString("", (keyRepeatDelay shr 16) + 1, part4)
        ds1.append((part4[0] as String).intern()).append(stamp)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val part5 = arrayOfNulls<Any>(1)
        decodeString("", if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1, part5)
        ds1.append((part5[0] as String).intern()).append(items)
        val part6 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, part6)
        ds1.append((part6[0] as String).intern()).append(labelA)
        val part7 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, part7)
        ds1.append((part7[0] as String).intern()).append(labelB)
        val part8 = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, part8)
        ds1.append((part8[0] as String).intern()).append(countA)
        val minVolume = AudioTrack.getMinVolume()
        val part9 = arrayOfNulls<Any>(1)
        decodeString("", 1 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), part9)
        ds1.append((part9[0] as String).intern()).append(countB)
        val red = Color.red(0)
        val part10 = arrayOfNulls<Any>(1)
        decodeString("", red + 1, part10)
        val result = ds1.append((part10[0] as String).intern()).toString()
        // The whole text is built before the final parity check, so an even cursorA + 9 discards
        // it with NullPointerException.
        val step = cursorA + 9
        cursorB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}
