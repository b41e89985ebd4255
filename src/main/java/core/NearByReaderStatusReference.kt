/*
 * Exposes the static MobileIdsObserver.updateNearByReaderStatus as a one-argument callable bound
 * to a receiver, implementing UnaryFunction. The superclass gets two strings that decodeString
 * builds from slices of keyChars, each given by a start offset and a length. Each character goes
 * through two reflectively resolved helpers that produce a long, then a third helper advances a
 * shared CipherCursor, and every resolved Method is cached in ReflectionCache under a fixed
 * integer key. A call to invoke casts its argument to a NearByReaderStatus and forwards it through
 * applyNearByReaderStatus.
 */
package core

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileIdsObserver.updateNearByReaderStatus]. */
internal class NearByReaderStatusReference(obj: Any?) : FunctionReferenceImpl(
    1,
    obj,
    MobileIdsObserver::class.java,
    decodeString(
        Color.green(0),
        (16224 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
        (ViewConfiguration.getJumpTapTimeout() shr 16) + 18
    ).intern(),
    decodeString(
        18 - Color.green(0),
        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
        TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 129
    ).intern(),
    0
), UnaryFunction {
    // The companion state is shared by all instances, and the cursor counters are reassigned
    // modulo 128 on each step.
    companion object {
        private val encodedBytes: ByteArray? = byteArrayOf()
        private const val keySeed = 213
        private var cursorA = 0
        private var cursorB = 1
        private var stateIndexA = 0
        private var stateIndexB = 1
        private var keyValue = -4757510074027009924L
        /**
         * keyChars is the pool that decodeString reads from, starting at offset i, so i + length
         * must stay within its size.
         */
        private var keyChars = charArrayOf()

        /** Decodes [length] chars of [keyChars] from [i]; the reflectively loaded helpers advance [CipherCursor.index]. */
        private fun decodeString(i: Int, c: Char, length: Int): String {
            val zero = 2 % 2
            // The CipherCursor holds the running index and is handed to the advancing helper,
            // which is the only code that moves it.
            val cursor = CipherCursor()
            val values = LongArray(length)
            cursor.index = 0
            val step = cursorA + 37
            cursorB = step % 128
            if (step % 2 == 0) {
                val spare = 5 % 3
            }
            while (cursor.index < length) {
                val loopStep = cursorB + 75
                cursorA = loopStep % 128
                val parity = loopStep % 2
                val index = cursor.index
                val c1 = keyChars[i + cursor.index]
                // The helper under key -1645452728 takes the character code as an int and returns
                // a long.
                val longValue = try {
                    var method = ReflectionCache.methods.get(-1645452728)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.getOffsetBefore("", 0) + 21,
                            11 - Color.green(0),
                            (View.resolveSize(0, 0) + 5397).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        // b1 - 2 is 0, so decodeBytes receives 0 as i and builds a one-byte name.
                        val b1 = (b + 2).toByte()
                        method = cls.getMethod(
                            decodeBytes(b.toShort(), b1, (b1 - 2).toByte().toInt()),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, c1.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val l = cursor.index.toLong()
                val key = keyValue
                // The helper under key -2117149264 takes the first result, the character's
                // position, keyValue and the code of c, and its long result is stored for the
                // output pass.
                val longValue1 = try {
                    var method = ReflectionCache.methods.get(-2117149264)
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1,
                            21 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        method = cls.getMethod(
                            decodeBytes(b.toShort(), b1, b1.toInt()),
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, longValue, l, key, c.code) as Long
                } catch (e: Throwable) {
                    // Rethrowing the cause brings the helper's own exception out of the
                    // InvocationTargetException wrapper.
                    throw e.cause ?: e
                }
                values[index] = longValue1
                // The helper under key -1070366670 takes the cursor twice and must advance
                // cursor.index, or this loop would not end.
                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0),
                            21 - Gravity.getAbsoluteGravity(0, 0),
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = (b + 3).toByte()
                        method = cls.getMethod(
                            decodeBytes(b.toShort(), b1, (b1 - 3).toByte().toInt()),
                            Any::class.java, Any::class.java
                        )
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val endStep = cursorB + 79
                cursorA = endStep % 128
                if (endStep % 2 != 0) {
                    val spare = 3 / 3
                }
            }
            val result = CharArray(length)
            // The index is reset because the first loop leaves it at length.
            cursor.index = 0
            val outStep = cursorA + 87
            cursorB = outStep % 128
            if (outStep % 2 == 0) {
                val spare = 5 / 2
            }
            while (cursor.index < length) {
                // Only the low 16 bits of each stored long become the output char.
                result[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            Color.green(0),
                            21 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = (b + 3).toByte()
                        method = cls.getMethod(
                            decodeBytes(b.toShort(), b1, (b1 - 3).toByte().toInt()),
                            Any::class.java, Any::class.java
                        )
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(result)
        }

        /** Decodes a helper method name from [encodedBytes]. */
        private fun decodeBytes(s: Short, b: Byte, i: Int): String {
            // out holds 3*i + 1 bytes. The first byte is b + 102, and each later byte adds the
            // next entry of encodedBytes, starting at 4 - 3*s. Every call here passes 0 for s and
            // i, so one byte results and the source is never read.
            val last = i * 3
            var sourceIndex = 4 - s * 3
            val source = encodedBytes
            var value = b + 102
            val out = ByteArray(last + 1)
            var outIndex: Int
            if (source == null) {
                val previous = sourceIndex
                outIndex = 0
                sourceIndex++
                value += previous
            } else {
                outIndex = 0
            }
            while (true) {
                out[outIndex] = value.toByte()
                if (outIndex == last) {
                    // One char per byte, high byte zero.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                outIndex++
                val next = source!![sourceIndex]
                sourceIndex++
                value += next
            }
        }
    }

    // This method is called only from invoke, and it passes the bound receiver and the status to
    // the static observer method.
    private fun applyNearByReaderStatus(status: MobileIdsViewModel.NearByReaderStatus) {
        val zero = 2 % 2
        val step = stateIndexB + 47
        stateIndexA = step % 128
        // stateIndexA starts at 0 and is only ever set from even sums, while stateIndexB starts at
        // 1 and is set from an even number plus 85. stateIndexB therefore stays odd, step is even,
        // and this branch does not run.
        if (step % 2 != 0) {
            MobileIdsObserver.updateNearByReaderStatus(receiver as MobileIdsObserver, status)
            throw NullPointerException()
        }
        MobileIdsObserver.updateNearByReaderStatus(receiver as MobileIdsObserver, status)
    }

    final override fun invoke(obj: Any?): Any? {
        val zero = 2 % 2
        // With stateIndexA at 0, step is 85, so stateIndexB becomes 85.
        val step = stateIndexA + 85
        stateIndexB = step % 128
        val parity = step % 2
        applyNearByReaderStatus(obj as MobileIdsViewModel.NearByReaderStatus)
        val unit = Unit
        // Following the example, 85 + 125 is 210, so stateIndexA becomes 82, which is even, and no
        // throw occurs.
        val nextStep = stateIndexB + 125
        stateIndexA = nextStep % 128
        if (nextStep % 2 != 0) {
            throw NullPointerException()
        }
        // Unit is returned because the forwarded call produces no value.
        return unit
    }
}
