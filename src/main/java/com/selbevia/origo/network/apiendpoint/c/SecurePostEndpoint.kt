/*
 * Produces two strings for a POST endpoint's parent constructor and passes them along with the
 * caller's action and request body. firstString decodes a format pattern, asks for it to be
 * reversed and fills in the script name, while secondString decodes without reversing. decode
 * takes a slice of the shared charTable, first mapping each table character through a reflective
 * call. It then combines each character with the previously produced one through one of two
 * reflective methods, chosen per position by a byte mask, and then rotates, reverses and shifts
 * the result. The companion init must set state and charTable before decode reads them.
 */
package com.selbevia.origo.network.apiendpoint.c

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import o.ValuePair
import java.lang.reflect.Method

/**
 * Both companion helpers run before the superclass constructor, so only companion state is
 * available to them.
 */
class SecurePostEndpoint(
    scriptName: String,
    scriptAction: String,
    requestBody: List<ValuePair<String, String>>
) : OrigoApiEndpoint(firstString(scriptName), OrigoApiEndpoint.HttpMethod.POST, scriptAction, secondString(), requestBody) {

    companion object {

        @JvmStatic
        private var keyBytes: ByteArray? = null
        /**
         * Nothing in this file writes this after init, so it stays 1 and fixes every parity branch
         * in decode.
         */
        private var state = 0
        /**
         * The source alphabet: decode maps it into a fresh array on each call and leaves the
         * stored table unchanged.
         */
        private var charTable: CharArray? = null

        init {
            initKeyBytes()
            state = 1
            charTable = charArrayOf()
        }

        @JvmStatic
        private fun firstString(scriptName: String): String {
            val key = intArrayOf()
            val obj = arrayOfNulls<Any>(1)
            decode(
                key,
                "",
                true,
                obj
            )
            // The decoded text serves as a format pattern with a placeholder for scriptName, and
            // the result is passed as the superclass's first argument.
            val format = String.format((obj[0] as String).intern(), scriptName)
            return format
        }

        @JvmStatic
        private fun secondString(): String {
            val key = intArrayOf()
            val obj = arrayOfNulls<Any>(1)
            decode(
                key,
                "",
                false,
                obj
            )
            return (obj[0] as String).intern()
        }

        // Rebuilds an obfuscated string from the character table and stores it in out[0].
        private fun decode(key: IntArray, mask: String, reverse: Boolean, out: Array<Any?>) {
            val initialRound = (state + 31) % 128
            // One mask byte per output position; a byte equal to 1 selects the first combining
            // method and any other value selects the second.
            val bytes = (mask as java.lang.String).getBytes("")
            val cursor = DecodeCursor()
            // The key holds, in this order, the start offset in the table, the output length, the
            // shift and the rotation.
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = charTable
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                // Each table character is replaced by the result of a reflective single-int call,
                // and the mapped copy is used only for this decode.
                for (index in 0 until size) {
                    val tableRound = (state + 19) % 128
                    val original = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(original.code)
                        var method = ReflectionCache.methodCache.get(-2023079225)
                        if (method == null) {
                            val classId = Color.argb(0, 0, 0, 0) + 66
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                classId,
                                (31216 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                15 - KeyEvent.getModifierMetaStateMask().toByte()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                }
                table = mapped
            }
            var chars = CharArray(length)
            // Copies length characters starting at start, so start + length must not exceed the
            // table size, or arraycopy throws.
            System.arraycopy(table, start, chars, 0, length)
            if (bytes != null) {
                val maskParity = state + 17
                val maskRound = maskParity % 128
                val result: CharArray
                var previous: Char
                if (maskParity % 2 != 0) {
                    result = CharArray(length)
                    cursor.index = 0
                    previous = '\u0001'
                } else {
                    result = CharArray(length)
                    cursor.index = 0
                    previous = '\u0000'
                }
                while (cursor.index < length) {
                    val loopParity = state + 27
                    val loopRound = loopParity % 128
                    // Both sides of the inner condition test the same thing, so only the mask byte
                    // decides between the two methods.
                    if (if (loopParity % 2 != 0) bytes[cursor.index].toInt() == 1 else bytes[cursor.index].toInt() == 1) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            // The current character goes first and the previously produced
                            // character second, so each output depends on the one before it.
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectionCache.methodCache.get(-433079608)
                            if (method == null) {
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val cls = ReflectionCache.loadClass(
                                    1070 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                                    View.MeasureSpec.getMode(0) + 20
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                // Index 16 gives a method name whose only character has code 114.
                                methodName(16, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-433079608, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = charValue
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectionCache.methodCache.get(-211119675)
                            if (method == null) {
                                val classId = View.MeasureSpec.getMode(0) + 149
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val cls = ReflectionCache.loadClass(
                                    classId,
                                    ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 5901).toChar(),
                                    20 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                // Index 17 gives a method name whose only character has code 115.
                                methodName(17, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-211119675, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = charValue
                    }
                    // The chain carries forward the combined output rather than the input, so a
                    // change at one position alters every later one.
                    previous = result[cursor.index]
                    // Advances the cursor.
                    try {
                        // The cursor is passed as both arguments, and the loop ends only if this
                        // call moves cursor.index forward.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.methodCache.get(2031752828)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                532 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                KeyEvent.keyCodeFromString("") + 19
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(15, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(2031752828, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = result
            }
            // Rotates the characters left by the given amount.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // For example, "abcde" with rotation 2 has split 3: copy[0..1] goes to positions
                // 3..4 and copy[2..4] to 0..2, giving "cdeab"; rotation must not exceed length.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Runs after the rotation, so "cdeab" would become "baedc"; only firstString asks for
            // this.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                val shiftParity = state + 3
                val shiftRound = shiftParity % 128
                // With state 1, shiftParity is 4, which is even, so the shift starts at index 0
                // and covers every character.
                if (shiftParity % 2 != 0) {
                    cursor.index = 1
                } else {
                    cursor.index = 0
                }
                while (cursor.index < length) {
                    // Subtracts the shift from the char code, for example 'e' minus 3 gives 'b'; a
                    // code below the shift wraps around within 16 bits.
                    chars[cursor.index] = chars[cursor.index] - key[2]
                    cursor.index++
                }
            }
            out[0] = String(chars)
        }

        @JvmStatic
        fun invokePair(first: Any?, second: Any?) {
            try {
                val args = arrayOf(first, second)
                var method = ReflectionCache.methodCache.get(1244147640)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        (ViewConfiguration.getTouchSlop() shr 8) + 1069,
                        (48 - AndroidCharacter.getMirror('0').code).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 20
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    // Index 0 gives a method name whose only character has code 98.
                    methodName(0, name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(1244147640, method)
                }
                (method as Method).invoke(null, *args)
            } catch (cause: Throwable) {
                throw (cause.cause ?: cause)
            }
        }

        @JvmStatic
        internal fun initKeyBytes() {
            // Sets an empty but non-null array.
            keyBytes = byteArrayOf()
        }

        // Builds a one-character method name from the given index.
        private fun methodName(index: Int, out: Array<Any?>) {
            // Adds the index to 98 without reading keyBytes; for example, index 15 gives code 113.
            val bytes = byteArrayOf((index + 98).toByte())
            out[0] = java.lang.String(bytes, 0) as String
        }
    }
}
