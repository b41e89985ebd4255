/*
 * Exposes a one-argument function reference on HostScreen that also serves as a ResultCallback.
 * invoke casts its argument to a list and deliver passes the bound receiver and that list on to
 * HostScreen.dispatch. The name and signature given to the FunctionReferenceImpl constructor are
 * built by decode. decode looks up static helper methods reflectively, caches them by integer key
 * and combines their results with the companion's tables and key fields, one character at a time.
 * The companion counters are shared by all instances.
 */
package app

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1, with owner as the bound receiver and HostScreen as the declaring class. referenceName
 * and referenceSignature run inside this super call, before any instance code.
 */
internal class HostScreenItemsReference(owner: Any?) : FunctionReferenceImpl(1, owner, HostScreen::class.java,
    referenceName(), referenceSignature(), 0), ResultCallback {

    /**
     * The receiver is cast to HostScreen?, so an owner of another type fails here with
     * ClassCastException. A null owner is passed on as null inside args.
     */
    private fun deliver(list: List<ListItem>) {
        val step = callToggle + 3
        callCounter = step % 128
        if (step % 2 != 0) {
            HostScreen.dispatch(arrayOf<Any?>(receiver as HostScreen?, list), 1700351266,
                -1700351256, System.currentTimeMillis().toInt())
            throw NullPointerException()
        }
        HostScreen.dispatch(arrayOf<Any?>(receiver as HostScreen?, list), 1700351266,
            -1700351256, System.currentTimeMillis().toInt())
        val next = callToggle + 25
        callCounter = next % 128
        if (next % 2 != 0) {
            val quotient = 64 / 0
        }
    }

    /**
     * Starting from callCounter 0 and callToggle 1, callToggle becomes 23 and deliver computes 26,
     * then 48. Both are even, so HostScreen.dispatch runs once, and callToggle ends at 48 + 59 =
     * 107. The cast checks only that items is a List, not the type of its elements.
     */
    override fun invoke(items: Any?): Any? {
        val step = callCounter + 23
        callToggle = step % 128
        deliver(items as List<ListItem>)
        val unit = Unit
        val next = callCounter + 59
        callToggle = next % 128
        return unit
    }

    companion object {
        /**
         * Character table read by decode only when encodedBytes is null.
         */
        private var encodedShorts: ShortArray? = null
        private val encodedData: ByteArray? = byteArrayOf()
        private val seed: Int = 154
        private var stepCounter: Int = 0
        private var stepToggle: Int = 1
        private var callCounter: Int = 0
        private var callToggle: Int = 1
        /**
         * In decode, indexKey and offsetKey are xored with a fixed 64-bit mask, and toInt keeps
         * only the low 32 bits of the result. offsetKey is also passed unmasked to the first
         * helper. appendKey goes unchanged to the character helper.
         */
        private var indexKey: Int = -138296757
        private var appendKey: Int = -490883340
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var offsetKey: Int = -1565628308

        // Name of the referenced method, passed to the super constructor.
        private fun referenceName(): String {
            // Each seed comes from a platform call on fixed inputs, such as empty strings or zero
            // sizes, combined with a constant. Each nested if maps a float to its sign, -1, 0 or
            // 1.
            val charSeed = TextUtils.indexOf("", "") - 1075043851
            val maxVolume = AudioTrack.getMaxVolume()
            val lengthSeed = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 26
            val shift = (MotionEvent.axisFromString("") + 1).toShort()
            val mask = (ViewConfiguration.getDoubleTapTimeout() shr 16).toByte()
            val indexBase = -1433381439 - View.MeasureSpec.makeMeasureSpec(0, 0)
            val result = arrayOfNulls<Any>(1)
            decode(charSeed, lengthSeed, shift, mask, indexBase, result)
            return (result[0] as String).intern()
        }

        // Signature of the referenced method, passed to the super constructor.
        private fun referenceSignature(): String {
            // Built the same way as referenceName from other platform calls. The signs of the
            // minimum volume, the timeout and the elapsed-time clock each enter as -1, 0 or 1, and
            // intern returns the canonical String instance.
            val charSeed = (ViewConfiguration.getTouchSlop() shr 8) - 1075043851
            val lengthSeed = -25 - KeyEvent.normalizeMetaState(0)
            val minVolume = AudioTrack.getMinVolume()
            val shift = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toShort()
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val mask = ((if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1).toByte()
            val nanos = SystemClock.elapsedRealtimeNanos()
            val indexBase = (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) - 1433381408
            val result = arrayOfNulls<Any>(1)
            decode(charSeed, lengthSeed, shift, mask, indexBase, result)
            return (result[0] as String).intern()
        }

        // Builds a method name from encodedData and stores it in out[0].
        private fun decodeString(base: Int, start: Int, half: Byte, out: Array<Any?>) {
            // Every call in this file passes start and half as 0, so doubled and last are 0,
            // result holds one byte and position is 4. The loop stores value once and returns at
            // index 0 without reading data, which gives a one-character string from base + 113.
            var value = base + 113
            val doubled = half * 2
            var position = 4 - start * 2
            val data = encodedData
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index: Int
            if (data == null) {
                position++
                value = -value + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned code, so the
                    // string's length equals result.size.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = data!![position]
                position++
                value = -next + value
            }
        }

        // Assembles a string from the encoded tables with the help of reflectively loaded, cached methods;
        // the result is stored in out[0].
        private fun decode(charSeed: Int, lengthSeed: Int, shift: Short, mask: Byte, indexBase: Int, out: Array<Any?>) {
            // state carries the read index, the loop counter and the previous and current
            // characters between the character helper and the loop below. builder collects the
            // output.
            val state = DecodeState()
            val builder = StringBuilder()
            val key = offsetKey
            // count is the number of characters to build. It comes from a cached static helper
            // that takes lengthSeed and offsetKey. A result of -1 selects the table-rebuilding
            // path through flag.
            var count = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = lengthSeed
                // Every helper is found the same way. On a cache miss the class is loaded through
                // ReflectionCache.loadClass, decodeString supplies the method name, and the public
                // method with the given parameters is stored under the same key, so later calls
                // skip the lookup.
                var method = ReflectionCache.methodCache.get(816294651)
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val type = ReflectionCache.loadClass(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1,
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 22,
                        TextUtils.getOffsetAfter("", 0).toChar()
                    ) as Class<*>
                    val nameSeed: Byte = 1
                    val nameStart = (nameSeed - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeString(nameSeed.toInt(), nameStart.toInt(), nameStart, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(816294651, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                // cause is rethrown to surface the helper's own exception. Throwables without a
                // cause are rethrown unchanged.
                throw e.cause ?: e
            }
            val flag: Int
            if (count == -1) {
                val step = stepToggle + 93
                stepCounter = step % 128
                flag = 1
            } else {
                flag = 0
            }
            if (flag != 0) {
                // On the -1 path each byte of encodedBytes is mapped by another cached static
                // helper into a fresh array. Only the local bytes is replaced, so encodedBytes
                // itself stays as it was.
                var bytes = encodedBytes
                if (bytes != null) {
                    val step = stepToggle + 73
                    stepCounter = step % 128
                    val current = stepCounter
                    val length = bytes.size
                    val decoded = ByteArray(length)
                    val next = current + 81
                    stepToggle = next % 128
                    var index = 0
                    while (index < length) {
                        val loopStep = stepToggle + 87
                        stepCounter = loopStep % 128
                        if (loopStep % 2 != 0) {
                            val value = bytes[index]
                            val byteValue = try {
                                val args = arrayOf<Any?>(value.toInt())
                                var method = ReflectionCache.methodCache.get(-1578230901)
                                if (method == null) {
                                    val packedPositionType = ExpandableListView.getPackedPositionType(0L)
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val type = ReflectionCache.loadClass(packedPositionType,
                                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 21,
                                        TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                                    val nameSeed: Byte = 0
                                    val nameStart = nameSeed
                                    val name = arrayOfNulls<Any>(1)
                                    decodeString(nameSeed.toInt(), nameStart.toInt(), nameStart, name)
                                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(-1578230901, method)
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = byteValue
                            continue
                        }
                        // Each byte is widened to Int for the helper, and the Byte it returns is
                        // stored at the same index.
                        val value = bytes[index]
                        val byteValue = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = ReflectionCache.methodCache.get(-1578230901)
                            if (method == null) {
                                val first = Color.rgb(0, 0, 0) + 16777216
                                val nanos = SystemClock.elapsedRealtimeNanos()
                                val type = ReflectionCache.loadClass(first,
                                    (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 20,
                                    Color.green(0).toChar()) as Class<*>
                                val nameSeed: Byte = 0
                                val nameStart = nameSeed
                                val name = arrayOfNulls<Any>(1)
                                decodeString(nameSeed.toInt(), nameStart.toInt(), nameStart, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = byteValue
                        index++
                    }
                    val endStep = stepToggle + 15
                    stepCounter = endStep % 128
                    bytes = decoded
                }
                // On this path bytes is non-null exactly when encodedBytes is, so the byte table
                // is used; otherwise count is read from encodedShorts.
                if (bytes != null) {
                    val table = encodedBytes
                    val tableKey = indexKey
                    // position comes from a helper that takes indexBase and indexKey. The table
                    // entry at that position is masked and cut to a byte, added to the masked
                    // offsetKey and cut to a byte again to give count.
                    val position = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = tableKey
                        args[0] = indexBase
                        var method = ReflectionCache.methodCache.get(816294651)
                        if (method == null) {
                            val first = ViewConfiguration.getMaximumFlingVelocity() shr 16
                            val second = View.combineMeasuredStates(0, 0) + 21
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val type = ReflectionCache.loadClass(first, second,
                                (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()) as Class<*>
                            val nameSeed: Byte = 1
                            val nameStart = (nameSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameSeed.toInt(), nameStart.toInt(), nameStart, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(816294651, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    count = ((table!![position].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte() +
                        (offsetKey.toLong() xor 0xa1997c2a2ae6874L).toInt()).toByte().toInt()
                } else {
                    // The same derivation for the short table. The index is indexBase plus the
                    // masked indexKey, and values are cut to Short instead of Byte.
                    count = ((encodedShorts!![indexBase + (indexKey.toLong() xor 0xa1997c2a2ae6874L).toInt()].toLong() xor
                        0xa1997c2a2ae6874L).toInt().toShort() +
                        (offsetKey.toLong() xor 0xa1997c2a2ae6874L).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less skips all character work, so out[0] receives an empty
            // string.
            if (count > 0) {
                // Starting read position. adjust adds 1 on the -1 path, and the loop below reads
                // downward from here.
                val position = indexBase + count - 2 + (indexKey.toLong() xor 0xa1997c2a2ae6874L).toInt()
                val adjust: Int
                if (flag != 0) {
                    val step = stepCounter + 63
                    stepToggle = step % 128
                    adjust = 1
                } else {
                    val step = stepToggle + 25
                    stepCounter = step % 128
                    adjust = 0
                }
                state.index = position + adjust
                val charKey = appendKey
                // A cached four-argument static helper receives state, charSeed, appendKey and
                // builder. Its return is cast to StringBuilder, and whatever state.current then
                // holds is appended as the first output character.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charKey
                    args[1] = charSeed
                    args[0] = state
                    var method = ReflectionCache.methodCache.get(-726258999)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(20 - TextUtils.lastIndexOf("", '0', 0),
                            ExpandableListView.getPackedPositionChild(0L) + 12,
                            (5396 - ExpandableListView.getPackedPositionChild(0L)).toChar()) as Class<*>
                        val nameSeed: Byte = 3
                        val nameStart = (nameSeed - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeString(nameSeed.toInt(), nameStart.toInt(), nameStart, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(-726258999, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val length = bytes.size
                    val decoded = ByteArray(length)
                    for (i in 0 until length) {
                        decoded[i] = (bytes[i].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                    }
                    bytes = decoded
                }
                // hasBytes picks the table for the loop: 1 reads encodedBytes, 0 reads
                // encodedShorts.
                val hasBytes = if (bytes != null) 1 else 0
                state.counter = 1
                // Runs count - 1 times after the first character, so the output has count
                // characters. For example, count 3 reads state.index and then state.index - 1.
                while (state.counter < count) {
                    val step = stepCounter + 83
                    stepToggle = step % 128
                    if (hasBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                        // Each character is the previous code plus the masked table value. That
                        // value is shifted by shift, cut to Byte and xored with mask, and toChar
                        // keeps the low 16 bits of the sum.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
                        // The short-table step is the same, but cutting to Short keeps bits above
                        // the byte range.
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            out[0] = builder.toString()
        }
    }
}
