/*
 * Produces the two strings that a POST endpoint passes to its parent constructor, building both
 * from text held in the companion object. firstString decodes a format pattern and fills in the
 * service name, and secondString decodes a fixed value. decode permutes the input characters with
 * CharPermuter under a seeded key, then rebuilds each character after the first four through a
 * method found by reflection and cached in ReflectionCache, and moves the cursor with a second
 * reflective call. Both reflective method names come from methodName, which depends on whether
 * keyBytes is null, so the companion init must run before any decode.
 */
package com.selbevia.origo.network.apiendpoint.c

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.CharPermuter
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import o.ValuePair
import java.lang.reflect.Method

/**
 * Both companion helpers run before the superclass constructor, so they can use only companion
 * state and not instance fields.
 */
class PostEndpoint(
    scriptName: String, requestBody: List<ValuePair<String, String>>
) : OrigoApiEndpoint(firstString(scriptName), OrigoApiEndpoint.HttpMethod.POST, secondString(), requestBody) {

    companion object {

        /**
         * Only whether this is null is ever read: methodName adds 104 when it is set and 105 when
         * it is null.
         */
        @JvmStatic
        private var keyBytes: ByteArray? = null
        /**
         * Counters updated by every decode; each update takes the result mod 128, so they stay in
         * 0..127.
         */
        private var primaryCounter = 0
        private var secondaryCounter = 0
        /**
         * Gives the CharPermuter key after an XOR with a fixed mask, and is passed unchanged as
         * the third argument of every per-character reflective call.
         */
        private var seed = 0L

        init {
            // Sets keyBytes to a non-null array before any helper builds a reflective method name.
            initKeyBytes()
            primaryCounter = 0
            secondaryCounter = 1
            seed = 6387828899393187139L
        }

        @JvmStatic
        private fun firstString(serviceName: String): String {
            val trimmedLength = TextUtils.getTrimmedLength("")
            val obj = arrayOfNulls<Any>(1)
            decode("", trimmedLength + 1, obj)
            // The decoded text is used as a format pattern, so it must have one placeholder for
            // serviceName; intern returns the shared canonical instance.
            val format = String.format((obj[0] as String).intern(), serviceName)
            return format
        }

        @JvmStatic
        private fun secondString(): String {
            val maxKeyCode = KeyEvent.getMaxKeyCode()
            val obj = arrayOfNulls<Any>(1)
            decode("", (maxKeyCode shr 16) + 1, obj)
            return (obj[0] as String).intern()
        }

        // Decodes an obfuscated string and stores it in out[0]; the first four characters are key material.
        private fun decode(encoded: String, count: Int, out: Array<Any?>) {
            secondaryCounter = (primaryCounter + 121) % 128
            val source = encoded.toCharArray()
            primaryCounter = (secondaryCounter + 73) % 128
            val cursor = CharPermuter()
            // The permuted array keeps its four leading key characters, and the loop below
            // rewrites only the positions after them.
            val decoded = CharPermuter.permute(seed xor 0xcd71567a2f11457auL.toLong(), source, count)
            cursor.index = 4
            while (cursor.index < decoded.size) {
                primaryCounter = (secondaryCounter + 93) % 128
                // offset is the position within the output text, so index 4 gives offset 0.
                cursor.offset = cursor.index - 4
                val position = cursor.index
                // Each character is XORed with one of the four key characters, cycling by index
                // mod 4; for example, index 9 is paired with decoded[1].
                val mixed = (decoded[cursor.index].code xor decoded[cursor.index % 4].code).toLong()
                val offset = cursor.offset.toLong()
                val currentSeed = seed
                val charValue = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = currentSeed
                    args[1] = offset
                    args[0] = mixed
                    // The method is resolved once under a fixed cache key, and later characters
                    // and later decodes reuse it.
                    var method = ReflectionCache.methodCache.get(1220892650)
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val cls = ReflectionCache.loadClass(
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 456,
                            Color.green(0).toChar(),
                            18 - View.resolveSize(0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // keyBytes is non-null after init, so index 0 gives a name whose only
                        // character has code 104.
                        methodName(0, name)
                        // The three long parameters match the three boxed Long arguments in args.
                        method = cls.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(1220892650, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps what the target throws, so the underlying cause is rethrown
                    // to show callers the original failure.
                    throw e.cause ?: e
                }
                // Only positions from 4 up are written, so the key characters read through index
                // mod 4 stay unchanged for the whole loop.
                decoded[position] = charValue
                // Advances the cursor.
                try {
                    // The cursor is passed as both arguments, and the loop condition depends on
                    // the call moving cursor.index forward.
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.methodCache.get(-534790397)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            847 - AndroidCharacter.getMirror('0').code,
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 62996).toChar(),
                            19 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // Index 1 is doubled to 2, which gives character code 106 while keyBytes
                        // is set.
                        methodName(1, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-534790397, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four leading key characters; input of four or fewer characters would leave
            // an empty string.
            val result = String(decoded, 4, decoded.size - 4)
            val parity = primaryCounter + 87
            secondaryCounter = parity % 128
            if (parity % 2 == 0) {
                throw NullPointerException()
            }
            out[0] = result
        }

        @JvmStatic
        internal fun initKeyBytes() {
            // Only whether the value is null matters, so an empty array is enough to select the
            // 104 base in methodName.
            keyBytes = byteArrayOf()
        }

        // Builds a one-character method name from the given index.
        private fun methodName(index: Int, out: Array<Any?>) {
            val table = keyBytes
            val doubled = index shl 1
            // The index is doubled before the base is added; for example, index 1 gives 2 + 104 =
            // 106 with the table set and 107 without it.
            val bytes = byteArrayOf((if (table == null) doubled + 105 else doubled + 104).toByte())
            // This constructor fills each char's high byte with the given value 0, so the byte
            // maps straight to a character code.
            out[0] = java.lang.String(bytes, 0) as String
        }
    }
}
