/*
 * Holds one positioning reading (interval, type and event) as a data class with custom equals,
 * hashCode and toString. The companion object supplies the string and name builders used only by
 * toString. toString calls decode once for each label around the three fields. decode resolves its
 * helper methods by reflection, naming them through methodName, and caches them in ReflectCache.
 * All instances share the counters stateA, stateB, decodeStateA and decodeStateB, and equals,
 * hashCode, toString and decode all change them without locking.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.runtime.strings.DecodeCursor
import com.runtime.strings.reflect.ReflectCache
import java.lang.reflect.Method

/**
 * All three properties are var, so changing one after the object is placed in a hash-based
 * collection changes its hashCode and equals result.
 */
data class OrigoPositioningRead(
        var interval: Long,
        var type: String,
        var event: Int,
){
        companion object {
                private val nameTable: ByteArray? = byteArrayOf()
                private val nameSeed: Int = 141
                /**
                 * Shared by every instance. decode writes decodeStateA and reads decodeStateB, and
                 * nothing here assigns decodeStateB, so it stays 1.
                 */
                private var decodeStateA: Int = 0
                private var decodeStateB: Int = 1
                /**
                 * Counters kept modulo 128 and shared by every instance. equals, hashCode and
                 * toString move them on each call, and the parity of a sum taken from them picks a
                 * branch.
                 */
                private var stateA: Int = 0
                private var stateB: Int = 1
                private val firstKey: Char = '\u7899'
                private val secondKey: Char = '\u7268'
                private val thirdKey: Char = '\udd75'
                private val fourthKey: Char = '\ue0a5'
                /**
                 * Only the low 16 bits of each xor with this mask survive, because the keys
                 * derived from it go through toInt().toChar().
                 */
                private val keyMask: Long = 0x8245839903f24adaUL.toLong()

                // Decodes the string two chars at a time with 16 rounds of reflected cipher steps.
                private fun decode(encoded: String, length: Int, out: Array<Any?>) {
                        val source = encoded.toCharArray()
                        // Through its index, the cursor both addresses the current pair and ends
                        // the loop.
                        val cursor = DecodeCursor()
                        val result = CharArray(source.size)
                        cursor.index = 0
                        val block = CharArray(2)
                        // Each pass reads the chars at index and index + 1, so the encoded string
                        // must have an even length or the read throws
                        // ArrayIndexOutOfBoundsException.
                        while (cursor.index < source.size) {
                                block[0] = source[cursor.index]
                                block[1] = source[cursor.index + 1]
                                // With decodeStateB fixed at 1, this always stores 12.
                                decodeStateA = (decodeStateB + 11) % 128
                                // The sum starts at 58224 and drops by 40503 after each of the 16
                                // rounds, ending at 58224 − 16 × 40503 = −589824. Each round feeds
                                // its current value into both half-steps.
                                var sum = 58224
                                for (round in 0 until 16) {
                                        val right = block[1]
                                        val left = block[0]
                                        val rightKey = (thirdKey.code.toLong() xor keyMask).toInt().toChar()
                                        val newRight = try {
                                                // The lookup runs once and is stored under this key.
                                                // Both half-steps use the same key, so the second
                                                // half-step and later pairs normally hit the cache.
                                                var method = ReflectCache.methodCache[-267867185]
                                                if (method == null) {
                                                        val cls = ReflectCache.resolveClass(
                                                                26 - MotionEvent.axisFromString(""),
                                                                KeyEvent.normalizeMetaState(0).toChar(),
                                                                427 - Color.argb(0, 0, 0, 0)
                                                        ) as Class<*>
                                                        // nameSeed and 3 is 1, so nameLength is 0 and the
                                                        // offset is −1. With that length, methodName returns
                                                        // a one-character name and reads no table entry.
                                                        val seedBits = (nameSeed and 3).toByte()
                                                        val nameLength = (seedBits - 1).toByte()
                                                        method = cls.getMethod(
                                                                methodName(seedBits.toShort(), nameLength, (nameLength - 1).toByte().toShort()),
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType
                                                        )
                                                        ReflectCache.methodCache[-267867185] = method
                                                }
                                                (method as Method).invoke(
                                                        null,
                                                        right.code,
                                                        ((left.code shl 4) + rightKey.code) xor (left.code + sum),
                                                        left.code ushr 5,
                                                        fourthKey.code
                                                ) as Char
                                        } catch (e: Throwable) {
                                                // Method.invoke wraps exceptions thrown by the
                                                // target in InvocationTargetException. Rethrowing
                                                // the cause surfaces the target's own exception.
                                                throw e.cause ?: e
                                        }
                                        // The new right half is written back before the left
                                        // half-step is computed, because that step uses newRight.
                                        block[1] = newRight
                                        val leftKey = (firstKey.code.toLong() xor keyMask).toInt().toChar()
                                        val newLeft = try {
                                                var method = ReflectCache.methodCache[-267867185]
                                                if (method == null) {
                                                        val elapsedRealtime = SystemClock.elapsedRealtime()
                                                        val cls = ReflectCache.resolveClass(
                                                                28 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                                                KeyEvent.keyCodeFromString("").toChar(),
                                                                (ViewConfiguration.getTouchSlop() shr 8) + 427
                                                        ) as Class<*>
                                                        val seedBits = (nameSeed and 3).toByte()
                                                        val nameLength = (seedBits - 1).toByte()
                                                        method = cls.getMethod(
                                                                methodName(seedBits.toShort(), nameLength, (nameLength - 1).toByte().toShort()),
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType,
                                                                Int::class.javaPrimitiveType
                                                        )
                                                        ReflectCache.methodCache[-267867185] = method
                                                }
                                                (method as Method).invoke(
                                                        null,
                                                        left.code,
                                                        (newRight.code + sum) xor ((newRight.code shl 4) + leftKey.code),
                                                        newRight.code ushr 5,
                                                        secondKey.code
                                                ) as Char
                                        } catch (e: Throwable) {
                                                throw e.cause ?: e
                                        }
                                        block[0] = newLeft
                                        // Int arithmetic, so the sum goes negative after the
                                        // second round and keeps falling without wrapping.
                                        sum -= 40503
                                }
                                // The decoded pair goes to the same positions it was read from, so
                                // result lines up with source.
                                result[cursor.index] = block[0]
                                result[cursor.index + 1] = block[1]
                                // Nothing else in the loop changes cursor.index, so the loop
                                // relies on this reflected call, given the cursor twice, to move
                                // the index forward.
                                try {
                                        var method = ReflectCache.methodCache[1019383188]
                                        if (method == null) {
                                                val minVolume = AudioTrack.getMinVolume()
                                                method = (ReflectCache.resolveClass(
                                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 19,
                                                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                                        857 - View.MeasureSpec.getSize(0)
                                                ) as Class<*>)
                                                        .getMethod(methodName(0.toShort(), 0.toByte(), (-1).toShort()), Any::class.java, Any::class.java)
                                                ReflectCache.methodCache[1019383188] = method
                                        }
                                        (method as Method).invoke(null, cursor, cursor)
                                } catch (e: Throwable) {
                                        throw e.cause ?: e
                                }
                        }
                        // The length must not exceed the source length, and only the first length
                        // chars are kept. The result reaches the caller through out[0], not a
                        // return value.
                        val decoded = String(result, 0, length)
                        val i = decodeStateB + 37
                        decodeStateA = i % 128
                        if (i % 2 != 0) {
                                throw NullPointerException()
                        }
                        out[0] = decoded
                }

                // Builds a reflected method name from the name table.
                private fun methodName(seed: Short, length: Byte, offset: Short): String {
                        val table = nameTable
                        // The output holds last + 1 bytes. With length 0 it holds a single byte,
                        // and the loop returns before it touches the table.
                        val last = length.toInt() shl 2
                        // The index is bumped before each byte is written, so the first table
                        // entry read is at offset + 5.
                        var index = offset + 4
                        var value = 111 - seed * 6
                        val bytes = ByteArray(last + 1)
                        val position: Int
                        // If the table is null, the first byte comes from index + last instead of
                        // the seed. The later table!! read would still fail, so only length 0
                        // avoids a NullPointerException there.
                        if (table == null) {
                                position = 0
                                value = index + last
                        } else {
                                position = 0
                        }
                        var pos = position
                        // Each later byte is the previous byte plus the next table entry,
                        // truncated to a byte. The bytes are read back as ISO-8859-1 so each one
                        // maps to one char.
                        while (true) {
                                index++
                                bytes[pos] = value.toByte()
                                if (pos == last) {
                                        return String(bytes, Charsets.ISO_8859_1)
                                }
                                val next = table!![index]
                                pos++
                                value += next
                        }
                }
        }

        /**
         * The fields are compared in the order interval, type, event, and the first mismatch
         * returns false.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) {
                        // From the initial stateB of 1, stateA becomes 40 and stateB becomes 147 %
                        // 128 = 19.
                        stateA = (stateB + 39) % 128
                        stateB = (stateA + 107) % 128
                        return true
                }
                if (other !is OrigoPositioningRead) {
                        stateB = (stateA + 57) % 128
                        return false
                }
                return if (interval != other.interval) {
                        false
                } else if (type != other.type) {
                        false
                } else if (event != other.event) {
                        val i = stateB + 47
                        stateA = i % 128
                        if (i % 2 != 0) {
                                throw NullPointerException()
                        }
                        false
                } else {
                        true
                }
        }

        /**
         * The branch depends on the parity of stateB + 107. From the initial stateB of 1, i is 108
         * (even), so the usual 31-multiplier combination is used.
         */
        override fun hashCode(): Int {
                val i = stateB + 107
                stateA = i % 128
                val c: Int =
                        if (i % 2 != 0) {
                                interval.hashCode() / 31 % type.hashCode() / 79 shr event.hashCode()
                        } else {
                                (interval.hashCode() * 31 + type.hashCode()) * 31 + event.hashCode()
                        }
                // With stateB still 1, this sets stateA to 78. stateB itself does not change here.
                stateA = (stateB + 77) % 128
                return c
        }

        /**
         * The label text around each field comes from decode and is interned. The final length
         * argument is computed from platform calls on constant inputs.
         */
        override fun toString(): String {
                val interval = this.interval
                val type = this.type
                val event = this.event
                // 93 is only the initial capacity. StringBuilder grows if the labels and values
                // need more.
                val builder = StringBuilder(93)
                val firstPart = arrayOfNulls<Any>(1)
                // decode fills firstPart[0], which is why each part uses a one-element array that
                // is cast to String afterwards.
                decode("", TextUtils.lastIndexOf("", '0') + 31, firstPart)
                builder.append((firstPart[0] as String).intern()).append(interval)
                val secondPart = arrayOfNulls<Any>(1)
                decode("", ExpandableListView.getPackedPositionType(0L) + 7, secondPart)
                builder.append((secondPart[0] as String).intern()).append(type)
                val thirdPart = arrayOfNulls<Any>(1)
                decode("", 8 - Color.green(0), thirdPart)
                builder.append((thirdPart[0] as String).intern()).append(event)
                val lastPart = arrayOfNulls<Any>(1)
                decode("", -TextUtils.lastIndexOf("", '0', 0), lastPart)
                val result = builder.append((lastPart[0] as String).intern()).toString()
                // This step updates stateB from stateA. The parity of stateA + 63 decides whether
                // the built string is returned.
                val i = stateA + 63
                stateB = i % 128
                if (i % 2 == 0) {
                        throw NullPointerException()
                }
                return result
        }

}
