/*
 * Holds one reader calibration: a reader address, a custom range offset, a read range and a flag
 * for applying it to all readers. Identity rests on the reader address alone. toString builds its
 * text from five fragments that the companion's decode produces, placed between the four property
 * values. decode rebuilds a key table and turns codes into characters through helper methods it
 * resolves by reflection. It caches each resolved Method in ReflectCache under a fixed integer
 * key, and decodeName supplies some of the method names. equals, hashCode, toString and decode all
 * step the shared companion counters modulo 128.
 */
package com.selbevia.origo.api.ble.calibration.data

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.guard.runtime.CharDecoderState
import com.guard.runtime.reflect.ReflectCache
import com.selbevia.origo.api.ble.calibration.OrigoReaderCalibrationManager
import java.lang.reflect.Method
import java.util.Objects

data class Calibration(var readerAddress: String, var customRangeOffset: Int, var readRange: OrigoReaderCalibrationManager.ReadRange, var isApplyToAllReaders: Boolean) {

    /**
     * Takes readRange before customRangeOffset and forwards both to the primary constructor in its
     * order.
     */
    constructor(readerAddress: String, readRange: OrigoReaderCalibrationManager.ReadRange, customRangeOffset: Int, isApplyToAllReaders: Boolean) :
            this(readerAddress, customRangeOffset, readRange, isApplyToAllReaders)

    /**
     * Omits the offset, so the calibration starts with customRangeOffset 0.
     */
    constructor(readerAddress: String, readRange: OrigoReaderCalibrationManager.ReadRange, isApplyToAllReaders: Boolean) :
            this(readerAddress, 0, readRange, isApplyToAllReaders)

    // Two calibrations are the same when they target the same reader.
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without touching the counters.
        if (this === other) {
            return true
        }
        if (other != null) {
            mixB = (mixA + 117) % 128
            // Compares the exact runtime class, so only another Calibration can match.
            if (javaClass == other.javaClass) {
                // Only readerAddress is compared. Two calibrations that differ in offset, range or
                // the all-readers flag still count as equal, which replaces the data-class equals
                // over all four properties.
                return readerAddress == (other as Calibration).readerAddress
            }
        }
        mixA = (mixB + 53) % 128
        return false
    }

    override fun hashCode(): Int {
        val step = mixB + 105
        mixA = step % 128
        // Objects.hash over one value gives 31 + readerAddress.hashCode(). It hashes the same
        // single property that equals compares, so equal calibrations share a hash code.
        val hash = Objects.hash(readerAddress)
        val next = mixA + 5
        mixB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    override fun toString(): String {
        val readerAddress = this.readerAddress
        val customRangeOffset = this.customRangeOffset
        val readRange = this.readRange
        val isApplyToAllReaders = this.isApplyToAllReaders
        // Preallocates 129 chars so the appends below rarely need to grow the buffer.
        val builder = StringBuilder(129)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val part0 = arrayOfNulls<Any>(1)
        // The three-way sign of threadTime is -1, 0 or 1, so the offset passed is 125, 126 or 127.
        // decode leaves its result in part0[0].
        decode(null, (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 126, null, "", part0)
        // intern returns the pooled canonical instance of the decoded fragment before it is
        // appended.
        val builder1 = builder.append((part0[0] as String).intern()).append(readerAddress)
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val part1 = arrayOfNulls<Any>(1)
        decode(null, 127 - offsetBefore, null, "", part1)
        val builder2 = builder1.append((part1[0] as String).intern()).append(customRangeOffset)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val part2 = arrayOfNulls<Any>(1)
        decode(null, 127 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), null, "", part2)
        val builder3 = builder2.append((part2[0] as String).intern()).append(readRange)
        // Color.red(0) is (0 shr 16) and 0xFF, which is 0, so this fragment is decoded with offset
        // 127.
        val red = Color.red(0)
        val part3 = arrayOfNulls<Any>(1)
        decode(null, 127 - red, null, "", part3)
        val builder4 = builder3.append((part3[0] as String).intern()).append(isApplyToAllReaders)
        val lastIndex = TextUtils.lastIndexOf("", '0', 0, 0)
        val part4 = arrayOfNulls<Any>(1)
        decode(null, lastIndex + 128, null, "", part4)
        val text = builder4.append((part4[0] as String).intern()).toString()
        // Steps the shared counter after the text is built.
        val step = mixB + 25
        mixA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        private val nameBytes: ByteArray? = byteArrayOf()
        @Suppress("unused")
        private const val NAME_BASE = 105
        private var decodeMixA = 0
        private var decodeMixB = 1
        private var mixA = 0
        private var mixB = 1
        private val keyTable: CharArray? = charArrayOf()
        private val keySeed = 1585975879
        private val useCharInput = true
        private val useByteInput = true

        // Decodes an obfuscated string into out[0], using the key table and reflectively resolved helpers.
        private fun decode(charText: String?, offset: Int, codes: IntArray?, byteText: String?, out: Array<Any?>) {
            // Stays null when byteText is null, which would make the byte path below fail on
            // bytes!!.
            val bytes = byteText?.toByteArray(charset(""))
            val chars: CharArray?
            if (charText != null) {
                val step = decodeMixA + 21
                decodeMixB = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                chars = charText.toCharArray()
            } else {
                chars = null
            }
            // Carries index and length between this loop and the reflective helper it calls.
            val state = CharDecoderState()
            var table = keyTable
            // A null keyTable leaves table null, and every decode path below then fails on
            // table!!.
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                var index = 0
                // The parity of the counter picks one of two copies of the same lookup. Both
                // copies cache the resolved Method under -682636429, so it is resolved once and
                // reused.
                while (index < length) {
                    val mix = decodeMixB + 13
                    decodeMixA = mix % 128
                    if (mix % 2 != 0) {
                        val code = table[index]
                        val decodedChar: Char
                        try {
                            val args = arrayOf<Any?>(code.code)
                            var method = ReflectCache.cache.get(-682636429)
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                method = (ReflectCache.resolveClass(20 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                        (35112 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                        TextUtils.getTrimmedLength("") + 1394) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectCache.cache.put(-682636429, method)
                            }
                            decodedChar = (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            // Rethrows the cause of a reflective failure so the caller sees the
                            // helper's own exception rather than its wrapper.
                            throw t.cause ?: t
                        }
                        decodedTable[index] = decodedChar
                        continue
                    }
                    val code = table[index]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(code.code)
                        var method = ReflectCache.cache.get(-682636429)
                        if (method == null) {
                            val classIndex = 19 - KeyEvent.keyCodeFromString("")
                            val classKey = (TextUtils.lastIndexOf("", '0') + 35113).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectCache.resolveClass(classIndex, classKey,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1393) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            ReflectCache.cache.put(-682636429, method)
                        }
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedTable[index] = decodedChar
                    index++
                }
                // Later indexing uses the decoded copy in place of keyTable.
                decodeMixA = (decodeMixB + 119) % 128
                table = decodedTable
            }
            // keyShift comes from keySeed through a helper cached under -1269009082, and every
            // output character is lowered by it.
            val seed = keySeed
            val keyShift: Int
            try {
                val args = arrayOf<Any?>(seed)
                var method = ReflectCache.cache.get(-1269009082)
                if (method == null) {
                    method = (ReflectCache.resolveClass(20 - Color.green(0),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            1101 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>)
                            .getMethod(decodeName(0, 0.toByte(), 1.toShort()), Int::class.javaPrimitiveType)
                    ReflectCache.cache.put(-1269009082, method)
                }
                keyShift = (method as Method).invoke(null, *args) as Int
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // useByteInput is the constant true, so this block is skipped and control always takes
            // the byte path below.
            if (!useByteInput) {
                if (useCharInput) {
                    decodeMixB = (decodeMixA + 123) % 128
                    state.length = chars!!.size
                    val result = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        // Output position i reads input position length-1-i, so the text comes out
                        // reversed. With length 3, index 0 reads chars[2]. The input code minus
                        // the offset selects a table entry, and keyShift is subtracted from it.
                        result[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - keyShift).toChar()
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectCache.cache.get(1793570052)
                            if (method == null) {
                                method = (ReflectCache.resolveClass(TextUtils.lastIndexOf("", '0', 0) + 20,
                                        (2982 - TextUtils.indexOf("", "", 0)).toChar(),
                                        1221 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>)
                                        .getMethod(decodeName(0, 0.toByte(), 0.toShort()), Any::class.java, Any::class.java)
                                ReflectCache.cache.put(1793570052, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    out[0] = String(result)
                    return
                }
                // The int-code path mirrors the char path but advances state.index itself instead
                // of through the helper.
                state.length = codes!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Reversed order again: each code minus the offset indexes the table, then
                    // keyShift is subtracted.
                    result[state.index] = (table!![codes[state.length - 1 - state.index] - offset].code - keyShift).toChar()
                    state.index++
                }
                out[0] = String(result)
                return
            }
            decodeMixA = (decodeMixB + 53) % 128
            state.length = bytes!!.size
            val result = CharArray(state.length)
            state.index = 0
            // This loop has no increment of its own. It advances only through the helper it calls
            // with state, which is cached under 1793570052.
            while (true) {
                if (state.index >= state.length) {
                    val text = String(result)
                    decodeMixB = (decodeMixA + 91) % 128
                    out[0] = text
                    return
                }
                decodeMixA = (decodeMixB + 83) % 128
                // Here the offset is added, not subtracted, and the bytes are signed. A byte of -5
                // with offset 127 reads table[122] before keyShift is subtracted.
                result[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - keyShift).toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectCache.cache.get(1793570052)
                    if (method == null) {
                        val classIndex = 19 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectCache.resolveClass(classIndex,
                                (2982 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 1221) as Class<*>)
                                .getMethod(decodeName(0, 0.toByte(), 0.toShort()), Any::class.java, Any::class.java)
                        ReflectCache.cache.put(1793570052, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
        }

        // Builds a reflective method name from the name byte table.
        private fun decodeName(start: Int, lengthKey: Byte, valueKey: Short): String {
            val source = nameBytes
            // The starting value is valueKey*3+112, so valueKey 0 gives 112 and valueKey 1 gives
            // 115.
            var value = valueKey * 3 + 112
            // The length is 2*lengthKey+1. Every caller passes lengthKey 0, so the name is one
            // byte long and the loop returns after writing the starting value, without reading
            // nameBytes.
            val length = (lengthKey.toInt() shl 1) + 1
            // Starts reading at 3 - 4*start. The position is pre-incremented before each read, so
            // start 0 reads from index 4 onward.
            var position = 3 - (start shl 2)
            val result = ByteArray(length)
            var count: Int
            if (source == null) {
                count = 0
                value = position + -length
            } else {
                count = 0
            }
            while (true) {
                // Each following byte is the previous value minus the next byte of source.
                position++
                val next = count + 1
                result[count] = value.toByte()
                if (next == length) {
                    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    return java.lang.String(result, 0).toString()
                }
                val step = source!![position]
                count = next
                value += -step
            }
        }
    }
}
