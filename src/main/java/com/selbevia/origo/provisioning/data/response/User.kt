/*
 * Holds a user's display name and structured name as a serializable value, with hand-written
 * equals, hashCode and toString. Each of those overrides advances the shared companion counters
 * modulo 128. The parity of the new value picks a branch, so results can depend on the order of
 * earlier calls across all instances. toString gets its literal text from decode, which maps
 * characters through methods found by reflection and cached in ReflectionCache.methods under fixed
 * integer keys. decode in turn calls decodeName to build those method names.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Both properties are mutable and nullable, and equals and hashCode read them, so changing either
 * while the object sits in a hash-based collection changes where it should be found.
 */
data class User(
        @JvmField var displayName: String? = null,
        @JvmField var name: Name? = null
) : Serializable {

    companion object {
        /**
         * equals, hashCode and toString advance sequenceA and sequenceB. Each new value is taken
         * modulo 128, which keeps it in 0..127, and its low bit selects the branch.
         */
        private var sequenceA = 0
        private var sequenceB = 1
        /**
         * slotA and slotB play the same role inside decode, each step writing one from the other.
         */
        private var slotA = 0
        private var slotB = 1
        /**
         * These are the character and byte tables that decode and decodeName read. Both are empty
         * after companion initialization.
         */
        private var encodedChars: CharArray? = null
        private var encodedBytes: ByteArray? = null

        private var key:Int = 0

        @JvmStatic
        private  fun initEncodedBytes() {
            // Both terms evaluate to 0, so the byte table is created with length 0.
            var k1 = (0 and -2) +  (0 or 0)
            encodedBytes = ByteArray(k1)
            key = 192
        }

        /**
         * Runs once, when the companion is first used, before any decode or decodeName call reads
         * the tables.
         */
        init {
            User.initEncodedBytes()
            sequenceA = 0
            sequenceB = 1
            // As above, k3 is 0, so the character table is empty.
            var k3 = (0 and 0) +  (0 or 0)
            encodedChars = CharArray(k3)
        }

        // Rebuilds a string from the encoded character table; params holds offset, length, shift and rotation.
        private fun decode(params: IntArray, mask: String?, reverse: Boolean, out: Array<Any?>) {
            // A null mask skips the masking pass. Otherwise the mask is read one byte per output
            // character, so it needs at least length bytes.
            val maskBytes = mask?.toByteArray(charset("ISO-8859-1"))
            val cursor = DecodeCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // First pass: each table character is replaced by the result of a one-argument static
            // method found by reflection. With the empty table this loop does nothing.
            val source = encodedChars
            var chars = source
            if (source != null) {
                val size = source.size
                val converted = CharArray(size)
                var index = 0
                while (index < size) {
                    val step = slotB + 77
                    slotA = step % 128
                    val ch = source[index]
                    val value = try {
                        // The Method is resolved once per cache key and then reused. The parity
                        // branch only chooses the arguments passed to ReflectionCache.loadClass on
                        // that first lookup.
                        var method = ReflectionCache.methods.get(-2023079225)
                        if (method == null) {
                            val owner = if (step % 2 != 0) {
                                ReflectionCache.loadClass(66 - (ViewConfiguration.getEdgeSlop() shr 16),
                                        (31215 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                        15 - ImageFormat.getBitsPerPixel(0))
                            } else {
                                ReflectionCache.loadClass(KeyEvent.keyCodeFromString("") + 66,
                                        (31215 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                                        KeyEvent.getModifierMetaStateMask().toByte() + 17)
                            }
                            method = (owner as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a failure of the called method in
                        // InvocationTargetException, so rethrowing the cause surfaces the method's
                        // own exception.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                    index = if (step % 2 != 0) 0 else index + 1
                }
                chars = converted
            }
            // Copies length characters starting at offset. Offset plus length must not exceed the
            // table size, or arraycopy throws IndexOutOfBoundsException.
            var result = CharArray(length)
            System.arraycopy(chars, offset, result, 0, length)
            if (maskBytes != null) {
                val masked = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    // A mask byte of 1 picks one reflective two-argument method, and any other
                    // byte picks a second one. Both receive the current character and the previous
                    // output character, so each output depends on the one before it.
                    if (maskBytes[cursor.index].toInt() == 1) {
                        val step = slotA + 61
                        slotB = step % 128
                        val position = cursor.index
                        val current = result[cursor.index]
                        val value = try {
                            var method = ReflectionCache.methods.get(-433079608)
                            if (method == null) {
                                val owner = if (step % 2 == 0) {
                                    ReflectionCache.loadClass(Color.green(0) + 1069,
                                            View.MeasureSpec.getMode(0).toChar(),
                                            (android.os.Process.myPid() shr 22) + 20)
                                } else {
                                    ReflectionCache.loadClass(1069 - (android.os.Process.myTid() shr 22),
                                            (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                            21 - java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()))
                                }
                                val methodName = arrayOfNulls<Any>(1)
                                // decodeName supplies the method name, with seed 1 here, 0 in the
                                // other branch and 2 for the cursor step.
                                decodeName(1, 0, -1, methodName)
                                method = (owner as Class<*>).getMethod(methodName[0] as String,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-433079608, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                        if (step % 2 == 0) {
                            throw NullPointerException()
                        }
                    } else {
                        val position = cursor.index
                        val current = result[cursor.index]
                        val value = try {
                            var method = ReflectionCache.methods.get(-211119675)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                        java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 148,
                                        (TextUtils.indexOf("", '0', 0, 0) + 5903).toChar(),
                                        AndroidCharacter.getMirror('0').code - 29)
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 0, -1, methodName)
                                method = (owner as Class<*>).getMethod(methodName[0] as String,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-211119675, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                    }
                    // Carries this output character into the next step's call.
                    previous = masked[cursor.index]
                    // A reflective call that receives the cursor object twice advances the cursor.
                    // The loop ends only when that call moves cursor.index up to length.
                    try {
                        var method = ReflectionCache.methods.get(2031752828)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(ExpandableListView.getPackedPositionChild(0L) + 533,
                                    Color.argb(0, 0, 0, 0).toChar(),
                                    19 - (ViewConfiguration.getMaximumFlingVelocity() shr 16))
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(2, 0, -1, methodName)
                            method = (owner as Class<*>).getMethod(methodName[0] as String,
                                    Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(2031752828, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = masked
            }
            // Rotates left by rotation places. In the odd-step branch with length 5 and rotation
            // 2, copy positions 0-1 go to result 3-4 and positions 2-4 go to result 0-2, turning
            // abcde into cdeab.
            if (rotation > 0) {
                val step = slotA + 51
                slotB = step % 128
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                if (step % 2 == 0) {
                    System.arraycopy(copy, 0, result, length - rotation, rotation)
                    System.arraycopy(copy, rotation, result, 0, length * rotation)
                } else {
                    val remaining = length - rotation
                    System.arraycopy(copy, 0, result, remaining, rotation)
                    System.arraycopy(copy, rotation, result, 0, remaining)
                }
            }
            // Reversal runs after rotation, so the order matters: cdeab reversed gives baedc.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = result[length - cursor.index - 1]
                    cursor.index = cursor.index + 1
                }
                result = reversed
            }
            // Subtracts the shift from every character code, so a shift of 1 turns b into a.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    result[cursor.index] = result[cursor.index] - params[2]
                    cursor.index = cursor.index + 1
                }
            }
            // The result is written into the caller's one-element array instead of being returned.
            out[0] = String(result)
        }

        // Builds a reflective method name from the encoded byte table.
        private fun decodeName(seed: Short, offset: Int, start: Int, out: Array<Any?>) {
            // The first byte is 115 minus seed. Each later byte is the previous one minus the next
            // table byte, so the name is a running difference over the table.
            val bytes = encodedBytes
            var value = 115 - seed
            val doubled = offset shl 1
            var position = start + 4
            // With offset 0, the result has one byte and last is 0. The loop therefore stores only
            // the first value and returns without reading the table; for seed 1 that single byte
            // is 114.
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            // A null table replaces the first value with last minus position. With offset 0 and
            // start -1 that gives 0 - 3 = -3.
            if (bytes == null) {
                value = last + -position
            }
            var index = 0
            while (true) {
                result[index] = value.toByte()
                position++
                val next = index + 1
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // The non-null assertion means any later table read throws when the table is null.
                value += -bytes!![position]
                index = next
            }
        }
    }

    override fun hashCode(): Int {
        // With sequenceA at its initial 0, the step is 73, sequenceB becomes 73, and the odd
        // parity selects displayName.hashCode() * 31 + name.hashCode(). A null property
        // contributes 0 through Kotlin's null-safe hashCode.
        val aSequenceA = sequenceA + 73
        sequenceB = aSequenceA % 128
        val aSequenceB = aSequenceA % 2
        var result = if (aSequenceB == 0) {
            displayName.hashCode().ushr(8) * name.hashCode()
        } else {
            displayName.hashCode() * 31 + name.hashCode()
        }
        // Only sequenceB is written here, so the chosen branch stays the same across repeated
        // calls until equals changes sequenceA.
        val aSequenceA1 = sequenceA + 35
        sequenceB = aSequenceA1 % 128
        if ((aSequenceA1 and 1) == 1) {
            return result
        }
        throw ArithmeticException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            // From the initial sequenceB of 1, the step is 74. That value is stored in sequenceA
            // and, being even, returns true.
            val bSequenceB = sequenceB + 73
            sequenceA = bSequenceB % 128
            val bSequenceB1 = bSequenceB % 2
            return if (bSequenceB1 == 0) {
                true
            } else {
                throw NullPointerException()
            }
        }
        if (other !is User) {
            // Continuing that example, 74 + 57 is 131, which is odd, so a non-User argument
            // returns false and sequenceB becomes 3.
            val aSequenceA = sequenceA + 57
            sequenceB = aSequenceA % 128
            if (aSequenceA % 2 == 0) {
                throw ArithmeticException()
            }
            return false
        }

        // Kotlin's != calls equals and treats two nulls as equal, so both properties are compared
        // by value, displayName first.
        if (displayName != other.displayName) {
            sequenceB = (sequenceA + 105) % 128
            return false
        }
        return this.name == other.name
    }

    override fun toString(): String {
        // Appends prefix, displayName, separator, name and suffix in that order. The 57 is only
        // the builder's starting capacity.
        val builder = StringBuilder(57)
        val prefix = arrayOfNulls<Any>(1)
        // The prefix passes a null mask and skips masking, while the separator and suffix pass an
        // empty mask string. All three are reversed.
        decode(intArrayOf(), null, true, prefix)
        builder.append((prefix[0] as String).intern()).append(displayName)
        val separator = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", true, separator)
        builder.append((separator[0] as String).intern()).append(name)
        val suffix = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", true, suffix)
        // intern() returns the pooled canonical instance of each decoded literal.
        val text = builder.append((suffix[0] as String).intern()).toString()
        // With sequenceA at 0 the step is 17, which is odd, so the text is returned and sequenceB
        // becomes 17.
        val aSequenceA = sequenceA + 17
        sequenceB = aSequenceA % 128
        if (aSequenceA % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }
}
