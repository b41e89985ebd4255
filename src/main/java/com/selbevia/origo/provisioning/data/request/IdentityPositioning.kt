/*
 * Holds a pair of strings, a type and an SDK version, with value-style accessors, destructuring,
 * copy, equality, hashing and a toString assembled from pieces produced by a private string
 * decoder. Almost every member also advances the shared companion counters currentState and
 * lastState by adding a constant and reducing modulo 128, and several members throw when that sum
 * is even, so a call's outcome depends on earlier calls on any instance. toString calls
 * decodeString three times, and decodeString takes the method names for its reflective lookups
 * from decodeLiteral.
 */
package com.selbevia.origo.provisioning.data.request

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.cache.ReflectionCache
import java.lang.reflect.Method

/**
 * The no-argument primary constructor leaves both backing fields null, and every accessor casts
 * them to String, so reading before assigning fails.
 */
class IdentityPositioning() {
    private var typeValue: String? = null
    private var sdkVersionValue: String? = null

    constructor(type: String, sdkVersion: String) : this() {
        this.typeValue = type
        this.sdkVersionValue = sdkVersion
    }

    var type: String
        get() {
            // With lastState 0, i is 73, currentState becomes 73, and because 73 is odd the stored
            // value is returned; with lastState 1, i is 74 and the getter throws instead.
            val i = lastState + 73
            currentState = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException()
            }
            return typeValue as String
        }
        set(value) {
            val i = lastState + 61
            currentState = i % 128
            if (i % 2 == 0) {
                // The field is assigned before the throw, so even a call that throws changes the
                // stored type.
                typeValue = value
                throw ArithmeticException()
            }
            typeValue = value
        }

    var sdkVersion: String
        get() {
            val i = currentState + 59
            // The same intermediate feeds both counters: with currentState 0, i is 59, lastState
            // becomes 59, the check passes, and currentState becomes (59 + 119) % 128 = 50.
            var next = i % 128
            lastState = next
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val value = sdkVersionValue
            next += 119
            currentState = next % 128
            return value as String
        }
        set(value) {
            lastState = (currentState + 71) % 128
            // Assignment happens before the parity check below, so the new version is kept even
            // when the setter throws.
            sdkVersionValue = value
            val i = lastState + 83
            currentState = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException()
            }
        }

    /**
     * Backs the first position in destructuring such as val (type, sdkVersion) = positioning, and
     * follows the same counter-and-parity pattern as the type getter.
     */
    operator fun component1(): String {
        val i = lastState + 119
        var next = i % 128
        currentState = next
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val type = typeValue
        next += 23
        lastState = next % 128
        return type as String
    }

    operator fun component2(): String {
        lastState = (currentState + 83) % 128
        val i = lastState
        // The field is read before the parity check, but it is returned only when next is odd.
        val sdkVersion = sdkVersionValue
        val next = i + 29
        currentState = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        return sdkVersion as String
    }

    /**
     * The defaults read the current backing fields, so calling copy() with no arguments needs both
     * fields already set; the new instance is built through the two-argument constructor.
     */
    fun copy(
        type: String = typeValue as String,
        sdkVersion: String = sdkVersionValue as String
    ): IdentityPositioning {
        val positioning = IdentityPositioning(type, sdkVersion)
        currentState = (lastState + 99) % 128
        return positioning
    }

    /**
     * Only the two backing fields are compared, so two instances holding the same pair are equal,
     * and two with both fields null are equal as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            currentState = (lastState + 43) % 128
            return true
        }
        if (other is IdentityPositioning) {
            if (typeValue != other.typeValue) {
                lastState = (currentState + 65) % 128
                return false
            }
            if (sdkVersionValue != other.sdkVersionValue) {
                lastState = (currentState + 21) % 128
                return false
            }
            return true
        }
        currentState = (lastState + 47) % 128
        return false
    }

    override fun hashCode(): Int {
        lastState = (currentState + 47) % 128
        // The !! operators make hashCode require both fields to be set; the hashes are computed
        // before the parity check, which can still throw afterwards.
        val typeHash = typeValue!!.hashCode()
        val sdkVersionHash = sdkVersionValue!!.hashCode()
        val i = lastState + 75
        currentState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        // Combines the hashes as typeHash * 31 + sdkVersionHash, so equal pairs give equal hashes,
        // consistent with equals.
        return typeHash * 31 + sdkVersionHash
    }

    override fun toString(): String {
        val type = typeValue
        val sdkVersion = sdkVersionValue
        // The capacity of 71 is only an initial size hint for the builder.
        val builder = StringBuilder(71)
        val prefix = arrayOfNulls<Any>(1)
        // Each decodeString call writes its result into slot 0 of a one-element array; the prefix,
        // separator and suffix surround type and sdkVersion, and only the separator call passes
        // reverse as true.
        decodeString(intArrayOf(), "", false, prefix)
        builder.append((prefix[0] as String).intern()).append(type)
        val separator = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", true, separator)
        builder.append((separator[0] as String).intern()).append(sdkVersion)
        val suffix = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", false, suffix)
        val s = builder.append((suffix[0] as String).intern()).toString()
        val i = lastState + 95
        currentState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    /**
     * These counters live in the companion object, so every instance reads and updates the same
     * values.
     */
    companion object {
        private var stateCounterA = 0
        private var stateCounterB = 1
        private var currentState = 1
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var charTable: CharArray? = CharArray(0)
        private var keySeed = 60
        private var lastState = 0

        // Builds a short string from the encoded byte table, starting at the given offsets.
        private fun decodeLiteral(index: Int, shift: Short,
            mask: Byte, out: Array<Any?>
        ) {
            // pos starts at 4 - 2 * index and the output length is 1 - 4 * mask; for example, mask
            // 0 gives a one-byte result and mask -1 gives five bytes.
            var pos = 4 - (index shl 1)
            val source = encodedBytes
            var value = shift + 113
            val size = 1 - (mask.toInt() shl 2)
            val result = ByteArray(size)
            var count: Int
            // In both branches count starts at 0; only the null case moves pos forward and
            // recomputes the starting value from pos and size.
            if (source == null) {
                var next = pos
                next++
                count = 0
                value = -pos + size
                pos = next
            } else {
                count = 0
            }
            // The current value is written before the next table byte is read, so the first output
            // byte comes from shift alone and each later byte is the previous value minus the next
            // byte of encodedBytes.
            while (true) {
                result[count] = value.toByte()
                count++
                if (count == size) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string has size
                    // characters.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val delta = source!![pos]
                pos++
                value = -delta + value
            }
        }

        // Decodes a string from the character table using offset, length, shift and rotation keys.
        private fun decodeString(keys: IntArray, s: String?, reverse: Boolean, out: Array<Any?>) {
            // When s is given, each of its bytes chooses, for that position, which of the two
            // reflective character mappings below is applied.
            val bytes: ByteArray? = s?.toByteArray(charset(""))
            val cursor = DecodeCursor()
            // The keys array is read as offset into the table, slice length, per-char subtraction
            // and left-rotation amount, in that order.
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotate = keys[3]
            var table = charTable
            // Each char of the whole table is mapped through a cached static method that takes an
            // Int and returns a Char; the result replaces only the local table, so charTable
            // itself stays unchanged.
            if (table != null) {
                stateCounterB = (stateCounterA + 9) % 128
                val count = table.size
                val decoded = CharArray(count)
                for (i in 0 until count) {
                    val ch = table[i]
                    decoded[i] = try {
                        val args = arrayOf<Any?>(ch.code)
                        // The method is looked up in ReflectionCache.methodCache by an integer key
                        // and stored under that key on a miss, so the class is loaded only on the
                        // first lookup.
                        val field = (ReflectionCache.methodCache.get(-2023079225) ?: let {
                            val cls = ReflectionCache.loadClass((KeyEvent.getMaxKeyCode() shr 16) + 66,
                                (MotionEvent.axisFromString("") + 31216).toChar(),
                                16 - TextUtils.getTrimmedLength("")) as Class<*>
                            val meth = cls.getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-2023079225, meth)
                            meth
                        }) as Method
                        field.invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflective wrapper, so callers see the
                        // exception raised inside the invoked method.
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            var chars = CharArray(length)
            // offset + length must not exceed the table size, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table!!, offset, chars, 0, length)
            if (bytes != null) {
                val result = CharArray(length)
                cursor.position = 0
                var previous: Char = 0.toChar()
                // Each output char is computed from the input char and the previous output char,
                // starting from char 0, so the mapping is chained along the slice.
                while (cursor.position < length) {
                    stateCounterB = (stateCounterA + 3) % 128
                    result[cursor.position] =
                        if (bytes[cursor.position].toInt() == 1) {
                            try {
                                val field = (ReflectionCache.methodCache.get(-433079608) ?: let {
                                    val cls = ReflectionCache.loadClass(1069 - Color.green(0),
                                        View.resolveSize(0, 0).toChar(),
                                        View.MeasureSpec.getMode(0) + 20) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeLiteral(0, 1, 0.toByte(), nameOut)
                                    val meth = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(-433079608, meth)
                                    meth
                                }) as Method
                                field.invoke(null, chars[cursor.position].code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            try {
                                val field = (ReflectionCache.methodCache.get(-211119675) ?: let {
                                    val typeId = 149 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val cls = ReflectionCache.loadClass(
                                        typeId,
                                        (5903 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 19
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeLiteral(0, 2, 0.toByte(), nameOut)
                                    val meth = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(-211119675, meth)
                                    meth
                                }) as Method
                                field.invoke(null, chars[cursor.position].code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    // previous holds the mapped output, not the input char, so each result feeds
                    // into the mapping of the next position.
                    previous = result[cursor.position]
                    try {
                        val field = (ReflectionCache.methodCache.get(2031752828) ?: let {
                            val obj = ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 532,
                                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                                TextUtils.indexOf("", "") + 19) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeLiteral(0, 0, 0.toByte(), nameOut)
                            val meth = obj.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(2031752828, meth)
                            meth
                        }) as Method
                        // The loop body never increments cursor.position itself, so this call,
                        // which receives the cursor as both arguments, is what moves the loop
                        // forward.
                        field.invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = result
            }
            // Rotates left by rotate: with length 5 and rotate 2, "abcde" has split 3, the first
            // two chars move to the end, and the slice becomes "cdeab".
            if (rotate > 0) {
                val result = CharArray(length)
                System.arraycopy(chars, 0, result, 0, length)
                val split = length - rotate
                System.arraycopy(result, 0, chars, split, rotate)
                System.arraycopy(result, rotate, chars, 0, split)
            }
            // Reverses the slice in place of chars, so "cdeab" becomes "baedc"; this runs after
            // rotation, so the order of the two steps matters.
            if (reverse) {
                stateCounterB = (stateCounterA + 61) % 128
                val result = CharArray(length)
                var next = 0
                while (true) {
                    cursor.position = next
                    if (cursor.position >= length) {
                        break
                    }
                    result[cursor.position] = chars[length - cursor.position - 1]
                    next = cursor.position + 1
                }
                chars = result
            }
            // Subtracts keys[2] from every char code, for example turning 'd' into 'a' when the
            // shift is 3.
            if (shift > 0) {
                stateCounterB = (stateCounterA + 9) % 128
                cursor.position = 0
                stateCounterB = (stateCounterA + 25) % 128
                while (cursor.position < length) {
                    chars[cursor.position] = (chars[cursor.position] - keys[2]).toChar()
                    cursor.position++
                }
            }
            val text = String(chars)
            // stateCounterA is updated here, and on an odd sum the method throws before out[0] is
            // written.
            val state = stateCounterB + 39
            stateCounterA = state % 128
            if (state % 2 != 0) {
                throw NullPointerException()
            }
            out[0] = text
        }
    }
}
