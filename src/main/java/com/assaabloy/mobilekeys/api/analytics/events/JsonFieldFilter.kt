/*
 * Filters an array of key names using values read from a JSON object. A count read from the JSON
 * decides whether every name passes, no name passes, or only names whose positions are not listed
 * in a JSON array. The JSON keys are not written as literals; decryptString builds them at
 * runtime. decryptString gets its character-mapping methods through reflection and caches them in
 * ReflectionCache. The counters in the companion object are shared by every instance and advanced
 * on each call, so calls on different instances affect each other's counter values.
 */
package com.assaabloy.mobilekeys.api.analytics.events

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.mobilekeys.api.analytics.config.AnalyticsConfig
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoding.runtime.IndexHolder

import java.lang.reflect.Method

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the candidate names, the JSON to read the filter from, and the config whose batchSize
 * value means that every name is dropped.
 */
class JsonFieldFilter(
    private val keyNames: Array<String>,
    private val json: JSONObject,
    private val config: AnalyticsConfig
) {

    /**
     * Returns keyNames unchanged when the count is 0. Returns an empty array when the count is -1
     * or equals config.batchSize. Otherwise returns each name whose index is absent from the
     * integers collected from the JSON array. For example, names [a, b, c] with collected indices
     * 0 and 2 give [b].
     */
    fun filteredKeys(): Array<String> {
        // cursor and phase live in the companion object, so this line advances state shared by all
        // instances.
        cursor = (phase + 109) % 128
        if (hasFilteredKeys() == 0) {
            val keys = this.keyNames
            val next = cursor + 49
            phase = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return keys
        } else if (hasFilteredKeys() == -1 || hasFilteredKeys() == config.batchSize) {
            return arrayOf()
        } else {
            var result = arrayOf<String>()
            var tmpBatches = arrayOf<Int>()
            try {
                // A JSONException from reading the array or any element jumps to the catch block
                // before any name is added, so a malformed array yields an empty result.
                val batches = this.json.getJSONArray(decryptString("", intArrayOf(), true).intern())
                val size = batches.length()
                for (j in 0 until size) {
                    // Each element is turned into text and parsed again as a JSONObject, so both
                    // nested objects and strings holding JSON text work; any other element throws
                    // JSONException.
                    tmpBatches += JSONObject(batches.get(j).toString()).getInt(
                        decryptString("", intArrayOf(), false).intern()
                    )
                }
                // Runs in time proportional to the number of names times the number of collected
                // indices, because indexOf scans the whole list for each name; duplicate indices
                // change nothing.
                for (n in keyNames.indices) {
                    cursor = (phase + 13) % 128
                    val s1 = keyNames[n]
                    if ((tmpBatches.indexOf(n) < 0)) result += s1
                }
            } catch (e: JSONException) {

            }

            cursor = (phase + 123) % 128
            return result
        }
    }

    /**
     * Reads an integer under the decoded key and returns -1 when the key is missing or its value
     * is not convertible, because getInt throws JSONException in both cases. A stored -1 therefore
     * looks the same as a missing value.
     */
    private fun hasFilteredKeys(): Int {
        phase = (cursor + 15) % 128
        var value = -1
        try {
            value = this.json.getInt(decryptString("", intArrayOf(), true).intern())
        } catch (e: JSONException) {

        }
        val next = cursor + 123
        phase = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    private companion object {
        /**
         * stringData supplies the bytes that methodName adds together. charTable supplies the
         * characters that decryptString slices.
         */
        private var stringData: ByteArray? = null
        private var seedValue = 0
        private var counterA = 0
        private var counterB = 0
        private var cursor = 0
        private var phase = 0
        private var charTable: CharArray? = null

        init {
            stringData = byteArrayOf()
            seedValue = 190
            counterA = 0
            counterB = 1
            cursor = 0
            phase = 1
            charTable = charArrayOf()
        }

        // Rebuilds a string from a slice of the character table: every char is mapped through
        // reflectively resolved methods, then rotated, optionally reversed and shifted.
        private fun decryptString(data: String?, params: IntArray, reverse: Boolean): String {
            // Pipeline: map every table char through a cached reflective method, copy the slice,
            // optionally transform it char by char, then rotate, reverse and shift.
            val step = counterA + 95
            counterB = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            val flags = data?.toByteArray(charset(""))
            val holder = IndexHolder()
            // params must hold at least four ints, and start + length must fit inside the table,
            // or the array reads and arraycopy throw.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            if (table != null) {
                val mapped = CharArray(table.size)
                for (k in table.indices) {
                    mapped[k] = try {
                        val args = arrayOf<Any?>(table[k].code)
                        // Reflection runs only on the first lookup of each fixed id; later calls
                        // reuse the Method stored in methodCache.
                        var method = ReflectionCache.methodCache.get(-880718440)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                Color.green(0) + 20,
                                TextUtils.getTrimmedLength("").toChar(),
                                TextUtils.getTrimmedLength("") + 1998
                            ) as Class<*>
                            val key = stringData!![0]
                            method = owner.getMethod(
                                methodName(key.toInt(), key.toInt(), key.toInt()),
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-880718440, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps InvocationTargetException, so callers see the invoked method's
                        // own exception rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            var buffer = CharArray(length)
            System.arraycopy(table, start, buffer, 0, length)
            // The per-char pass runs only when data is non-null. Its bytes act as flags, and there
            // must be at least length of them.
            if (flags != null) {
                val branch = counterA + 71
                counterB = branch % 128
                val output: CharArray
                var previous: Char
                if (branch % 2 == 0) {
                    output = CharArray(length)
                    holder.index = 1
                    previous = '\u0001'
                } else {
                    output = CharArray(length)
                    holder.index = 0
                    previous = '\u0000'
                }
                // This loop never increments holder.index itself. It ends only because the method
                // invoked at id 363009971 receives the holder and moves its index forward.
                while (holder.index < length) {
                    // A flag of 1 selects one two-argument mapping and any other value selects a
                    // second one. Both take the current char and the previous output char.
                    if (flags[holder.index] == 1.toByte()) {
                        val position = holder.index
                        val current = buffer[holder.index]
                        output[position] = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.methodCache.get(-945228999)
                            if (method == null) {
                                val base = 25 - KeyEvent.getModifierMetaStateMask().toByte()
                                val complexValue = TypedValue.complexToFloat(0)
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val owner = ReflectionCache.loadClass(
                                    base,
                                    (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                                    1327 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                                ) as Class<*>
                                val key = stringData!![0]
                                method = owner.getMethod(
                                    methodName(key.toInt(), (key + 3).toByte().toInt(), key.toInt()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache.put(-945228999, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = holder.index
                        val current = buffer[holder.index]
                        output[position] = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.methodCache.get(1262678036)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 17,
                                    (Process.myPid() shr 22).toChar(),
                                    945 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1262678036, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        counterB = (counterA + 27) % 128
                    }
                    // Each output char feeds into the mapping of the next, so changing one char
                    // changes every char after it.
                    previous = output[holder.index]
                    try {
                        val args = arrayOf<Any?>(holder, holder)
                        var method = ReflectionCache.methodCache.get(363009971)
                        if (method == null) {
                            val base = ExpandableListView.getPackedPositionGroup(0L) + 27
                            val distance = PointF.length(0.0f, 0.0f)
                            val uptime = SystemClock.elapsedRealtimeNanos()
                            val owner = ReflectionCache.loadClass(
                                base,
                                (7909 - (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1)).toChar(),
                                (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 1379
                            ) as Class<*>
                            val key = stringData!![0]
                            method = owner.getMethod(
                                methodName(key.toInt(), (key.toInt() or 0x37).toByte().toInt(), key.toInt()),
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache.put(363009971, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                buffer = output
            }
            // Rotates left by rotation places. For example, "abcde" with rotation 2 gives split 3:
            // "ab" moves to positions 3 and 4 and "cde" to positions 0 to 2, giving "cdeab".
            // rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(buffer, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, buffer, split, rotation)
                System.arraycopy(copy, rotation, buffer, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    counterB = (counterA + 69) % 128
                    reversed[holder.index] = buffer[length - holder.index - 1]
                    holder.index = holder.index + 1
                }
                buffer = reversed
            }
            // Subtracts shift from every char code. For example, 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    buffer[holder.index] = buffer[holder.index] - shift
                    holder.index = holder.index + 1
                }
            }
            return String(buffer)
        }

        // Builds the name of a reflectively resolved method from the bytes of stringData.
        private fun methodName(lengthSeed: Int, valueSeed: Int, offsetSeed: Int): String {
            // Produces 1 - 4 * lengthSeed bytes, so lengthSeed must be zero or negative, or the
            // array size is negative and allocation throws.
            val data = stringData
            // offset starts at 3 - 4 * offsetSeed and is incremented before each read, so the
            // first data byte read is at 4 - 4 * offsetSeed.
            var offset = 3 - (offsetSeed shl 2)
            var value = 121 - valueSeed
            val limit = lengthSeed shl 2
            val out = ByteArray(1 - limit)
            var index = 0
            if (data == null) {
                // With no data the offset is folded into the first byte. Only a one-byte result
                // (lengthSeed 0) then avoids the non-null assertion below.
                value += offset
            }
            while (true) {
                offset++
                out[index] = value.toByte()
                // Stops after writing out[-limit], the last slot. For example, lengthSeed 0 writes
                // a single byte with value 121 - valueSeed and returns a one-char string.
                if (index == 0 - limit) {
                    // Each byte becomes one char with a zero high byte.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value plus the next data byte, truncated to
                // eight bits by toByte.
                val next = data!![offset]
                index++
                value += next
            }
        }
    }
}
