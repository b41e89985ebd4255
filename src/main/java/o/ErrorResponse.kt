/*
 * Holds the four string fields of an error payload, which Gson fills by their serialized names,
 * and gives value equality, a hash and a text form over them. equals and hashCode both use all
 * four fields, so equal objects get equal hashes. toString asks decodeString for five labels and
 * places the field values between them. decodeString shifts each source char by an offset and maps
 * it through a static two-int method found by reflection, then may rotate and reverse the result.
 * equals, hashCode, toString and decodeString also update the companion's counters stepA to stepD
 * modulo 128; all instances share these counters.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.IntTriple
import com.selvarel.aes.reflection.ReflectionCache
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class ErrorResponse {
    /**
     * Gson sets these private fields by reflection, so a field stays null when its key is missing
     * from the JSON.
     */
    @SerializedName("traceId")
    private var traceId: String? = null

    @SerializedName("statusCode")
    private var statusCode: String? = null

    @SerializedName("errorCode")
    private var errorCode: String? = null

    @SerializedName("url")
    private var url: String? = null

    /**
     * A same-reference check comes before the type check; after that the first field that differs,
     * compared with null-safe ==, returns false.
     */
    override fun equals(other: Any?): Boolean {
        val current = stepC
        // The counter updates here do not change the result; for example, stepC 0 sets stepD to
        // 103.
        var next = (current + 103) % 128
        stepD = next
        if (this === other) {
            next += 91
            stepC = next % 128
            return true
        }
        if (other !is ErrorResponse) {
            stepD = (current + 123) % 128
            return false
        }
        if (statusCode != other.statusCode) {
            return false
        }
        // traceId is compared only after errorCode and url have matched.
        if (errorCode == other.errorCode) {
            if (url != other.url) {
                stepC = (stepD + 113) % 128
                return false
            }
            if (traceId == other.traceId) {
                return true
            }
        }
        return false
    }

    /**
     * All four fields must be non-null here, because !! throws otherwise.
     */
    override fun hashCode(): Int {
        stepC = (stepD + 55) % 128
        val descriptorId = statusCode!!.hashCode()
        val descriptor = errorCode!!.hashCode()
        val position = url!!.hashCode()
        val traceHash = traceId!!.hashCode()
        stepD = (stepC + 55) % 128
        // This is the usual fold with multiplier 31; field hashes 1, 2, 3 and 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((descriptorId * 31 + descriptor) * 31 + position) * 31 + traceHash
    }

    override fun toString(): String {
        val statusCode = this.statusCode
        val errorCode = this.errorCode
        val url = this.url
        val traceId = this.traceId
        // 123 is only the starting capacity; the builder grows if the labels and values need more
        // room.
        val builder = StringBuilder(123)

        // Each label is decoded at runtime from its encoded form.
        val threadPriority = Process.getThreadPriority(0)
        val indexOf = TextUtils.indexOf("", "", 0, 0)
        val rgb = Color.rgb(0, 0, 0)
        val first = arrayOfNulls<Any>(1)
        // The rotation, length, reverse flag and offset passed to decodeString come from fixed
        // constants adjusted by platform calls with fixed inputs; the result comes back in
        // first[0].
        decodeString(21 - ((threadPriority + 20) shr 6), 30 - indexOf,
                "",
                false, -16776926 - rgb, first)
        // Appending a null String? writes the text "null", so a missing field does not stop the
        // output.
        val withStatus = builder.append((first[0] as String).intern()).append(statusCode)

        val myTid = Process.myTid()
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        val windowTouchSlop1 = ViewConfiguration.getWindowTouchSlop()
        val second = arrayOfNulls<Any>(1)
        decodeString(3 - (myTid shr 22), 12 - (windowTouchSlop shr 8),
                "", true, 279 - (windowTouchSlop1 shr 8),
                second)
        val withError = withStatus.append((second[0] as String).intern()).append(errorCode)

        val axis = -MotionEvent.axisFromString("")
        val myTid1 = Process.myTid()
        val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
        val third = arrayOfNulls<Any>(1)
        decodeString(axis, (myTid1 shr 22) + 6, "", true, 268 - lastIndexOf, third)
        val withUrl = withError.append((third[0] as String).intern()).append(url)

        val keyCode = KeyEvent.keyCodeFromString("")
        val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
        val opacity = Drawable.resolveOpacity(0, 0)
        val fourth = arrayOfNulls<Any>(1)
        decodeString(5 - keyCode, 9 - metaMask,
                "", false, 273 - opacity, fourth)
        val withTrace = withUrl.append((fourth[0] as String).intern()).append(traceId)

        val threadPriority1 = Process.getThreadPriority(0)
        val scrollBarSize = ViewConfiguration.getScrollBarSize()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val fifth = arrayOfNulls<Any>(1)
        decodeString(1 - ((threadPriority1 + 20) shr 6), (scrollBarSize shr 8) + 1, "", true,
                232 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1), fifth)
        val string = withTrace.append((fifth[0] as String).intern()).toString()

        // The string is returned only when stepD + 71 is even; for example, stepD 1 gives 72 and
        // returns, while stepD 2 gives 73 and throws NullPointerException.
        val next = stepD + 71
        stepC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return string
    }

    private companion object {
        /**
         * The init block sets this to an empty array when the companion is initialised.
         */
        private var byteTable: ByteArray? = null
        private var stepA = 0
        private var stepB = 1
        private var stepC = 0
        private var stepD = 1
        /**
         * This is passed as the second int argument on every per-char call in decodeString.
         */
        private var decodeKey = -1333603412

        init {
            initByteTable()
        }

        fun initByteTable() {
            byteTable = byteArrayOf()
        }

        /**
         * Each output char goes through three stages in order: the offset shift, the reflective
         * two-int call, then the optional rotation and reversal. The finished string is written to
         * out[0].
         */
        private fun decodeString(rotation: Int, length: Int, source: String, reverse: Boolean, offset: Int, out: Array<Any?>) {
            stepB = (stepA + 109) % 128
            val sourceChars = source.toCharArray()
            // position counts the chars already produced, current holds the source char being
            // read, and rotation holds the shift amount.
            val state = IntTriple()
            var result = CharArray(length)
            state.position = 0
            while (state.position < length) {
                stepB = (stepA + 61) % 128
                state.current = sourceChars[state.position]
                // For example, offset 10 and source char code 65 store char code 75 here, before
                // the reflective call replaces it.
                result[state.position] = (offset + state.current.code).toChar()
                val index = state.position
                val ch = result[index]
                val key = decodeKey
                val decoded = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = ch.code
                    // The Method is looked up on the first call only; later calls with the same
                    // key reuse the cached one.
                    var method = ReflectionCache.cache.get(-1212490361)
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 551,
                                (12790 - MotionEvent.axisFromString("")).toChar(),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 18) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(1.toByte(), name)
                        // getMethod finds only public methods, and the null receiver passed to
                        // invoke needs the method to be static.
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-1212490361, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (thrown: Throwable) {
                    // invoke wraps the callee's exception in InvocationTargetException, so this
                    // rethrows the callee's own exception, or the throwable itself when it has no
                    // cause.
                    throw thrown.cause ?: thrown
                }
                result[index] = decoded
                // Advances state.position.
                try {
                    // The same state object goes in as both arguments, and the loop ends only
                    // because this call moves state.position forward.
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.cache.get(1244147640)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(1069 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                View.resolveSize(0, 0).toChar(),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 20) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0.toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1244147640, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
            }
            // This rotates left by rotation and needs rotation to be no larger than length;
            // "abcde" with rotation 2 becomes "cdeab". Zero or a negative rotation skips the step.
            if (rotation > 0) {
                stepA = (stepB + 45) % 128
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
                stepB = (stepA + 117) % 128
            }
            if (reverse) {
                val reversed = CharArray(length)
                // position is reset because the first loop left it equal to length.
                state.position = 0
                stepA = (stepB + 103) % 128
                while (state.position < length) {
                    // For example, "cdeab" becomes "baedc".
                    reversed[state.position] = result[length - state.position - 1]
                    // Advances state.position.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        // This uses the same cache key as the advancing call in the first loop, so
                        // after the first lookup the same Method serves both loops.
                        var method = ReflectionCache.cache.get(1244147640)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(1069 - TextUtils.getOffsetBefore("", 0),
                                    (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 21) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0.toByte(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1244147640, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        throw thrown.cause ?: thrown
                    }
                }
                stepB = (stepA + 45) % 128
                result = reversed
            }
            out[0] = String(result)
        }

        private fun decodeMethodName(b: Byte, out: Array<Any?>) {
            val bytes = byteArrayOf(((b.toInt() shl 1) + 98).toByte())
            // This two-arg java.lang.String constructor sets each char to (hibyte << 8) | (byte &
            // 0xff); with hibyte 0 the name is a single char.
            out[0] = java.lang.String(bytes, 0).toString()
        }
    }
}
