/*
 * Name holds an optional family name and given name, compares instances by both fields, and can be
 * Java-serialized. Its string form puts the two names between three text fragments, which
 * decodeChars builds from encodedChars. decodeChars does its work through reflected methods that
 * ReflectionCache caches under fixed integer keys, and decodeBytes builds the names of those
 * methods from encodedBytes. The companion's init fills encodedBytes and cipherKey before any
 * decoding. Two counter pairs, guardA/guardB and decodeGuardA/decodeGuardB, are shared mutable
 * state that several methods update modulo 128.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.Cursor
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

data class Name(
    @JvmField var familyName: String? = null,
    @JvmField var givenName: String? = null
): Serializable {

    /**
     * Fields are compared with Kotlin's !=, which calls equals and treats two nulls as equal. For
     * example, Name("A", null) against Name("A", null) passes both checks and returns true.
     */
    override fun equals(other: Any?): Boolean {
        var z = true
        if (this === other) {
            return true
        }
        if (other !is Name) {
            return false
        }
        val name = other as Name
        if (familyName != name.familyName) {
            val i = guardA + 69
            guardB = i % 128
            return if (i % 2 != 0) false else z
        }
        // Given names are compared only after the family names have matched.
        if (givenName != name.givenName) {
            return false
        }
        guardB = (guardA + 57) % 128
        return true
    }

    override fun hashCode(): Int {
        val i = guardB + 41
        guardA = i % 128
        // When the counter sum is even, the result is familyName.hashCode() * 31 +
        // givenName.hashCode(). Kotlin's nullable hashCode gives 0 for a null field, so Name(null,
        // null) hashes to 0.
        val hashCode: Int = if (i % 2 != 0) (familyName.hashCode() shl 85) / givenName.hashCode()
     else  familyName.hashCode() * 31 + givenName.hashCode()
        val i2 = guardB + 57
        guardA = i2 % 128
        if (i2 % 2 == 0) return hashCode
        throw NullPointerException()
    }

    /**
     * The result is prefix + familyName + separator + givenName + suffix. A null name is appended
     * as the text "null".
     */
    override fun toString(): String {
        val familyName = this.familyName
        val givenName = this.givenName
        val builder = StringBuilder(61)
        // PointF.length(0f, 0f) is 0, so the sign expression below is 0 and the prefix is decoded
        // with a length of 16.
        val length = PointF.length(0f, 0f)
        val prefix = arrayOfNulls<Any>(1)
        decodeChars(TextUtils.getOffsetBefore("", 0), View.combineMeasuredStates(0, 0).toChar(),
            16 - (if (length > 0f) 1 else if (length == 0f) 0 else -1), prefix)
        // intern() returns the canonical pooled instance of each decoded fragment.
        builder.append((prefix[0] as String).intern()).append(familyName)
        val separator = arrayOfNulls<Any>(1)
        decodeChars((ViewConfiguration.getKeyRepeatDelay() shr 16) + 16, KeyEvent.normalizeMetaState(0).toChar(),
            12 - (ViewConfiguration.getJumpTapTimeout() shr 16), separator)
        builder.append((separator[0] as String).intern()).append(givenName)
        val suffix = arrayOfNulls<Any>(1)
        // TextUtils.getTrimmedLength("") is 0, so the suffix fragment is exactly one char long.
        decodeChars(TextUtils.getOffsetBefore("", 0) + 28, (40511 - TextUtils.getCapsMode("", 0, 0)).toChar(),
            TextUtils.getTrimmedLength("") + 1, suffix)
        val result = builder.append((suffix[0] as String).intern()).toString()
        guardA = (guardB + 21) % 128
        return result
    }

    private companion object {
        /**
         * Called only from the companion's init block. cipherKey is read later by decodeChars when
         * it builds a method name.
         */
        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            cipherKey = 235
        }

        // Builds a method name from encodedBytes into out[0].
        private fun decodeBytes(key: Byte, len: Byte, row: Int, out: Array<Any?>) {
            // The output holds row * 4 + 1 bytes. The first byte comes from key, and each later
            // byte subtracts the next source byte, reading forward from index 5 - len * 3. For
            // example, row 2 gives 9 bytes and consumes 8 source bytes.
            val source = encodedBytes
            var value = 105 - (key.toInt() shl 2)
            val size = (row shl 2) + 1
            var position = 5 - len * 3
            val bArr = ByteArray(size)
            var i = 0
            if (source == null) {
                val next = position + 1
                value = size - position
                position = next
            }
            while (true) {
                val i2 = i + 1
                bArr[i] = value.toByte()
                if (i2 == size) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // size.
                    out[0] = String(bArr, Charsets.ISO_8859_1)
                    return
                }
                val k = source!![position]
                position++
                value -= k
                i = i2
            }
        }

        // Decodes `length` chars of encodedChars starting at `offset` through reflectively loaded helpers into out[0].
        private fun decodeChars(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // This runs in two phases. The first turns each encoded char into a mixed long, and
            // the second narrows each long to a char. The loops end only when cursor.index reaches
            // length, so they rely on the reflected advance call to move the cursor forward. A
            // length of 0 skips both phases and yields an empty string.
            val cursor = Cursor()
            val decoded = LongArray(length)
            cursor.index = 0
            lateinit var failure: Throwable
            decode@ while (true) {
                if (cursor.index >= length) {
                    val chars = CharArray(length)
                    cursor.index = 0
                    while (true) {
                        if (cursor.index >= length) {
                            val result = String(chars)
                            val exitGuard = decodeGuardB + 99
                            decodeGuardA = exitGuard % 128
                            if (exitGuard % 2 != 0) {
                                throw NullPointerException()
                            }
                            out[0] = result
                            return
                        }
                        val stepGuard = decodeGuardB + 123
                        decodeGuardA = stepGuard % 128
                        chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                        try {
                            // The advance method is resolved once and stored under key 814823435.
                            // The second phase and the first phase share this cached entry, so
                            // whichever phase runs first fills it.
                            var advance = ReflectionCache.cache[814823435]
                            if (advance == null) {
                                val type = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 914,
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    TextUtils.indexOf("", '0', 0, 0) + 20) as Class<*>
                                val b = encodedBytes!![0]
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b, b, b.toInt(), name)
                                advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache.put(814823435, advance)
                            }
                            (advance as Method).invoke(null, cursor, cursor)
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                        if (stepGuard % 2 != 0) {
                            throw NullPointerException()
                        }
                    }
                }
                // The slot index is captured before the reflected calls, so the result lands in
                // the slot of the char that was read.
                val index = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val charValue = try {
                    var toLong = ReflectionCache.cache[1162888625]
                    if (toLong == null) {
                        val type = ReflectionCache.loadClass(TextUtils.getTrimmedLength("") + 187,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                            AndroidCharacter.getMirror('0') - 30) as Class<*>
                        // Masking cipherKey with 5 leaves only bits 0 and 2, so the key byte lies
                        // between 0 and 5.
                        val first = (cipherKey and 5).toByte()
                        val second = encodedBytes!![0]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, second.toInt(), name)
                        toLong = type.getMethod(name[0] as String, Integer.TYPE)
                        ReflectionCache.cache.put(1162888625, toLong)
                    }
                    (toLong as Method).invoke(null, encoded.code) as Long
                } catch (t: Throwable) {
                    failure = t
                    break@decode
                }
                // The mix call receives the char value, its position, charSeed and key. The same
                // char therefore decodes differently at different positions.
                val position = cursor.index.toLong()
                val seed = charSeed
                val mixed = try {
                    var mix = ReflectionCache.cache[12241941]
                    if (mix == null) {
                        mix = (ReflectionCache.loadClass(1222 - (Process.myPid() shr 22), Color.argb(0, 0, 0, 0).toChar(),
                            37 - ImageFormat.getBitsPerPixel(0)) as Class<*>)
                            .getMethod("", java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE)
                        ReflectionCache.cache.put(12241941, mix)
                    }
                    (mix as Method).invoke(null, charValue, position, seed, key.code) as Long
                } catch (t: Throwable) {
                    failure = t
                    break@decode
                }
                // The mixed value is stored before the cursor advances; the second phase later
                // narrows it to a char.
                decoded[index] = mixed
                try {
                    var advance = ReflectionCache.cache[814823435]
                    if (advance == null) {
                        val type = ReflectionCache.loadClass(913 - (Process.myPid() shr 22),
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            TextUtils.indexOf("", "") + 19) as Class<*>
                        val b = encodedBytes!![0]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b, b, b.toInt(), name)
                        advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(814823435, advance)
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                    // On success control returns to the top of the loop. Reaching the break below
                    // means advance failed.
                    continue@decode
                } catch (t: Throwable) {
                    failure = t
                }
                break
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
            // Unwrapping the cause rethrows the original error, and the throwable itself is
            // rethrown when there is no cause.
            throw failure.cause ?: failure
        }

        var encodedBytes: ByteArray? = null
        var cipherKey = 0

        /**
         * The init block comes after the encodedBytes and cipherKey declarations, so their
         * initializers run first and do not overwrite what initEncodedBytes sets.
         */
        init {
            initEncodedBytes()
        }

        /**
         * These counters are read and updated only by decodeChars. guardA and guardB below serve
         * equals, hashCode and toString.
         */
        var decodeGuardA = 0
        var decodeGuardB = 1
        var guardA = 0
        var guardB = 1
        var encodedChars = charArrayOf()
        /**
         * The same seed is passed to the mix method for every char of every fragment.
         */
        var charSeed = -3936984354164572000L
    }
}
