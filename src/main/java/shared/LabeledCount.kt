/*
 * Holds a nullable label and an integer count, with equality and hashing over both fields and a
 * text form that places them between three strings built by decode. Every method also moves the
 * shared companion counters stateA to stateD modulo 128, and several throw when a counter's parity
 * comes out one way, so results depend on the order of calls across all instances. decode reads
 * chars from charTable and combines each with a key through static methods found by reflection and
 * cached in ReflectionCache. methodName supplies the names of those methods.
 */
package shared

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.IndexState
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method

/**
 * Both fields are JvmField, so Java callers read and write them directly with no accessor methods.
 */
class LabeledCount {
    @JvmField
    internal var label: String? = null

    @JvmField
    internal var count: Int = 0

    fun currentCount(): Int {
        val step = stateD + 1
        var next = step % 128
        stateC = next
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val count = this.count
        next += 25
        stateD = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return count
    }

    /**
     * Reads stateC once into flow, and both the identity branch and the fall-through branch derive
     * their counter updates from that value.
     */
    override fun equals(other: Any?): Boolean {
        var flow = stateC
        var next = (flow + 85) % 128
        stateD = next
        var result = true
        // The identity branch throws when flow+65 is even, which happens when stateC is odd, so
        // the same instance only compares equal while stateC is even.
        if (this === other) {
            stateD = (flow + 35) % 128
            flow += 65
            stateD = flow % 128
            if (flow % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
        // label is compared with Kotlin's !=, which calls equals and treats two null labels as
        // equal.
        if (other is LabeledCount) {
            val challengeMessage = other
            if (label != challengeMessage.label) {
                val step = stateD + 77
                stateC = step % 128
                if (step % 2 != 0) {
                    throw ArithmeticException()
                }
                return false
            }
            // Differing counts never yield true. With stateD odd, say 1, parity is 32, so result
            // becomes false, step is 22 and false is returned. With stateD even, result stays true
            // but step is odd, and the ArithmeticException ends the call.
            if (count != challengeMessage.count) {
                var step = stateD
                val parity = step + 31
                stateC = parity % 128
                if (parity % 2 == 0) {
                    result = false
                }
                step += 21
                stateC = step % 128
                if (step % 2 != 0) {
                    throw ArithmeticException()
                }
            }
            return result
        }
        // A null other, or one that is not a LabeledCount, ends here as unequal.
        next += 31
        stateC = next % 128
        return false
    }

    /**
     * Combines the two parts as labelHash*31+count, since Int.hashCode is the value itself. For
     * label "a" (hash 97) and count 2 this gives 97*31+2 = 3009. label!! throws
     * NullPointerException when label is null.
     */
    override fun hashCode(): Int {
        stateD = (stateC + 121) % 128
        val hashCode = label!!.hashCode()
        val hashCode2 = count.hashCode()
        stateD = (stateC + 19) % 128
        return hashCode * 31 + hashCode2
    }

    /**
     * Builds prefix, label, separator, count and suffix in that order. The offset, key and length
     * for each decode call are fixed numbers combined with results of platform calls such as
     * SystemClock.elapsedRealtime and ViewConfiguration timeouts. A null label is appended as the
     * text null.
     */
    override fun toString(): String {
        val label = this.label
        val count = this.count
        // 77 is only the starting capacity; StringBuilder grows when the text is longer.
        val builder = StringBuilder(77)
        val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val firstKey = (15706 - elapsedRealtime.compareTo(0L)).toChar()
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val prefix = arrayOfNulls<Any>(1)
        decode(metaMask + 1, firstKey, 36 - measureSpec, prefix)
        // decode returns nothing and leaves its string in prefix[0]; intern() returns the pooled
        // instance of that string.
        val withLabel = builder.append((prefix[0] as String).intern()).append(label)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val secondKey = (KeyEvent.getModifierMetaStateMask().toByte() + 32639).toChar()
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val separator = arrayOfNulls<Any>(1)
        decode(36 - packedPositionForGroup.compareTo(0L), secondKey, (tapTimeout shr 16) + 13, separator)
        val withCount = withLabel.append((separator[0] as String).intern()).append(count)
        val lastIndexOf = TextUtils.lastIndexOf("", '0')
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val thirdKey = (zoomControlsTimeout.compareTo(0L) - 1).toChar()
        val deadChar = KeyEvent.getDeadChar(0, 0)
        val suffix = arrayOfNulls<Any>(1)
        decode(48 - lastIndexOf, thirdKey, 1 - deadChar, suffix)
        val result = withCount.append((suffix[0] as String).intern()).toString()
        stateC = (stateD + 11) % 128
        return result
    }

    /**
     * Shared by every instance: decode advances stateA and stateB, the instance methods advance
     * stateC and stateD, and markerBytes only decides which name methodName builds.
     */
    companion object {
        private const val RESERVED = 0
        /**
         * init sets this to a non-null array, so methodName takes its index-based branch.
         */
        private var markerBytes: ByteArray? = null
        private val charTable: CharArray = charArrayOf()
        private var stateA = 0
        private var stateB = 1
        private var stateC = 0
        private var stateD = 1
        private val decodeKey = -2044985901611125240L

        /**
         * Runs when the companion is first initialised, which is before toString can reach decode
         * or methodName.
         */
        init {
            initMarkerBytes()
        }

        @JvmStatic
        internal fun initMarkerBytes() {
            markerBytes = byteArrayOf()
        }

        // Decodes length chars of the table starting at offset, mixing each one with key
        // through reflectively resolved helpers; the result is stored in out[0]
        private fun decode(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // The same IndexState is passed as both arguments of the reflective step call. The
            // loops never change index themselves, so that call is what moves each loop forward.
            val state = IndexState()
            // Holds one mixed Long per output char. The second loop keeps the low 16 bits of each
            // through toInt().toChar().
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                val encoded = charTable[offset + state.index]
                val mixed: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    // Each Method is cached in ReflectionCache.methodCache under a fixed int id.
                    // The class lookup and getMethod run only when the cache has no entry for that
                    // id.
                    var method = ReflectionCache.methodCache.get(1162888625)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            187 - TextUtils.getOffsetAfter("", 0),
                            (Color.rgb(0, 0, 0) + 16777216).toChar(),
                            Process.getGidForName("") + 19
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1162888625, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException. Rethrowing its cause passes the original
                    // exception up, and any other failure is rethrown unchanged.
                    throw e.cause ?: e
                }
                val index = state.index.toLong()
                // The second helper takes the first result, the position, decodeKey and the key
                // char's code. The args array is filled so they arrive in that order.
                val mixedWithKey: Long = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = decodeKey
                    args[1] = index
                    args[0] = mixed
                    var method = ReflectionCache.methodCache.get(12241941)
                    if (method == null) {
                        val classId = 1222 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.resolveClass(
                            classId,
                            (packedPositionForChild.compareTo(0L) + 1).toChar(),
                            38 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        ) as Class<*>)
                            .getMethod(
                                "", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                        ReflectionCache.methodCache.put(12241941, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Uses position, captured before the step call, so the value lands at the index it
                // was computed for even after index moves.
                values[position] = mixedWithKey
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Uses the same id 814823435 as both later lookups, so whichever lookup runs
                    // first fills the cache for all three.
                    var method = ReflectionCache.methodCache.get(814823435)
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val classId = 914 - elapsedCpuTime.compareTo(0L)
                        val classKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val type = ReflectionCache.resolveClass(
                            classId, classKey,
                            19 - packedPositionForGroup.compareTo(0L)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                stateA = (stateB + 49) % 128
            }
            val chars = CharArray(length)
            state.index = 0
            // The second loop converts values into chars until index reaches length, then stores
            // the finished string in out[0].
            stateA = (stateB + 89) % 128
            while (true) {
                if (state.index >= length) {
                    out[0] = String(chars)
                    return
                }
                val step = stateA + 3
                stateB = step % 128
                // When stateA+3 is even, this branch stores the char and steps the index, then
                // throws. Only an odd step reaches the path below, which repeats the store and
                // step and loops again.
                if (step % 2 == 0) {
                    chars[state.index] = values[state.index].toInt().toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache.get(814823435)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                913 - TextUtils.getCapsMode("", 0, 0),
                                (Process.myPid() shr 22).toChar(),
                                19 - TextUtils.indexOf("", "", 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(1, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(814823435, method)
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
                    var method = ReflectionCache.methodCache.get(814823435)
                    if (method == null) {
                        val classId = TextUtils.getOffsetAfter("", 0) + 913
                        val classKey = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.resolveClass(
                            classId, classKey,
                            20 - globalActionKeyTimeout.compareTo(0L)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Builds the one-character method name used for the reflective lookups
        private fun methodName(index: Int, out: Array<Any?>) {
            // With markerBytes set, index 0 gives byte 101 and index 1 gives (1 shl 2)+101 = 105.
            // A null markerBytes would give -3 for either index.
            val bytes = byteArrayOf((if (markerBytes == null) -3 else (index shl 2) + 101).toByte())
            // each byte becomes the char with the same low eight bits and a zero high byte
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
