/*
 * Holds the fields of a positioning response as nullable, mutable properties that are exposed as
 * plain Java fields and can be Java-serialized, with equality and hashing over all six of them.
 * toString interleaves each field value with label text that is built at runtime, not stored as
 * literals. The labels come from two companion decoders. decodeBlocks runs pairs of ints through a
 * sixteen-round loop over two 32-bit halves, keyed from cipherKeys, and decodeChars maps entries
 * of charTable through per-character transforms. Both reach their helpers by reflection through
 * invokeCached, which keeps Method objects in ReflectionCache under fixed integer ids, and
 * decodeMethodName supplies most of those method names.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.Counter
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Represents a positioning response.
 */
data class OrigoPositioningResponse(

    @JvmField var siteIds: Set<String>? = null,

    @JvmField var type: String? = null,

    @JvmField var deviceTrackingId: String? = null,

    @JvmField var apiKey: String? = null,

    @JvmField var provisioningId: String? = null,

    @JvmField var synchronization: OrigoProvisioningSynchronization? = null,

    ) : Serializable {

    /**
     * Compares all six properties with Kotlin's null-safe ==, so two responses with the same nulls
     * are equal, and siteIds compares as a Set, so element order does not matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrigoPositioningResponse) return false

        if (siteIds != other.siteIds) return false
        if (type != other.type) return false
        if (deviceTrackingId != other.deviceTrackingId) return false
        if (apiKey != other.apiKey) return false
        if (provisioningId != other.provisioningId) return false
        if (synchronization != other.synchronization) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them, so equal objects
     * hash equally; a null field adds 0 because Kotlin's hashCode on a null reference returns 0,
     * so an all-null response hashes to 0.
     */
    override fun hashCode(): Int {
        var result = siteIds.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deviceTrackingId.hashCode()
        result = 31 * result + apiKey.hashCode()
        result = 31 * result + provisioningId.hashCode()
        result = 31 * result + synchronization.hashCode()
        return result
    }

    override fun toString(): String {
        // Every label is decoded again on each call and then interned, so repeated calls share one
        // String instance per label; 200 is only the builder's starting capacity.
        return buildString(200) {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // The label length is the sign of the elapsed-realtime clock plus 32, so a positive
            // clock reading requests 33 chars.
            append(decodeBlocks(intArrayOf(), elapsedRealtimeNanos.sign + 32).intern())
            append(siteIds)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // When the fraction is 0 the sign is 0 and the label length is 7.
            val fractionSign = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
            append(decodeBlocks(intArrayOf(), fractionSign + 7).intern())
            append(type)
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The charTable offset is the pressed-state duration shifted right 16 bits and the key
            // is the tap timeout shifted the same way, so durations below 65536 ms give 0 for
            // both; a positive action-key timeout gives length 19.
            append(
                decodeChars(
                    ViewConfiguration.getPressedStateDuration() shr 16,
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    globalActionKeyTimeout.sign + 18
                ).intern()
            )
            append(deviceTrackingId)
            // toByte keeps only the low 8 bits of the meta-state mask before they are subtracted
            // from 8 to form the length.
            append(decodeBlocks(intArrayOf(), 8 - KeyEvent.getModifierMetaStateMask().toByte()).intern())
            append(apiKey)
            // The key char is the green channel of color 0, which is 0.
            append(
                decodeChars(
                    19 - TextUtils.getCapsMode("", 0, 0),
                    Color.green(0).toChar(),
                    16 - KeyEvent.getModifierMetaStateMask().toByte()
                ).intern()
            )
            append(provisioningId)
            append(decodeBlocks(intArrayOf(), 18 - KeyEvent.keyCodeFromString("")).intern())
            append(synchronization)
            // This is the only non-empty block input: two ints give four chars, and the length 1 -
            // (tid shr 22) is 1 for any thread id below 4194304.
            append(decodeBlocks(intArrayOf(395849648, 1497715746), 1 - (Process.myTid() shr 22)).intern())
        }
    }

    companion object {

        /**
         * decodeMethodName reads this from index position onward, and only when it is asked for
         * more than one character.
         */
        private val encodedStringBytes: ByteArray? = byteArrayOf()

        /**
         * decodeBlocks transforms each entry twice; it needs this to be non-null, since keys!!
         * throws otherwise, and to hold at least 18 entries for the final xors.
         */
        private val cipherKeys: IntArray? = intArrayOf()

        /**
         * decodeChars reads this at offset plus position, so offset + length must not exceed its
         * size.
         */
        private val charTable: CharArray = charArrayOf()

        /**
         * Passed unchanged as the third long to the second per-character transform in decodeChars.
         */
        private val charKey: Long = 2814330408873818619L

        /**
         * Looks up a method in the shared cache, loading it on first use, and invokes it statically.
         * A failure is rethrown as its cause when it has one.
         */
        private fun invokeCached(id: Int, lookup: () -> Method, vararg args: Any?): Any? {
            try {
                // Ids are fixed per call site, so one id must always map to one signature; on a
                // miss, lookup runs and its result is stored for later calls.
                var method = ReflectionCache.methods.get(id)
                if (method == null) {
                    method = lookup()
                    ReflectionCache.methods.put(id, method)
                }
                // The null receiver makes this a static invocation, and the varargs are spread
                // into the reflective call.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception in InvocationTargetException, so rethrowing
                // the cause surfaces the helper's own exception; an exception with no cause is
                // rethrown as is.
                throw e.cause ?: e
            }
        }

        /**
         * Decodes a string whose characters are taken from the char table starting at [offset].
         */
        private fun decodeChars(offset: Int, key: Char, length: Int): String {
            // counter carries the loop index so the reflective helpers can advance it; nothing
            // else here increments it, so both loops end only through those calls.
            val counter = Counter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // The position is captured before the helper calls, so the store below uses this
                // iteration's slot even after the index moves.
                val position = counter.index
                val encoded = charTable[offset + counter.index]
                val mixed = invokeCached(1162888625, {
                    (ReflectionCache.loadClass(
                        187 - (Process.myTid() shr 22),
                        View.MeasureSpec.getMode(0).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 18
                    ) as Class<*>).getMethod(decodeMethodName(0, 0, 9), Int::class.javaPrimitiveType)
                }, encoded.code) as Long
                // The second transform combines the first result with the position, charKey and
                // the key char's code.
                val decoded = invokeCached(12241941, {
                    (ReflectionCache.loadClass(
                        1222 - TextUtils.getOffsetAfter("", 0),
                        View.MeasureSpec.getSize(0).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 38
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                }, mixed, counter.index.toLong(), charKey, key.code) as Long
                values[position] = decoded
                // This call is what moves counter.index forward; its lookup lambda runs only if
                // the id is not cached yet.
                invokeCached(814823435, {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val floatSign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
                    (ReflectionCache.loadClass(
                        913 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        floatSign.toChar(),
                        View.MeasureSpec.getMode(0) + 19
                    ) as Class<*>).getMethod(decodeMethodName(0, 0, 5), Any::class.java, Any::class.java)
                }, counter, counter)
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // toInt().toChar() keeps the low 16 bits, so a value of 0x10041 becomes char code
                // 0x0041.
                chars[counter.index] = values[counter.index].toInt().toChar()
                // This uses the same id as the first loop, so whichever lambda filled the cache
                // first supplies the method for both.
                invokeCached(814823435, {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ReflectionCache.loadClass(
                        ImageFormat.getBitsPerPixel(0) + 914,
                        (1 - zoomControlsTimeout.sign).toChar(),
                        KeyEvent.keyCodeFromString("") + 19
                    ) as Class<*>).getMethod(decodeMethodName(0, 0, 5), Any::class.java, Any::class.java)
                }, counter, counter)
            }
            return String(chars)
        }

        /**
         * Decodes a string stored as pairs of 32-bit blocks, keeping the first [length] characters.
         */
        private fun decodeBlocks(input: IntArray, length: Int): String {
            val cipher = BlockCipher()
            val block = CharArray(4)
            // Each int yields two chars, so input needs an even count, and every pair of ints
            // yields four chars.
            val output = CharArray(input.size shl 1)
            var keys = cipherKeys
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (index in keys.indices) {
                    transformed[index] = invokeCached(367309459, {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        (ReflectionCache.loadClass(
                            elapsedCpuTime.sign + 167,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            19 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        ) as Class<*>).getMethod(decodeMethodName(0, 0, 1), Int::class.javaPrimitiveType)
                    }, keys[index]) as Int
                }
                keys = transformed
            }
            // keys!! throws when cipherKeys is null, and roundKeys takes its length from the key
            // count.
            val roundKeys = IntArray(keys!!.size)
            // A second, separately transformed copy of the same keys fills roundKeys; the first
            // copy only sets its size.
            var scheduleKeys = cipherKeys
            if (scheduleKeys != null) {
                val transformed = IntArray(scheduleKeys.size)
                for (index in scheduleKeys.indices) {
                    transformed[index] = invokeCached(367309459, {
                        val minVolume = AudioTrack.getMinVolume()
                        val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                        (ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 168,
                            volumeSign.toChar(),
                            19 - Color.alpha(0)
                        ) as Class<*>).getMethod(decodeMethodName(0, 0, 1), Int::class.javaPrimitiveType)
                    }, scheduleKeys[index]) as Int
                }
                scheduleKeys = transformed
            }
            System.arraycopy(scheduleKeys, 0, roundKeys, 0, roundKeys.size)
            cipher.index = 0
            while (cipher.index < input.size) {
                // Splitting into 16-bit chars and recombining restores each int's bit pattern, so
                // 0x00010002 splits into 0x0001 and 0x0002 and rebuilds as 0x00010002.
                block[0] = (input[cipher.index] shr 16).toChar()
                block[1] = input[cipher.index].toChar()
                block[2] = (input[cipher.index + 1] shr 16).toChar()
                block[3] = input[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                BlockCipher.transformKeys(roundKeys)
                // Rounds use roundKeys[0..15]: each one xors the left half with a key, passes it
                // through roundFunction and the helper, then moves right into left and the result
                // into right.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor roundKeys[round]
                    val mixed = BlockCipher.roundFunction(cipher.left)
                    val next = invokeCached(637094822, {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val order = if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1
                        (ReflectionCache.loadClass(
                            order + 512,
                            (49674 - Color.blue(0)).toChar(),
                            19 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>).getMethod(
                            decodeMethodName(0, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                    }, cipher, mixed, cipher, cipher) as Int
                    cipher.left = cipher.right
                    cipher.right = next
                }
                // Swapping the halves undoes the last round's move before the final xors with
                // roundKeys[16] and roundKeys[17].
                val swapped = cipher.left
                cipher.left = cipher.right
                cipher.right = swapped
                cipher.right = cipher.right xor roundKeys[16]
                cipher.left = cipher.left xor roundKeys[17]
                // ushr keeps the top 16 bits without sign fill before they are narrowed to a char.
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.transformKeys(roundKeys)
                // cipher.index steps by 2 per block, so index shl 1 places each block's four chars
                // side by side; the block at index 2 writes output[4..7].
                output[cipher.index shl 1] = block[0]
                output[(cipher.index shl 1) + 1] = block[1]
                output[(cipher.index shl 1) + 2] = block[2]
                output[(cipher.index shl 1) + 3] = block[3]
                // Only this call advances cipher.index, so the loop ends through it.
                invokeCached(-1607708574, {
                    (ReflectionCache.loadClass(
                        971 - TextUtils.getTrimmedLength(""),
                        (11920 - (Process.myPid() shr 22)).toChar(),
                        20 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>).getMethod(decodeMethodName(0, 0, 3), Any::class.java, Any::class.java)
                }, cipher, cipher)
            }
            // length must not exceed input.size * 2, and any chars past it are dropped.
            return String(output, 0, length)
        }

        /**
         * Decodes a method name from the encoded byte table.
         */
        private fun decodeMethodName(shift: Byte, lengthShift: Byte, offset: Int): String {
            // With shift 0, reading starts at table index 4, because the loop increments position
            // first.
            var position = 3 - shift * 3
            // The first char's code is 110 minus offset.
            var value = 110 - offset
            val table = encodedStringBytes
            // bytes holds 1 - 4*lengthShift entries and the loop stops at index -4*lengthShift, so
            // every call here, which passes 0, yields a one-character string.
            val scaled = lengthShift.toInt() shl 2
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            // Without a table, the start value shifts by last, which is 0 when lengthShift is 0.
            if (table == null) {
                value += last
            }
            var index = 0
            while (true) {
                position++
                bytes[index] = value.toByte()
                val nextIndex = index + 1
                // The return check runs before the table is read, so a one-character result never
                // touches encodedStringBytes.
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each later char is a running sum of table bytes, with Byte widened to Int before
                // the add.
                value += table!![position]
                index = nextIndex
            }
        }
    }
}
