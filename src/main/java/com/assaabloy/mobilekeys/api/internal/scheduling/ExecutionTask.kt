/*
 * Runs one unit of scheduled work: call logs which ResultProvider is used, reads that provider's
 * result and wraps it in a RetryTask.Result2 flagged true. call catches nothing, so an exception
 * from resultProvider.result propagates to whatever runs this Callable. The log text comes from
 * decodeBytes. It works out a length, then walks a DecodeCursor backwards through a table and adds
 * each decoded delta to the previous char. Its arithmetic helpers, like the logger accessor used
 * during class initialisation, are resolved by reflection through ReflectionCache and cached by
 * id.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.cipher.runtime.DecodeCursor
import java.lang.reflect.Method
import java.util.concurrent.Callable

/**
 * Holds the ProviderSource and the ResultProvider; call reads resultProvider.result on every
 * invocation rather than storing it.
 */
internal class ExecutionTask(private val source: ProviderSource,
                             private val resultProvider: ResultProvider) : Callable<RetryTask.Result2> {

    @Throws(Exception::class)
    override fun call(): RetryTask.Result2? {
        source.isBusy
        // shift and mask are passed to decodeBytes and applied to every table value after the
        // first char: shift is added to the value and the sum is truncated, then the result is
        // XORed with mask.
        val shift = (ViewConfiguration.getDoubleTapTimeout() shr 16).toShort()
        val mask = Color.red(0).toByte()
        val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val t = arrayOfNulls<Any>(1)
        // The three int arguments give the start position, the seed for the length and the seed
        // for the first char; the decoded message is stored in t[0].
        decodeBytes(shift, mask,
                1928437706 - (scrollDefaultDelay shr 16),
                -23 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                1579557358 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                t)
        logger.debug((t[0] as String).intern(), resultProvider.javaClass.simpleName)

        val result = resultProvider.result
        // The flag is always true here; the only way this method fails is a thrown exception.
        return RetryTask.Result2(true, result)
    }

    companion object {
        // 0xfb9601457639eac5 as a signed long
        private const val KEY_MASK = -0x469FEBA89C6153BL

        private val nameBytes: ByteArray? = byteArrayOf()
        private val stepKey = -673172318
        private val lengthKey = 1983507154
        private val offsetKey = -80246029
        private val cipherShorts: ShortArray? = null
        private val cipherBytes: ByteArray? = byteArrayOf()

        /**
         * Uses methodCache id -1993214679; if a Method is already cached under that id, it is
         * reused without resolving the class again.
         */
        private val logger: Log4KeysLogger = try {
            val method = ReflectionCache.methodCache.get(-1993214679) ?: run {
                val classLength = 43 - Color.argb(0, 0, 0, 0)
                val maxVolume = AudioTrack.getMaxVolume()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                val found = (ReflectionCache.resolveClass(classLength,
                        ((if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) - 1).toChar(),
                        759 - (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1))
                        as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, found)
                found
            }
            (method as Method).invoke(null, ExecutionTask::class.java) as Log4KeysLogger
        } catch (error: Throwable) {
            // Unwrapping the cause means that the invoked method's own error, not the reflection
            // wrapper, is what fails class initialisation.
            throw error.cause ?: error
        }

        // Decodes an obfuscated string; the result is stored in dst[0]
        private fun decodeBytes(shift: Short, mask: Byte, start: Int, lengthSeed: Int, stepSeed: Int,
                                dst: Array<Any?>) {
            // The cursor carries the read index, the count of chars produced, and the current and
            // previous char; the builder accumulates the result.
            val cursor = DecodeCursor()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            // length comes from a reflected two-int function of lengthSeed and lengthKey; a result
            // of -1 switches to reading the length from the byte table itself.
            var length = try {
                val method = ReflectionCache.methodCache.get(-1345321603) ?: run {
                    val classLength = 20 - View.combineMeasuredStates(0, 0)
                    val classChar = Color.green(0).toChar()
                    val pointLength = PointF.length(0.0F, 0.0F)
                    val cls = ReflectionCache.resolveClass(classLength, classChar,
                            2331 - (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1)) as Class<*>
                    val first = nameBytes!![1]
                    val second = first
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second, second, name)
                    val found = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-1345321603, found)
                    found
                }
                (method as Method).invoke(null, lengthSeed, lengthKeyValue) as Int
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            // usesTable also adds 1 to the starting index later on, so a length read from the
            // table moves the reading start up by one position.
            val usesTable = if (length == -1) 1 else 0
            if (usesTable != 0) {
                var table = cipherBytes
                if (table != null) {
                    // Each table byte is converted into a fresh array by a reflected Int-to-Byte
                    // function, which leaves cipherBytes itself unchanged.
                    val copy = ByteArray(table.size)
                    for (index in table.indices) {
                        val value = table[index]
                        val converted = try {
                            val method = ReflectionCache.methodCache.get(1934978213) ?: run {
                                val cls = ReflectionCache.resolveClass(TextUtils.getOffsetAfter("", 0) + 18,
                                        View.resolveSizeAndState(0, 0, 0).toChar(),
                                        1643 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>
                                val first = nameBytes!![1]
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second, (second + 2).toByte(), name)
                                val found = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1934978213, found)
                                found
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        copy[index] = converted
                    }
                    table = copy
                }
                if (table != null) {
                    val raw = cipherBytes
                    val offsetKeyValue = offsetKey
                    // This site reuses the Method cached under -1345321603, so whichever of the
                    // two lookup sites runs first resolves it, and the other gets it from the
                    // cache.
                    val position = try {
                        val method = ReflectionCache.methodCache.get(-1345321603) ?: run {
                            val classLength = 20 - Color.green(0)
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.resolveClass(classLength,
                                    (if (convertQuartSecToDecDegrees > 0.0) 1
                                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                                    2331 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)) as Class<*>
                            val first = nameBytes!![1]
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second, second, name)
                            val found = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1345321603, found)
                            found
                        }
                        (method as Method).invoke(null, start, offsetKeyValue) as Int
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    // The stored byte and lengthKey are each unmasked with KEY_MASK, added, and
                    // truncated to a byte, so a sum above 127 wraps negative; for example 100 + 50
                    // = 150 becomes -106, and the length > 0 check below then leaves the string
                    // empty.
                    length = ((raw!![position].toLong() xor KEY_MASK).toInt().toByte()
                            + (lengthKey.toLong() xor KEY_MASK).toInt()).toByte().toInt()
                } else {
                    length = ((cipherShorts!![start + (offsetKey.toLong() xor KEY_MASK).toInt()].toLong() xor KEY_MASK)
                            .toInt().toShort() + (lengthKey.toLong() xor KEY_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or below leaves the builder empty, so an empty string is stored in
            // dst[0].
            if (length > 0) {
                val offset = (offsetKey.toLong() xor KEY_MASK).toInt()
                val adjust = if (usesTable != 0) 1 else 0
                // Reading starts at the position of the last char and moves backwards; for
                // example, with start 10, length 5, an unmasked offset of 3 and the table flag
                // set, the index is 10 + 5 - 2 + 3 + 1 = 17.
                cursor.index = start + length - 2 + offset + adjust
                val stepKeyValue = stepKey
                // The first char comes from a reflected call that is given the cursor, stepSeed,
                // stepKey and the builder; it returns the builder, and cursor.current is appended
                // to it.
                val appended = try {
                    val method = ReflectionCache.methodCache.get(-1005781784) ?: run {
                        val cls = ReflectionCache.resolveClass(Color.alpha(0) + 19,
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 30483).toChar(),
                                ExpandableListView.getPackedPositionType(0L) + 2155) as Class<*>
                        val first = nameBytes!![1]
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second, (second + 1).toByte(), name)
                        val found = cls.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(-1005781784, found)
                        found
                    }
                    (method as Method).invoke(null, cursor, stepSeed, stepKeyValue, builder)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                (appended as StringBuilder).append(cursor.current)
                cursor.previous = cursor.current
                var bytes = cipherBytes
                if (bytes != null) {
                    val copy = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        copy[index] = (bytes[index].toLong() xor KEY_MASK).toInt().toByte()
                    }
                    bytes = copy
                }
                // hasBytes selects the byte table over the short table for every remaining char.
                val hasBytes = if (bytes != null) 1 else 0
                cursor.count = 1
                // Produces chars 2 to length, and moves cursor.index down by one for each, length
                // - 1 positions in all.
                while (cursor.count < length) {
                    if (hasBytes != 0) {
                        val value = (cipherBytes!![cursor.index--].toLong() xor KEY_MASK).toInt().toByte()
                        // Each char is the previous char plus a delta: with previous 'a' (97), an
                        // unmasked value of 3, shift 0 and mask 0, the next char is 100, which is
                        // 'd'.
                        cursor.current = (cursor.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (cipherShorts!![cursor.index--].toLong() xor KEY_MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            dst[0] = builder.toString()
        }

        // Builds a reflective method name; the result is stored in dst[0]
        private fun decodeName(count: Short, start: Byte, seed: Byte, dst: Array<Any?>) {
            // Builds a name as a running difference: the first char is seed + 107, and each next
            // char subtracts the next nameBytes byte, read from index 4 - start * 4 upward.
            val source = nameBytes
            var current = seed + 107
            var index = 4 - (start.toInt() shl 2)
            // The callers derive count and start from the same byte and vary only seed, by 0, 1 or
            // 2, so the names they get differ only in their first char.
            val last = count * 3
            val out = ByteArray(1 - last)
            var written = -1
            if (source == null) {
                var next = index
                next++
                current = index - current
                index = next
            }
            while (true) {
                written++
                out[written] = current.toByte()
                // Stops once written reaches -last; with count 0 that happens on the first pass,
                // which gives a one-char name without reading nameBytes.
                if (written == 0 - last) {
                    // Bytes are read as unsigned values from 0 to 255 before they become chars.
                    dst[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                val value = source!![index]
                index++
                current -= value
            }
        }
    }
}
