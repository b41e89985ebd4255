/*
 * Holds one nullable version string and gives it hand-written equality, hashing and text form.
 * toString builds its text from two fragments that decodeString produces from the shared
 * encodedChars table. decodeString resolves its helper methods by reflection, caches them in
 * ReflectionCache.methodCache, and gets their names from decodeName. All counters and tables live
 * in the companion object, so every instance and thread shares them without synchronization. The
 * companion initializer fills the name table before any decoding can run.
 */
package com.selbevia.origo.provisioning.data.request

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.stringguard.runtime.DecodeState
import com.stringguard.runtime.reflect.ReflectionCache
import java.lang.reflect.Method

data class SeosTsm(@JvmField var version: String? = null) {

    /**
     * Only version decides equality; each call may also rewrite the shared counterOdd.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            // counterEven is never assigned in this class, so next is 0 + 119 = 119, which is odd,
            // and an identical reference yields true.
            val next = counterEven + 119
            counterOdd = next % 128
            return next % 2 != 0
        }
        if (other !is SeosTsm) {
            return false
        }
        // Kotlin's != on String? compares by value and treats two nulls as equal, so two instances
        // with a null version are equal.
        if (version != other.version) {
            // With counterEven at 0, next is 83, which is odd, so this path returns false without
            // throwing.
            val next = counterEven + 83
            counterOdd = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        counterOdd = (counterEven + 47) % 128
        // The nullable hashCode extension returns 0 for a null version, which keeps hashing
        // consistent with equals for null values.
        val hash = version.hashCode()
        // With counterEven at 0, next is 125, which is odd, so the computed hash is returned.
        val next = counterEven + 125
        counterOdd = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    override fun toString(): String {
        val version = this.version
        // The value 33 is only an initial capacity; the builder grows if the fragments plus
        // version are longer.
        val builder = StringBuilder(33)
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val prefixKey = (TextUtils.indexOf("", '0') + 1).toChar()
        val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
        val prefix = arrayOfNulls<Any>(1)
        // Decodes the text placed before the version; the one-element array acts as an out
        // parameter that receives the String.
        decodeString(offsetBefore, prefixKey, 16 - (keyRepeatDelay shr 16), prefix)
        // A null version is appended as the text "null" by StringBuilder.append.
        val withVersion = builder.append((prefix[0] as String).intern()).append(version)
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val suffixKey = (9369 - TextUtils.getOffsetAfter("", 0)).toChar()
        val suffixLength = -TextUtils.indexOf("", '0', 0)
        val suffix = arrayOfNulls<Any>(1)
        // Decodes the text placed after the version, using a separate offset, key and length.
        decodeString(packedPositionGroup + 16, suffixKey, suffixLength, suffix)
        val text = withVersion.append((suffix[0] as String).intern()).toString()
        counterOdd = (counterEven + 77) % 128
        return text
    }

    private companion object {
        private var nameBytes: ByteArray? = null
        private var nameBase: Int = 0

        /**
         * nameBytes and nameBase are declared above this block, so their own initializers run
         * first and cannot overwrite the values initNameTable assigns.
         */
        init {
            initNameTable()
        }

        private var decodeCounterEven: Int = 0
        private var decodeCounterOdd: Int = 1
        private var counterEven: Int = 0
        private var counterOdd: Int = 1
        private var encodedChars: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third argument of the per-character combining helper in
         * decodeString.
         */
        private var decodeKey: Long = -185225023905680810L

        @JvmStatic
        private fun initNameTable() {
            nameBytes = byteArrayOf()
            nameBase = 54
        }

        // Decodes `length` characters of encodedChars starting at `offset` through reflectively loaded helpers.
        @JvmStatic
        private fun decodeString(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // state.index serves as the loop cursor for both passes and is also handed to a
            // reflective helper.
            val state = DecodeState()
            val values = LongArray(length)
            state.index = 0
            decodeCounterEven = (decodeCounterOdd + 33) % 128
            // The loop body never increments state.index itself, so progress and termination
            // depend on the helper invoked with (state, state) below.
            while (state.index < length) {
                val position = state.index
                val encoded = encodedChars[offset + state.index]
                val mixed: Long
                try {
                    val args = arrayOf<Any?>(encoded.code)
                    // A cache miss triggers class lookup and name decoding once; later calls reuse
                    // the cached Method.
                    var method = ReflectionCache.methodCache[1162888625]
                    if (method == null) {
                        val cls = ReflectionCache.findClass(
                            Color.green(0) + 187,
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            18 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(1, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1162888625] = method
                    }
                    mixed = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflective calls wrap helper exceptions, so the cause is rethrown when
                    // present to surface the helper's own error.
                    throw e.cause ?: e
                }
                val index = state.index.toLong()
                val keyValue = decodeKey
                val decoded: Long
                try {
                    // The helper's parameters follow this order: mixed value, character index,
                    // decodeKey, key code.
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = keyValue
                    args[1] = index
                    args[0] = mixed
                    var method = ReflectionCache.methodCache[12241941]
                    if (method == null) {
                        val classId = Color.alpha(0) + 1222
                        val classKey = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val minVolume = AudioTrack.getMinVolume()
                        method = (ReflectionCache.findClass(
                            classId,
                            classKey,
                            (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 38
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[12241941] = method
                    }
                    decoded = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The slot comes from position, which was captured before the helper advanced
                // state.index.
                values[position] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Cache key 814823435 is shared by three lookup sites with different findClass
                    // arguments, and whichever site runs first fills it for the others.
                    var method = ReflectionCache.methodCache[814823435]
                    if (method == null) {
                        val classId = 912 - TextUtils.indexOf("", '0', 0)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ReflectionCache.findClass(
                            classId,
                            ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1).toChar(),
                            18 - TextUtils.lastIndexOf("", '0')
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[814823435] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // In the second pass, each stored long is narrowed to a char, which keeps only its low
            // 16 bits.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // decodeCounterOdd is never assigned here and stays 1, so next is 116, which is
                // even, and this branch is skipped.
                val next = decodeCounterOdd + 115
                decodeCounterEven = next % 128
                if (next % 2 != 0) {
                    chars[state.index] = values[state.index].toInt().toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache[814823435]
                        if (method == null) {
                            val classId = 913 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val classKey = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = ReflectionCache.findClass(
                                classId,
                                classKey,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 19
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[814823435] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    throw NullPointerException()
                }
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache[814823435]
                    if (method == null) {
                        val classId = Color.argb(0, 0, 0, 0) + 913
                        val classKey = (48 - AndroidCharacter.getMirror('0').code).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.findClass(
                            classId,
                            classKey,
                            (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1) + 19
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[814823435] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This updates only the shared counter; it does not affect the decoded characters.
                decodeCounterEven = (decodeCounterOdd + 59) % 128
            }
            // The finished String is returned through the first slot of out, which is how toString
            // reads it.
            out[0] = String(chars)
        }

        // Builds a method name from the running sums over nameBytes.
        @JvmStatic
        private fun decodeName(index: Int, count: Byte, start: Short, out: Array<Any?>) {
            // Each step of index lowers the starting byte value by 4, because index is shifted
            // left by 2.
            var value = 105 - (index shl 2)
            val source = nameBytes
            // The read cursor starts at twice start plus 4 within nameBytes.
            var position = (start.toInt() shl 1) + 4
            // last is count times 4, so the result holds count*4 + 1 bytes; for count 0 it holds
            // one byte, and no entry of nameBytes is read.
            val last = count.toInt() shl 2
            val result = ByteArray(last + 1)
            var written: Int
            // When nameBytes is null, both the cursor and the start value are moved; the companion
            // initializer sets it non-null, so the else path is normally taken.
            if (source == null) {
                val previous = position
                written = 0
                position++
                value = previous + last
            } else {
                written = 0
            }
            while (true) {
                result[written] = value.toByte()
                val next = written + 1
                // The check runs after a byte is stored, so exactly last + 1 bytes are written
                // before returning.
                if (written == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each later byte is the previous value plus the next signed delta, so nameBytes
                // must hold at least last entries from the cursor or indexing throws.
                val delta = source!![position]
                written = next
                position++
                value += delta.toInt()
            }
        }
    }
}
