/*
 * Holds one OrigoSSOErrorCode as the outcome of a create-pass request and gives it the accessors,
 * copy, equality, hashing and text form of a data-style class. Every member reads and rewrites two
 * counters kept in the companion object, so the counters are shared by all instances rather than
 * held per object. toString wraps the status between two strings produced by decodeText.
 * decodeText runs int pairs through a 16-round Feistel network whose subkeys and round step come
 * from static methods found by reflection. Those methods are named by unpackBytes and stored in
 * ReflectionCache under fixed int keys, so a later call can reuse them.
 */
package com.selbevia.origo.sso.response

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.cache.ReflectionCache
import com.selbevia.origo.api.internal.OrigoSSOErrorCode
import java.lang.reflect.Method

class CreatePassResponse(status: OrigoSSOErrorCode) {
    /**
     * The only per-instance state; the status property, component1, copy's default argument,
     * equals, hashCode and toString all read this field directly.
     */
    private var backingStatus: OrigoSSOErrorCode = status

    var status: OrigoSSOErrorCode
        get() {
            // A read returns only when counter + 91 is odd, that is, while stateCounter is even;
            // with the initial stateCounter of 0, i is 91, the status is returned and stateIndex
            // becomes 55.
            val counter = stateCounter
            val i = counter + 91
            stateIndex = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException()
            }
            val origoSSOErrorCode = backingStatus
            stateIndex = (counter + 55) % 128
            return origoSSOErrorCode
        }
        set(value) {
            // The value is stored on both paths, but the write completes only when stateIndex + 89
            // is even; with the initial stateIndex of 1, i is 90 and stateIndex ends as (90 + 59)
            // % 128 = 21.
            val i = stateIndex + 89
            stateCounter = i % 128
            if (i % 2 != 0) {
                backingStatus = value
                throw NullPointerException()
            }
            backingStatus = value
            stateIndex = (stateCounter + 59) % 128
        }

    /**
     * Static state shared by every CreatePassResponse; stateCounter and stateIndex are advanced by
     * the accessors, and stateLow and stateHigh by decodeText.
     */
    companion object {
        private var encodedData: ByteArray? = null
        private var keyOffset = 0
        private var stateLow: Int = 0
        private var stateHigh: Int = 0
        private var stateCounter: Int = 0
        private var stateIndex: Int = 0
        private var lookupTable: IntArray? = null

        init {
            keyOffset = 0
            // Runs after keyOffset is set to 0 and replaces it with 1, so callers that compute
            // -keyOffset pass -1 as unpackBytes' first argument.
            initData()
            stateLow = 0
            stateHigh = 1
            stateCounter = 0
            stateIndex = 1
            lookupTable = intArrayOf()
        }

        private fun initData() {
            encodedData = byteArrayOf()
            keyOffset = 1
        }

        /**
         * Decodes [encode] with a 16-round Feistel cipher whose round keys come from [lookupTable],
         * and stores the first [p1] characters in result[0].
         */
        private fun decodeText(encode: IntArray, p1: Int, result: Array<Any?>) {
            // Works in three stages: it maps lookupTable through a reflected int-to-int method,
            // copies the first entries into subKeys, and deciphers encode two ints at a time into
            // chars2.
            val cipher = BlockCipher()
            val chars = CharArray(4)
            val chars2 = CharArray(encode.size shl 1)
            var keys = lookupTable
            val transformKey = 367309459
            // Each key entry is replaced by the result of a static method taking one int; when
            // lookupTable has no entries the loop body never runs and keys keeps its length of
            // zero.
            if (keys != null) {
                val length = keys.size
                val transformed = IntArray(length)
                var n = 0
                while (n < length) {
                    val i2 = stateLow + 65
                    stateHigh = i2 % 128
                    if (i2 % 2 == 0) {
                        val entry = keys[n]
                        val value = try {
                            // On a cache miss, the class is resolved from three values built from
                            // platform calls, the method name is rebuilt by unpackBytes, and the
                            // Method is stored under transformKey for later lookups.
                            var method = ReflectionCache.cache[transformKey]
                            if (method == null) {
                                val classId = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 168
                                val classChar = View.MeasureSpec.getMode(0).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val clazz = ReflectionCache.resolveClass(
                                    classId,
                                    classChar,
                                    20 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                                ) as Class<*>
                                val offset = keyOffset
                                val first = (-offset).toByte()
                                val name = arrayOfNulls<Any>(1)
                                unpackBytes(first.toInt(), (first + 1).toByte().toInt(), offset.toByte().toShort(), name)
                                method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(transformKey, method)
                            }
                            (method as Method).invoke(null, entry) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps anything the target throws in an
                            // InvocationTargetException, so rethrowing the cause surfaces the
                            // target's own exception to the caller.
                            throw e.cause ?: e
                        }
                        transformed[n] = value
                        continue
                    }
                    val entry = keys[n]
                    val value = try {
                        var method = ReflectionCache.cache[transformKey]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val clazz = ReflectionCache.resolveClass(
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 167,
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                19 - Color.green(0)
                            ) as Class<*>
                            val offset = keyOffset
                            val first = (-offset).toByte()
                            val name = arrayOfNulls<Any>(1)
                            unpackBytes(first.toInt(), (first + 1).toByte().toInt(), offset.toByte().toShort(), name)
                            method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(transformKey, method)
                        }
                        (method as Method).invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[n] = value
                    n++
                }
                keys = transformed
            }
            // The subkey count comes from the transformed keys, and the subkeys themselves come
            // from a second pass over lookupTable; arraycopy needs that pass to have at least this
            // many entries.
            val length = keys!!.size
            val subKeys = IntArray(length)
            var source = lookupTable
            if (source != null) {
                val sourceLength = source.size
                val transformed = IntArray(sourceLength)
                for (n in 0 until sourceLength) {
                    val entry = source[n]
                    val value = try {
                        var method = ReflectionCache.cache[transformKey]
                        if (method == null) {
                            val clazz = ReflectionCache.resolveClass(
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 168,
                                TextUtils.getCapsMode("", 0, 0).toChar(),
                                19 - View.getDefaultSize(0, 0)
                            ) as Class<*>
                            val offset = keyOffset
                            val first = (-offset).toByte()
                            val name = arrayOfNulls<Any>(1)
                            unpackBytes(first.toInt(), (first + 1).toByte().toInt(), offset.toByte().toShort(), name)
                            method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(transformKey, method)
                        }
                        (method as Method).invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[n] = value
                }
                source = transformed
            }
            System.arraycopy(source, 0, subKeys, 0, length)
            cipher.index = 0
            var step = stateLow + 41
            while (true) {
                stateHigh = step % 128
                // Each block takes the ints at index and index + 1, so encode needs an even
                // length. Every int is split into its high and low 16-bit chars and then rejoined;
                // for example, 0x00410042 gives 0x0041 and 0x0042, and the half becomes (0x41 shl
                // 16) + 0x42.
                if (cipher.index < encode.size) {
                    chars[0] = (encode[cipher.index] shr 16).toChar()
                    chars[1] = encode[cipher.index].toChar()
                    chars[2] = (encode[cipher.index + 1] shr 16).toChar()
                    chars[3] = encode[cipher.index + 1].toChar()
                    cipher.left = (chars[0].code shl 16) + chars[1].code
                    cipher.right = (chars[2].code shl 16) + chars[3].code
                    BlockCipher.registerServiceInfoCallback(subKeys)
                    // In each round, left is XORed with that round's subkey, passed through
                    // setMaxEms, and fed to the reflected round method; the halves then shift so
                    // that the old right becomes left and the round result becomes right.
                    for (i2 in 0 until 16) {
                        stateLow = (stateHigh + 91) % 128
                        cipher.left = cipher.left xor subKeys[i2]
                        val mixed = BlockCipher.setMaxEms(cipher.left)
                        val roundResult = try {
                            // The round method takes four arguments (cipher, mixed int, cipher,
                            // cipher) and returns an int; it is resolved and cached the same way
                            // as the key transform, but under its own key.
                            var method = ReflectionCache.cache[637094822]
                            if (method == null) {
                                val clazz = ReflectionCache.resolveClass(
                                    ExpandableListView.getPackedPositionType(0L) + 513,
                                    (49673 - android.os.Process.getGidForName("")).toChar(),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 19
                                ) as Class<*>
                                val first = (-keyOffset).toByte()
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                unpackBytes(first.toInt(), second.toInt(), second.toShort(), name)
                                method = clazz.getMethod(
                                    name[0] as String,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.cache.put(637094822, method)
                            }
                            (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        cipher.left = cipher.right
                        cipher.right = roundResult
                    }
                    // The halves are swapped back after the last round and XORed with subKeys[16]
                    // and subKeys[17], so subKeys must hold at least 18 entries.
                    val i3 = cipher.left
                    cipher.left = cipher.right
                    cipher.right = i3
                    cipher.right = cipher.right xor subKeys[16]
                    cipher.left = cipher.left xor subKeys[17]
                    chars[0] = (cipher.left ushr 16).toChar()
                    chars[1] = cipher.left.toChar()
                    chars[2] = (cipher.right ushr 16).toChar()
                    chars[3] = cipher.right.toChar()
                    BlockCipher.registerServiceInfoCallback(subKeys)
                    // A block starting at encode index k fills chars2[2k] through chars2[2k + 3];
                    // for k = 2, those are positions 4 to 7, matching two chars per int.
                    chars2[cipher.index shl 1] = chars[0]
                    chars2[(cipher.index shl 1) + 1] = chars[1]
                    chars2[(cipher.index shl 1) + 2] = chars[2]
                    chars2[(cipher.index shl 1) + 3] = chars[3]
                    // advances the cipher to the next block
                    try {
                        var method = ReflectionCache.cache[-1607708574]
                        if (method == null) {
                            val clazz = ReflectionCache.resolveClass(
                                971 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                (11920 - View.combineMeasuredStates(0, 0)).toChar(),
                                20 - TextUtils.getTrimmedLength("")
                            ) as Class<*>
                            val first = (-keyOffset).toByte()
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            unpackBytes(first.toInt(), second.toInt(), (second + 3).toByte().toShort(), name)
                            method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-1607708574, method)
                        }
                        (method as Method).invoke(null, cipher, cipher)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    step = stateLow + 125
                    continue
                }
                // Only the first p1 chars become the result, so p1 may not exceed twice
                // encode.size.
                val str = String(chars2, 0, p1)
                val i2 = stateLow + 81
                stateHigh = i2 % 128
                if (i2 % 2 == 0) {
                    throw ArithmeticException()
                }
                result[0] = str
                return
            }
        }

        /** Rebuilds a method name from [encodedData] and stores it in result[0]. */
        private fun unpackBytes(index: Int, pos: Int, count: Short, result: Array<Any?>) {
            // Rebuilds the bytes as a running difference: the first byte is 110 - count, and each
            // later byte subtracts the next encodedData entry, read from index 5 + index onward.
            // The result holds 2 * pos + 1 bytes. When pos is 0, end is 0, the buffer holds the
            // single byte 110 - count, and encodedData is never indexed.
            var cipher = 4 + index
            val end = pos shl 1
            val textBytes = encodedData
            var key = 110 - count
            val buffer = ByteArray(end + 1)
            var bufferPos = 0

            // When there is no data, the starting key is lowered by end.
            if (textBytes == null) {
                key += -end
            }
            while (true) {
                cipher++
                buffer[bufferPos] = key.toByte()
                // The exit check comes before any read, so exactly end entries of encodedData are
                // consumed.
                if (bufferPos == end) {
                    result[0] = buffer.toString(charset("ISO-8859-1"))
                    return
                }
                // The array is indexed only when end is above zero, and that read needs
                // encodedData to be non-null; decoded bytes are interpreted as ISO-8859-1, one
                // char per byte.
                val next = textBytes!![cipher]
                bufferPos++
                key += -next
            }
        }
    }

    /**
     * Two distinct instances are equal only when they hold the same status reference. The
     * same-object path takes its answer from the parity of stateIndex + 53; with stateIndex 1 that
     * sum is 54, so it returns true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i = stateIndex + 53
            stateCounter = i % 128
            return i % 2 == 0
        }
        val i: Int
        if (other !is CreatePassResponse) {
            i = stateIndex + 83
        } else {
            if (backingStatus === other.backingStatus) {
                return true
            }
            i = stateIndex + 103
        }
        stateCounter = i % 128
        return false
    }

    /**
     * Returns the status hash only when stateCounter + 125 is odd and stateCounter + 35 is also
     * odd, which both hold when stateCounter is even. For example, with 0 the sums are 125 and 35.
     */
    override fun hashCode(): Int {
        val i = stateCounter + 125
        stateIndex = i % 128
        if (i % 2 == 0) {
            backingStatus.hashCode()
            throw NullPointerException()
        }
        val hashCode = backingStatus.hashCode()
        val i2 = stateCounter + 35
        stateIndex = i2 % 128
        if (i2 % 2 != 0) {
            return hashCode
        }
        throw NullPointerException()
    }

    /**
     * Assembles decoded prefix + status + decoded suffix, interning both decoded strings; the
     * builder starts with a capacity of 43.
     */
    override fun toString(): String {
        val errorCode = backingStatus
        val sb = StringBuilder(43)
        val prefix = intArrayOf()
        val prefixOffset = TextUtils.indexOf("", "")
        val prefixHolder = arrayOfNulls<Any>(1)
        decodeText(prefix, prefixOffset + 26, prefixHolder)
        val sb2 = sb.append((prefixHolder[0] as String).intern()).append(errorCode)
        val suffix = intArrayOf(1942213400, -675219081)
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val suffixHolder = arrayOfNulls<Any>(1)
        // The suffix is one two-int block, so chars2 holds 4 chars; the kept length is (tapTimeout
        // shr 16) + 1, which must stay within those 4.
        decodeText(suffix, (tapTimeout shr 16) + 1, suffixHolder)
        val text = sb2.append((suffixHolder[0] as String).intern()).toString()
        val i = stateIndex + 95
        stateCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * The new instance gets its own status field; only the shared stateCounter changes, to
     * (stateIndex + 57) % 128.
     */
    fun copy(status: OrigoSSOErrorCode = backingStatus): CreatePassResponse {
        val response = CreatePassResponse(status)
        stateCounter = (stateIndex + 57) % 128
        return response
    }

    /**
     * Both checks depend on the parity of the counter: counter + 61 and counter + 53 are odd
     * exactly when stateCounter is even. With 0, stateIndex ends at 53 and the status is returned.
     */
    operator fun component1(): OrigoSSOErrorCode {
        val counter = stateCounter
        val i = counter + 61
        stateIndex = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException()
        }
        val origoSSOErrorCode = backingStatus
        val i2 = counter + 53
        stateIndex = i2 % 128
        if (i2 % 2 == 0) {
            throw ArithmeticException()
        }
        return origoSSOErrorCode
    }
}
