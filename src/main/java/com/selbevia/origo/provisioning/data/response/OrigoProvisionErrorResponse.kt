/*
 * Holds a provisioning error reply as one serializable ResponseHeader, with equality and hashing
 * taken from that header and a toString that wraps the header between two strings built at run
 * time. Those strings come from decodeString, which shifts each char, maps it through a method
 * found by reflection and cached in ReflectionCache, then may rotate and reverse the buffer.
 * decodeName supplies the reflective method names from the key table that the companion's init
 * block sets up. All instances share the companion counters, which are stepped modulo 128 on each
 * call.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.IntTriple
import com.selvarel.aes.reflect.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

data class OrigoProvisionErrorResponse(
    val responseHeader: ResponseHeader
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val step = sequenceIndex + 71
        sequenceSlot = step % 128
        if (step % 2 != 0) throw NullPointerException()
        // The identity check comes before the type check, so comparing an instance with itself
        // returns true without reading the header.
        if (this === other) return true
        if (other !is OrigoProvisionErrorResponse) {
            sequenceSlot = (sequenceIndex + 19) % 128
            return false
        }

        val that = other
        // Only responseHeader is compared, so two replies with equal headers are equal whatever
        // instance they are.
        return responseHeader == that.responseHeader
    }

    override fun hashCode(): Int {
        sequenceSlot = (sequenceIndex + 47) % 128
        // Hashing delegates to the header, which keeps hashCode consistent with equals since both
        // depend only on responseHeader.
        return responseHeader.hashCode().also {
            sequenceSlot = (sequenceIndex + 81) % 128
        }
    }

    override fun toString(): String {
        return StringBuilder(60).apply {
            val prefix = arrayOfNulls<Any>(1)
            decodeString(
                32 - View.combineMeasuredStates(0, 0),
                44 + Process.getGidForName(""),
                "",
                true,
                169 - SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 },
                prefix
            )
            // The text is built as prefix, then the header's own toString, then suffix; each
            // decoded piece is interned, so repeated calls reuse one String instance per distinct
            // value.
            append((prefix[0] as String).intern())
            append(responseHeader)
            val suffix = arrayOfNulls<Any>(1)
            decodeString(
                -Process.getGidForName(""),
                1 - TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                "",
                true,
                Color.argb(0, 0, 0, 0) + 107,
                suffix
            )
            append((suffix[0] as String).intern())
        }.toString().also {
            val step = sequenceSlot + 115
            sequenceIndex = step % 128
            if (step % 2 == 0) throw ArithmeticException()
        }
    }

    companion object {
        /**
         * These counters are companion statics, so every instance reads and writes the same
         * values, and each update keeps them in the range 0..127.
         */
        @JvmStatic
        private var sequenceIndex = 1
        @JvmStatic
        private var sequenceSlot = 0
        @JvmStatic
        private var decodeTick = 0
        @JvmStatic
        private var decodeTock = 1

        @JvmStatic
        private var decodeSeed: Int = 0
        @JvmStatic
        private var decodeKey: ByteArray? = null

        @JvmStatic
        private fun initKeyTables() {
            decodeKey = byteArrayOf()
            decodeSeed = 206
        }

        @JvmStatic
        private var xorKey: Int = -1333603504

        // Decodes an obfuscated string into out[0]: shifts and maps each char, then optionally rotates and reverses.
        @JvmStatic
        private fun decodeString(rotation: Int, len: Int, text: String?, rev: Boolean, shift: Int, out: Array<Any?>) {
            val chars = if (text != null) {
                text.toCharArray().also {
                    decodeTock = (decodeTick + 115) % 128
                }
            } else {
                null
            }

            // IntTriple carries the loop state, with primary as the index, secondary as the
            // current code and tertiary as the rotation, so that the reflected helpers can read
            // and change it.
            val local = IntTriple()
            var buffer = CharArray(len)
            local.primary = 0
            // Nothing in this loop body changes local.primary directly; the loop depends on the
            // reflected call below to move the index forward.
            while (local.primary < len) {
                local.secondary = chars!![local.primary].code
                buffer[local.primary] = (shift + local.secondary).toChar()
                val index = local.primary
                val current = buffer[index]
                val mapped: Char
                try {
                    // A method is resolved only once per cache key: on a miss the class is loaded,
                    // its name is built by decodeName, and the Method is stored for later calls.
                    var method: Any? = ReflectionCache.methodCache.get(-1212490361)
                    if (method == null) {
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = ReflectionCache.loadClass(
                            (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 551,
                            (12790 - TextUtils.indexOf("", '0')).toChar(),
                            View.getDefaultSize(0, 0) + 18
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(-1, 0, 1, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1212490361, method)
                    }
                    // The mapped char comes from the cached static method, called with the shifted
                    // char code and xorKey.
                    mapped = (method as Method).invoke(null, current.code, xorKey) as Char
                } catch (e: Throwable) {
                    // Reflective calls wrap thrown exceptions, so the cause is rethrown when
                    // present to pass on the real error.
                    throw e.cause ?: e
                }
                buffer[index] = mapped
                try {
                    var method: Any? = ReflectionCache.methodCache.get(1244147640)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls = ReflectionCache.loadClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1068,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            19 - TextUtils.indexOf("", '0', 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(-1, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1244147640, method)
                    }
                    (method as Method).invoke(null, local, local)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotating by r moves the first r chars to the end: with len 5 and rotation 2, abcde
            // becomes cdeab, which the two arraycopy calls below do through a copy.
            if (rotation > 0) {
                decodeTick = (decodeTock + 11) % 128
                local.tertiary = rotation
                val backup = CharArray(len)
                System.arraycopy(buffer, 0, backup, 0, len)
                System.arraycopy(backup, 0, buffer, len - local.tertiary, local.tertiary)
                System.arraycopy(backup, local.tertiary, buffer, 0, len - local.tertiary)
            }

            // The reverse step fills backup from the end of buffer, so abc becomes cba, and then
            // replaces buffer with it.
            if (rev) {
                val backup = CharArray(len)
                local.primary = 0
                decodeTick = (decodeTock + 77) % 128
                while (local.primary < len) {
                    backup[local.primary] = buffer[len - local.primary - 1]
                    try {
                        var method: Any? = ReflectionCache.methodCache.get(1244147640)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                1069 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                Color.argb(0, 0, 0, 0) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(-1, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1244147640, method)
                        }
                        (method as Method).invoke(null, local, local)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // After this swap, out[0] gets the reversed text whenever rev is true.
                buffer = backup
            }
            out[0] = String(buffer)
        }

        // Builds a short string from the key table, used as a reflective method name.
        @JvmStatic
        private fun decodeName(key: Int, shift: Short, mask: Byte, out: Array<Any?>) {
            // The start value depends only on mask, and scaled depends only on shift, which sets
            // the output length to 1 - scaled bytes.
            var v = (mask.toInt() shl 1) + 98
            val scaled = shift.toInt() shl 2
            var state = key + 4
            val table = decodeKey
            val data = ByteArray(1 - scaled)
            val last = 0 - scaled
            var i: Int
            // When the table is null, state is added to the start value; in both branches indexing
            // starts at 0.
            if (table == null) {
                i = 0
                v = state + v
            } else {
                i = 0
            }
            while (true) {
                state++
                data[i] = v.toByte()
                // With shift 0, last is 0, so the first pass writes one byte and returns before
                // the table is read; a larger output adds table[state] to the value for each later
                // byte.
                if (i == last) {
                    // The bytes are read through the String constructor that takes a high byte,
                    // which here is 0, so each byte becomes one char.
                    out[0] = java.lang.String(data, 0).toString()
                    return
                }
                i++
                v += table!![state]
            }
        }

        /**
         * This block runs after the field initializers above, so decodeKey and decodeSeed are set
         * before any decodeName call made through toString.
         */
        init {
            initKeyTables()
        }
    }

}
