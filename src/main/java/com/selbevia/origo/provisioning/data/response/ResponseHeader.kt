/*
 * ResponseHeader carries three status strings as a Serializable data class, and its toString
 * builds text by putting decoded labels between the field values. decodeString takes a slice of
 * the shared char table, passes characters through static methods that it finds by reflection,
 * then may rotate, reverse and shift them before writing the String into out[0]. decodeText builds
 * the method names used in those lookups from the attributes bytes. Found methods are kept in
 * ReflectionCache.methodCache under fixed integer keys, so each lookup runs once. The companion
 * counters afterRotation and activated are shared by every call, and their parity picks branches.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Equality, hashCode and copy come from the three constructor fields; Serializable lets Java
 * serialization write instances.
 */
data class ResponseHeader(
    val statusCode: String,
    val statusMessage: String,
    val subStatusCode: String
) : Serializable {
    /**
     * The output alternates four decoded labels with the fields: label, statusCode, label,
     * statusMessage, label, subStatusCode, label; only the second label is decoded with t = true,
     * so it is reversed.
     */
    override fun toString(): String {
        val statusCode = this.statusCode
        val statusMessage = this.statusMessage
        val subStatusCode = this.subStatusCode
        // 107 is only the starting capacity; the builder grows if the text is longer.
        val builder = StringBuilder(107)
        // decodeString returns nothing, so each label comes back through a one-slot array that is
        // read and cast right after the call.
        val first = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", false, first)
        builder.append((first[0] as String).intern()).append(statusCode)
        val second = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", true, second)
        builder.append((second[0] as String).intern()).append(statusMessage)
        val third = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", false, third)
        builder.append((third[0] as String).intern()).append(subStatusCode)
        val fourth = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), "", false, fourth)
        return builder.append((fourth[0] as String).intern()).toString()
    }


    companion object {
        /**
         * afterRotation and activated are rewritten during decoding and kept in 0..127 by % 128;
         * decodeString checks their parity to choose between branches.
         */
        private var afterRotation: Int = 0
        private var attributes: ByteArray? = byteArrayOf()
        private var buffer: Int = 97
        private var activated: Int = 1
        private var dispatchDraw: CharArray? = charArrayOf()


        // Decodes an encoded string literal and stores the result in out[0].
        private fun decodeString(
            keyAttrs: IntArray,
            str: String?,
            t: Boolean,
            out: Array<Any?>
        ) {
            // A null str leaves flags null, which skips the per-character pass; otherwise a flag
            // byte of 1 selects the first of two two-argument methods for that position.
            val flags: ByteArray? = str?.toByteArray(charset(""))
            val decodeCursor = DecodeCursor()
            // keyAttrs holds the offset into the table, the length, the shift (also subtracted
            // from characters), the rotation, and at index 4 a value added to characters, so it
            // needs at least four entries.
            val offset: Int = keyAttrs[0]
            val length: Int = keyAttrs[1]
            val shift: Int = keyAttrs[2]
            val rotation: Int = keyAttrs[3]

            // dispatchDraw is not changed; a mapped copy made through a one-int static method
            // replaces the table only inside this call.
            var table = dispatchDraw
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val character = table[index]
                    mapped[index] = try {
                        // On a cache miss the class comes from loadClass, the method is resolved
                        // and stored, so later calls skip reflection.
                        var method = ReflectionCache.methodCache.get(-2023079225)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.loadClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 65,
                                (31215 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                                16 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, character.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so rethrowing the cause surfaces the original
                        // exception.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }

            var chars = CharArray(length)
            // System.arraycopy throws if table is null or if offset + length goes past its end.
            System.arraycopy(table, offset, chars, 0, length)

            if (flags != null) {
                val counter = afterRotation + 31
                activated = counter % 128
                val decoded: CharArray
                var previous: Char
                if (counter % 2 == 0) {
                    decoded = CharArray(length)
                    decodeCursor.position = 0
                    previous = '\u0001'
                } else {
                    decoded = CharArray(length)
                    decodeCursor.position = 0
                    previous = '\u0000'
                }
                // Nothing else in this loop changes decodeCursor.position, so the loop ends only
                // when the reflective call at the end of each pass moves it forward.
                while (decodeCursor.position < length) {
                    if (flags[decodeCursor.position].toInt() == 1) {
                        val index = decodeCursor.position
                        val current = chars[decodeCursor.position]
                        val result = try {
                            var method = ReflectionCache.methodCache.get(-433079608)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1069,
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                // The method name is built by decodeText with value seed 1; the
                                // other branch uses 2 and the cursor call uses 0.
                                decodeText(0, 1, 0, name)
                                method = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache.put(-433079608, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = result
                        // Only this branch updates afterRotation during the per-character pass.
                        afterRotation = (activated + 45) % 128
                    } else {
                        val index = decodeCursor.position
                        val current = chars[decodeCursor.position]
                        val result = try {
                            var method = ReflectionCache.methodCache.get(-211119675)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    (android.os.Process.myPid() shr 22) + 149,
                                    ((ViewConfiguration.getTapTimeout() shr 16) + 5902).toChar(),
                                    19 - View.MeasureSpec.makeMeasureSpec(0, 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeText(0, 2, 0, name)
                                method = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache.put(-211119675, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = result
                    }
                    // Each decoded character becomes the second argument for the next position, so
                    // every output depends on the one before it.
                    previous = decoded[decodeCursor.position]
                    try {
                        var method = ReflectionCache.methodCache.get(2031752828)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.loadClass(
                                533 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                Color.red(0).toChar(),
                                android.os.Process.getGidForName("") + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeText(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(2031752828, method)
                        }
                        (method as Method).invoke(null, decodeCursor, decodeCursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }

            if (rotation > 0) {
                // Counter parity chooses between two ways of moving the characters.
                val counter = afterRotation + 59
                activated = counter % 128
                if (counter % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 1, copy, 1, length)
                    System.arraycopy(copy, 0, chars, length % rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 1, length + rotation)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // This branch rotates left by rotation: for "abcde" with rotation 2,
                    // copy[2..5) "cde" moves to the front and copy[0..2) "ab" to the end, giving
                    // "cdeab".
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
            }

            // Reversal maps index i to length - 1 - i, so "abc" becomes "cba"; the activated
            // update inside the loop does not change the result.
            if (t) {
                val reversed = CharArray(length)
                decodeCursor.position = 0
                while (decodeCursor.position < length) {
                    activated = (afterRotation + 27) % 128
                    reversed[decodeCursor.position] = chars[length - decodeCursor.position - 1]
                    decodeCursor.position++
                }
                chars = reversed
            }

            if (shift > 0) {
                decodeCursor.position = 0
                while (decodeCursor.position < length) {
                    val counter = activated + 3
                    afterRotation = counter % 128
                    val next: Int
                    // An odd counter adds keyAttrs[4] and keeps the cursor where it is; an even
                    // one subtracts keyAttrs[2] and moves on, so 'e' (101) minus 1 becomes 'd'.
                    if (counter % 2 != 0) {
                        chars[decodeCursor.position] = (chars[decodeCursor.position].code + keyAttrs[4]).toChar()
                        next = decodeCursor.position
                    } else {
                        chars[decodeCursor.position] = (chars[decodeCursor.position].code - keyAttrs[2]).toChar()
                        next = decodeCursor.position + 1
                    }
                    decodeCursor.position = next
                }
            }
            // The final array becomes a new String in out[0], which toString interns.
            out[0] = String(chars)
        }


        // Builds a short name from the attributes table and stores it in out[0].
        private fun decodeText(indexSeed: Short, valueSeed: Byte, lengthSeed: Byte, out: Array<Any?>) {
            // span is lengthSeed times four and the array holds 1 - span bytes, so every call
            // shown here, with lengthSeed 0, builds a one-byte name.
            val span: Int = lengthSeed.toInt() shl 2
            var value: Int = valueSeed + 113
            // With indexSeed 0 the position starts at 3 and rises to 4 before attributes would
            // first be read.
            var position: Int = 3 - (indexSeed.toInt() shl 2)
            val source = attributes
            val bytes = ByteArray(1 - span)
            var count = 0
            // When attributes is null the start position is folded into the value; the later
            // attributes!! read runs only if more than one byte is needed.
            if (source == null) {
                value = position + value
            }
            // Each pass stores the running value, returns once count reaches -span, and otherwise
            // adds the next attributes byte to the value, so each byte is the running sum of the
            // previous ones.
            while (true) {
                bytes[count] = value.toByte()
                position++
                if (count == 0 - span) {
                    // each byte maps to the char with the same low 8 bits
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                count++
                value += source!![position]
            }
        }
    }
}
