/*
 * Decides whether a dialog action should trigger the host screen by comparing a string resolved
 * from CallbackData against a string built locally. onAction fetches the data's string through
 * CallbackData.resolve, has decryptString build the comparison string, and calls
 * HostScreen.handleMatch(corner) only when the two are equal. decryptString gets per-character
 * mappings and an int key from methods looked up by reflection, with their names built by
 * decodeBytes and cached in ExhaustedPrivateKeyException.methodCache. The companion's counters are
 * shared across all calls and are rewritten modulo 128 as a side effect.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

public class BottomLeftCornerCallback internal constructor(private val data: CallbackData, private val corner: HostScreen) : DialogFactory.Listener {
    private companion object {
        private val keyBytes = byteArrayOf()
        private val keyBase = 228
        private var callCount = 0
        private var lastCall = 1
        private var terminalPrivacyState = 0
        private var decoratedIdentityState = 1
        private var seedValue = -1707888446
        private var firstPass = true
        private var forwardPass = true
        private var textChars: CharArray? = charArrayOf()

        // Builds a string from the character table, walking the given indices backwards.
        private fun decryptString(bytes: ByteArray?, ints: IntArray?, offset: Int, chars: CharArray?, out: Array<Any?>) {
            val zero = 2 % 2
            // The cursor's index and length are shared with the reflected advance method, which
            // receives the cursor as both of its arguments.
            val cursor = DecodeCursor()
            // When textChars is null the per-character remapping is skipped. Otherwise every table
            // character is passed through a reflected char mapping into a new buffer, so textChars
            // itself is left unchanged.
            var table = textChars
            if (table != null) {
                // lastCall becomes (callCount + 55) mod 128, so a callCount of 0 gives 55.
                val next = callCount + 55
                lastCall = next % 128
                val parity = next % 2
                val charBufferLength = table.size
                val charBuffer = CharArray(charBufferLength)
                for (i in 0 until charBufferLength) {
                    val c = table[i]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // A hit in the cache skips class loading and name building. A miss loads
                        // the class with arguments computed from framework calls, gets its method
                        // name from decodeBytes, and stores the method under the same constant.
                        var method = ExhaustedPrivateKeyException.methodCache[-1578707557]
                        if (method == null) {
                            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            // The sign of complexToFloat(0) chooses 21 minus 1, 0 or -1 as the
                            // second loadClass argument.
                            val cls = ExhaustedPrivateKeyException.loadClass(packedPositionGroup, 21 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>
                            val b = keyBytes[0]
                            val b1 = b
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes((b - 1).toByte().toShort(), b1.toInt(), b1.toInt(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.methodCache.put(-1578707557, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception, so its cause is rethrown when there
                        // is one. The wrapper itself is rethrown only when it has no cause.
                        throw e.cause ?: e
                    }
                    charBuffer[i] = charValue
                }
                table = charBuffer
            }
            val seed = seedValue
            // The key subtracted from every output character comes from passing seedValue through
            // a reflected int-to-int method.
            val key = try {
                val args = arrayOf<Any?>(seed)
                var method = ExhaustedPrivateKeyException.methodCache[-1645542101]
                if (method == null) {
                    val first = 21 - KeyEvent.keyCodeFromString("")
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val cls = ExhaustedPrivateKeyException.loadClass(first, (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 10, ((ViewConfiguration.getTouchSlop() shr 8) + 5397).toChar()) as Class<*>
                    val source = keyBytes
                    val b = source[0]
                    val b1 = source.size.toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes((b - 1).toByte().toShort(), b1.toInt(), b.toInt(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ExhaustedPrivateKeyException.methodCache.put(-1645542101, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // firstPass chooses the bytes path. The parity of callCount + 119 sets the starting
            // index. With callCount at 0 the sum is 119, which is odd, so the walk starts at index
            // 0.
            if (firstPass) {
                val next = callCount + 119
                lastCall = next % 128
                val charArray: CharArray
                if (next % 2 == 0) {
                    cursor.length = bytes!!.size
                    charArray = CharArray(cursor.length)
                    cursor.index = 1
                } else {
                    cursor.length = bytes!!.size
                    charArray = CharArray(cursor.length)
                    cursor.index = 0
                }
                // The reflected method advances the cursor.
                while (cursor.index < cursor.length) {
                    // bytes is read back to front, so the output is reversed. With length 3, index
                    // 0 reads bytes[2]. The value read plus offset picks a table character, and
                    // key is then subtracted from it.
                    charArray[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ExhaustedPrivateKeyException.methodCache[-405646549]
                        if (method == null) {
                            val cls = ExhaustedPrivateKeyException.loadClass(TextUtils.getOffsetAfter("", 0), 21 - ((Process.getThreadPriority(0) + 20) shr 6), TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>
                            val b = keyBytes[0]
                            val b1 = (b - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(b1.toShort(), (-b1).toByte().toInt(), b.toInt(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.methodCache.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Returning here means the chars and ints paths run only when firstPass is false.
                out[0] = String(charArray)
                return
            }
            // forwardPass chooses the chars path. For each character, the parity of callCount +
            // 113 picks the formula, and a callCount of 0 gives 113, which is odd and selects the
            // else branch.
            if (forwardPass) {
                cursor.length = chars!!.size
                val charArray2 = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val next = callCount + 113
                    lastCall = next % 128
                    if (next % 2 == 0) {
                        // This formula indexes chars by (length ushr 1) shl index, takes the char
                        // code mod offset as a table index, and shifts the result left by key.
                        charArray2[cursor.index] = (table!![chars[(cursor.length ushr 1) shl cursor.index].code % offset].code shl key).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method = ExhaustedPrivateKeyException.methodCache[-405646549]
                            if (method == null) {
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ExhaustedPrivateKeyException.loadClass(if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1, 21 - Drawable.resolveOpacity(0, 0), ExpandableListView.getPackedPositionGroup(0L).toChar()) as Class<*>
                                val b = keyBytes[0]
                                val b1 = (b - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b1.toShort(), (-b1).toByte().toInt(), b.toInt(), name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.methodCache.put(-405646549, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // The else formula mirrors the bytes path, but subtracts offset from the
                        // char code rather than adding it to a byte.
                        charArray2[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method = ExhaustedPrivateKeyException.methodCache[-405646549]
                            if (method == null) {
                                val cls = ExhaustedPrivateKeyException.loadClass(ViewConfiguration.getWindowTouchSlop() shr 8, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 21, (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()) as Class<*>
                                val b = keyBytes[0]
                                val b1 = (b - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b1.toShort(), (-b1).toByte().toInt(), b.toInt(), name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.methodCache.put(-405646549, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                out[0] = String(charArray2)
                return
            }
            // The ints path advances the cursor itself instead of calling the reflected method.
            cursor.length = ints!!.size
            val charArray3 = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                // Each output character is the table character at ints[length - 1 - index] -
                // offset, minus key.
                charArray3[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(charArray3)
        }

        /**
         * Builds count * 4 + 1 bytes as a running difference and returns them as a string in
         * out[0]. The first byte is base + 97, and each later byte subtracts the next keyBytes
         * entry, reading from index start + 5 onward.
         */
        private fun decodeBytes(start: Short, base: Int, count: Int, out: Array<Any?>) {
            val table = keyBytes
            // For count 2, last is 8 and nine bytes are produced.
            val last = count * 4
            var value = base + 97
            var position = start + 4
            val decoded = ByteArray(last + 1)
            var index: Int
            if (table == null) {
                index = 0
                value = position + -last
            } else {
                index = 0
            }
            while (true) {
                // Writing comes before the index == last check, so exactly last + 1 bytes are
                // written, and a last of 0 gives a single byte without reading the table.
                decoded[index] = value.toByte()
                position++
                val nextIndex = index + 1
                if (index == last) {
                    // Each byte becomes one char in the range 0..255.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                // position was already advanced, so the first byte subtracted is keyBytes[start +
                // 5].
                val b = table[position]
                index = nextIndex
                value += -b
            }
        }
    }

    /**
     * Fires handleMatch only when the string resolved from data equals the string built by
     * decryptString from an empty byte array and an offset.
     */
    override fun onAction() {
        val zero = 2 % 2
        // With terminalPrivacyState at 0, decoratedIdentityState becomes 11 here and 101 at the
        // end of the method.
        val next = terminalPrivacyState + 11
        decoratedIdentityState = next % 128
        val parity = next % 2
        val args = arrayOfNulls<Any>(1)
        args[0] = data
        val value = CallbackData.resolve(args, -1052262213, 1052262213, System.identityHashCode(data)) as String?
        val bytes = byteArrayOf()
        // getDefaultSize(0, 0) sees a measure spec of 0, which is UNSPECIFIED, and returns the
        // size 0, so offset is 127.
        val offset = 127 - View.getDefaultSize(0, 0)
        val out = arrayOfNulls<Any>(1)
        decryptString(bytes, null, offset, null, out)
        // Kotlin == compares content, so intern does not change the result, and a null value never
        // matches.
        if (value == (out[0] as String).intern()) {
            HostScreen.handleMatch(corner)
        }
        val after = terminalPrivacyState + 101
        decoratedIdentityState = after % 128
        val comprehensionCheck = after % 2
    }
}
