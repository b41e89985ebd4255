/*
 * Wraps an OrigoMobileKey as a TargetEntry for the SEOS_SDK target, so that equality and hashing
 * follow the wrapped key. toString builds its text from two strings made at run time by
 * decodeChars. decodeChars calls helper methods found by reflection and caches them in
 * ReflectionCache.methods. decodeLookupName builds those helpers' names from lookupBytes. Most
 * paths through the members also advance the shared counters baseState and cursorState, and some
 * of them return or throw based on the parity of the new step.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.OrigoLorvoTor
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The target passed to TargetEntry is fixed, so every holder reports SEOS_SDK and differs from
 * another holder only by its key.
 */
class MobileKeyHolder(
        private val key: OrigoMobileKey): TargetEntry(
        OrigoLorvoTor.Target.SEOS_SDK) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val step = baseState + 1
            cursorState = step % 128
            return step % 2 == 0
        }
        // A non-holder returns false here, before any counter is touched.
        if (other !is MobileKeyHolder) return false

        // Comparison goes through OrigoMobileKey.equals, and hashCode goes through key.hashCode,
        // so holders of equal keys hash alike as long as the key type keeps that contract.
        if (key != other.key) {
            val step = baseState + 11
            cursorState = step % 128
            return false
        }

        val step = baseState + 109
        cursorState = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return true
    }

    override fun hashCode(): Int {
        val step = cursorState + 89
        baseState = step % 128
        // The hash is taken from the wrapped key before the parity check, and nothing else feeds
        // into it.
        val hash = key.hashCode()
        val next = cursorState + 1
        baseState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    override fun toString(): String {
        // The result is a decoded prefix, the key's own toString and a decoded suffix, joined in
        // that order.
        val key = this.key
        val prefixArgs = arrayOfNulls<Any>(1)
        // The char and int arguments are computed from platform calls at call time and become
        // decodeChars' xorKey and offset.
        decodeChars(charArrayOf(), charArrayOf(), (Process.myPid() shr 22).toChar(),
                Gravity.getAbsoluteGravity(0, 0), charArrayOf(), prefixArgs)
        // decodeChars stores its string in args[0] only after its loop ends, so this cast sees a
        // String unless the call threw.
        val prefix = (prefixArgs[0] as String).intern()
        val builder = StringBuilder(prefix).append(key)
        val suffixArgs = arrayOfNulls<Any>(1)
        decodeChars(charArrayOf(), charArrayOf(),
                (58955 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                -107481390 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                charArrayOf('\ua563'), suffixArgs)
        val text = builder.append((suffixArgs[0] as String).intern()).toString()
        val step = baseState + 91
        cursorState = step % 128
        return text
    }

    /**
     * Hands back the same key instance this holder was built with.
     */
    fun getMobileKey(): OrigoMobileKey {
        val step = cursorState + 107
        baseState = step % 128
        val key = this.key
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return key
    }

    companion object {
        /**
         * Source of the running byte differences that decodeLookupName uses for names longer than
         * one character.
         */
        private val lookupBytes = byteArrayOf()
        private val lookupSeed = 148

        // Step counters updated on each call.
        private var sequenceA = 0
        private var sequenceB = 1
        /**
         * Both counters live in the companion object, so every instance shares them. Each update
         * adds a constant to the other counter and takes % 128, which keeps both in 0..127.
         */
        private var cursorState: Int = 0
        private var baseState: Int = 1

        /**
         * keyMask, keyChar and keyLong are combined only in decodeChars' final XOR, each after
         * being XORed with the same long constant.
         */
        private val keyMask = -1294895488
        private val keyChar: Char = '\u6909'
        private val keyLong: Long = 4734554362772289152L

        /**
         * Builds a method name out of [lookupBytes] and stores it in args[0].
         */
        private fun decodeLookupName(seed: Short, lengthKey: Int, startKey: Int, args: Array<Any?>) {
            // The output length is 1 - 2 * lengthKey. With lengthKey 0, the loop writes one byte,
            // seed + 109 cut to 8 bits, and returns without reading source.
            val doubled = lengthKey * 2
            var value = seed + 109
            // position moves forward one step per byte. Each byte after the first is the previous
            // value minus source[position].
            var position = 3 - startKey * 2
            val source = lookupBytes
            val bytes = ByteArray(1 - doubled)
            val end = 0 - doubled
            var index = -1
            if (source == null) {
                value = position + -end
            }
            while (true) {
                index++
                position++
                bytes[index] = value.toByte()
                if (index == end) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has as many chars
                    // as bytes were written.
                    args[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += -source[position]
            }
        }

        /**
         * Decodes [encoded] with the given tables through reflectively loaded helpers and stores
         * the resulting string in args[0].
         */
        private fun decodeChars(table: CharArray, keys: CharArray, xorKey: Char, offset: Int,
                encoded: CharArray, args: Array<Any?>) {
            // The same cursor is passed to the reflective helpers. The loop reads its index for
            // position and its nextKey after the helpers run.
            val cursor = DecodeCursor()
            // The work is done on copies, so the caller's keys and table arrays are left
            // unchanged.
            val chars0 = CharArray(keys.size)
            val chars1 = CharArray(table.size)
            System.arraycopy(keys, 0, chars0, 0, keys.size)
            System.arraycopy(table, 0, chars1, 0, table.size)
            // This needs keys to have at least one entry and table at least three.
            chars0[0] = (chars0[0].code xor xorKey.code).toChar()
            chars1[2] = (chars1[2].code + offset).toChar()
            // Each encoded char yields exactly one output char at the same position.
            val result = CharArray(encoded.size)
            cursor.index = 0
            while (cursor.index < encoded.size) {
                sequenceA = (sequenceB + 43) % 128
                val first: Int
                val second: Int
                try {
                    // Each helper is cached under a fixed int key. The first call loads its class
                    // and decodes its name, and later calls reuse the cached Method.
                    var firstMethod = ReflectionCache.methods[1708447923]
                    if (firstMethod == null) {
                        val cls = ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0) + 21,
                                11 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                (SystemClock.uptimeMillis().sign + 5396).toChar()) as Class<*>
                        val b = lookupBytes[2]
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(b.toShort(), b1.toInt(), b1.toInt(), name)
                        firstMethod = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods[1708447923] = firstMethod
                    }
                    // first indexes chars1, and second indexes both chars0 and chars1, so both
                    // must fall within those arrays.
                    first = (firstMethod as Method).invoke(null, cursor) as Int
                    var secondMethod = ReflectionCache.methods[613471942]
                    if (secondMethod == null) {
                        val cls = ReflectionCache.loadClass(ViewConfiguration.getKeyRepeatTimeout() shr 16,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 21,
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                        val b = (lookupBytes[2] - 1).toByte()
                        val b1 = b
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(b.toShort(), b1.toInt(), b1.toInt(), name)
                        secondMethod = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods[613471942] = secondMethod
                    }
                    second = (secondMethod as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause surfaces the helper's own exception, or the original
                    // one when there is no cause.
                    throw e.cause ?: e
                }
                // index % 4 cycles through the first four entries of chars0. For example, index 5
                // reads chars0[1].
                val scaled = chars0[cursor.index % 4].code * 32718
                val tableChar = chars1[first]
                try {
                    // This helper's return value is ignored. What the loop uses afterwards is read
                    // back from cursor.
                    var method = ReflectionCache.methods[1701789096]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(AndroidCharacter.getMirror('0').code - 48,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 22,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                        val b = (lookupBytes[2] + 1).toByte()
                        val b1 = (b - 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(b.toShort(), b1.toInt(), b1.toInt(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[1701789096] = method
                    }
                    (method as Method).invoke(null, cursor, scaled, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scaledNext = chars0[second].code * 32718
                val tableCharNext = chars1[first]
                val next = try {
                    // This helper takes two ints and returns the char that replaces
                    // chars1[second].
                    var method = ReflectionCache.methods[-958712711]
                    if (method == null) {
                        val red = Color.red(0)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        // The sign of degrees is mapped to -1, 0 or 1, and 21 is added before the
                        // value is passed to loadClass.
                        val cls = ReflectionCache.loadClass(red,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 21,
                                KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                        val b = 3.toByte()
                        val b1 = (b - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(b.toShort(), b1.toInt(), b1.toInt(), name)
                        method = cls.getMethod(name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-958712711] = method
                    }
                    (method as Method).invoke(null, scaledNext, tableCharNext.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both tables are changed at index second, so later iterations read the updated
                // values.
                chars1[second] = next
                chars0[second] = cursor.nextKey
                val position = cursor.index
                val encodedChar = encoded[cursor.index]
                // The output char is chars0[second] XOR the encoded char XOR terms fixed by the
                // key constants, and the result is cut to 16 bits.
                result[position] = ((chars0[second].code xor encodedChar.code).toLong()
                        xor (keyLong xor 0x41b4841bb2d17680L)
                        xor (keyMask.toLong() xor 0x41b4841bb2d17680L).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0x41b4841bb2d17680L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                // The index advances only after all four helpers have used the cursor for this
                // position.
                cursor.index++
                sequenceB = (sequenceA + 123) % 128
            }
            // If any step throws, args is left untouched.
            args[0] = String(result)
        }

    }
}
