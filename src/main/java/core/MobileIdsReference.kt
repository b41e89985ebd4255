/*
 * Exposes the static MobileIdsObserver.updateMobileIds as a one-argument callable bound to a
 * receiver, so it can be passed wherever a UnaryFunction is expected. The FunctionReferenceImpl
 * superclass receives the arity 1, the bound receiver, the owner class, two strings built by
 * decodeString, and a flags value of 0. decodeString runs in two passes over a CipherState shared
 * with helper methods that ReflectionCache resolves and caches by integer key, and decodeBytes
 * builds the names of those helpers. A call to invoke casts its argument to a list of MobileIdItem
 * and passes it through applyMobileIds to the observer.
 */
package core

import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileIdsObserver.updateMobileIds]. */
internal class MobileIdsReference(obj: Any?) : FunctionReferenceImpl(
    1,
    obj,
    MobileIdsObserver::class.java,
    decodeString(21701 - View.MeasureSpec.getMode(0), charArrayOf()).intern(),
    decodeString(6163 - View.getDefaultSize(0, 0), charArrayOf()).intern(),
    0
), UnaryFunction {
    /**
     * The companion holds state that every instance shares: the byte table that decodeBytes reads,
     * counters kept modulo 128, and the key value that is mixed into each decoded character.
     */
    companion object {
        private val encodedBytes: ByteArray? = byteArrayOf()
        private const val keySeed = 227
        private var cursorA = 0
        private var cursorB = 1
        private var stateIndexA = 0
        private var stateIndexB = 1
        private var keyValue = -6486629712521168126L

        /** Decodes a string; the reflectively loaded helpers advance [CipherState.index]. */
        private fun decodeString(key: Int, chars: CharArray): String {
            val zero = 2 % 2
            // The same CipherState object is passed to each reflective helper, so the helpers can
            // read and change its key and index.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // cursorA is never written in this file, so step is always 45, which is odd, and
                // the else branch is the one that runs; cursorB just records 45.
                val step = cursorA + 45
                cursorB = step % 128
                if (step % 2 == 0) {
                    val index = state.index
                    val c = chars[state.index]
                    // Looks up the per-character helper under key 960643000; on a miss it loads
                    // the class, finds a static method taking (int, Object, Object) and caches it,
                    // so each process pays the lookup cost once.
                    val longValue = try {
                        var method = ReflectionCache.methods.get(960643000)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                ViewConfiguration.getFadingEdgeLength() shr 16,
                                21 - KeyEvent.normalizeMetaState(0),
                                (TextUtils.indexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            // 227 and 5 is 1, so b1 is 0, which makes decodeBytes produce a
                            // one-byte name without reading encodedBytes.
                            val b = (keySeed and 5).toByte()
                            val b1 = (b - 1).toByte()
                            method = cls.getMethod(
                                decodeBytes(b, b1, b1),
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            ReflectionCache.methods.put(960643000, method)
                        }
                        (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps whatever the helper throws in an
                        // InvocationTargetException; rethrowing the cause brings the helper's own
                        // exception to the surface, and the wrapper itself is thrown when no cause
                        // is set.
                        throw e.cause ?: e
                    }
                    // This branch scales the helper's result by an integer quotient of keyValue,
                    // while the else branch XORs it, and in both cases the slot at the current
                    // index is filled before the index moves.
                    values[index] = longValue * (keyValue / 5076027612384360827L)
                    // The helper under key -106073074 takes the state twice and returns nothing;
                    // the loop depends on it to advance state.index, because no other statement in
                    // the loop changes the index.
                    try {
                        var method = ReflectionCache.methods.get(-106073074)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                ViewConfiguration.getMinimumFlingVelocity() shr 16,
                                ExpandableListView.getPackedPositionChild(0L) + 22,
                                (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = b
                            method = cls.getMethod(decodeBytes(b, b1, b1), Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val index = state.index
                    val c = chars[state.index]
                    val longValue = try {
                        var method = ReflectionCache.methods.get(960643000)
                        if (method == null) {
                            val delay = ViewConfiguration.getScrollDefaultDelay() shr 16
                            val minVolume = AudioTrack.getMinVolume()
                            // The class-loading arguments are computed differently than in the
                            // even branch, but both branches cache under the same key, so
                            // whichever one runs first fills the cache for both.
                            val cls = ReflectionCache.loadClass(
                                delay,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 21,
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            ) as Class<*>
                            val b = (keySeed and 5).toByte()
                            val b1 = (b - 1).toByte()
                            method = cls.getMethod(
                                decodeBytes(b, b1, b1),
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            ReflectionCache.methods.put(960643000, method)
                        }
                        (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = longValue xor (keyValue xor 0x4671ac38323e797bL)
                    try {
                        var method = ReflectionCache.methods.get(-106073074)
                        if (method == null) {
                            val timeout = ViewConfiguration.getLongPressTimeout() shr 16
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.loadClass(
                                timeout,
                                21 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = b
                            method = cls.getMethod(decodeBytes(b, b1, b1), Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The second pass turns each long into a char: toInt keeps the low 32 bits and toChar
            // keeps the low 16.
            val result = CharArray(length)
            // The first loop leaves the index at chars.size, so it must be reset to 0 before the
            // output pass.
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    // The same advancing helper drives this loop, and the lookup under -106073074
                    // reuses any Method that the first pass cached.
                    var method = ReflectionCache.methods.get(-106073074)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            -1 - TextUtils.lastIndexOf("", '0', 0),
                            20 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        method = cls.getMethod(decodeBytes(b, b1, b1), Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-106073074, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val step = cursorA + 123
                cursorB = step % 128
                val parity = step % 2
            }
            return String(result)
        }

        /** Decodes a helper method name from [encodedBytes]. */
        private fun decodeBytes(b: Byte, b1: Byte, b2: Byte): String {
            // out holds 1 - 4*b1 bytes. The first byte is 69 - b, and each later byte subtracts
            // the next entry of encodedBytes, starting at index 3*b2 + 4. Every call here passes 0
            // for b1 and b2, so out has one byte.
            var sourceIndex = b2 * 3 + 4
            val scaled = b1 * 4
            val source = encodedBytes
            var value = 69 - b
            val out = ByteArray(1 - scaled)
            val last = 0 - scaled
            var outIndex: Int
            if (source == null) {
                value = last + -sourceIndex
                sourceIndex++
                outIndex = 0
            } else {
                outIndex = 0
            }
            while (true) {
                out[outIndex] = value.toByte()
                // last equals out.size - 1, so the loop returns as soon as the final slot is
                // written; with one byte this happens on the first pass.
                if (outIndex == last) {
                    // One char per byte, high byte zero.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                outIndex++
                value += -source!![sourceIndex]
                sourceIndex++
            }
        }
    }

    private fun applyMobileIds(list: ArrayList<MobileIdItem>) {
        val zero = 2 % 2
        val step = stateIndexB + 7
        stateIndexA = step % 128
        val parity = step % 2
        // receiver is the object bound at construction, and the cast throws ClassCastException if
        // an object that is not a MobileIdsObserver was bound.
        MobileIdsObserver.updateMobileIds(receiver as MobileIdsObserver, list)
        val nextStep = stateIndexB + 31
        stateIndexA = nextStep % 128
        val nextParity = nextStep % 2
    }

    /**
     * invoke is the UnaryFunction entry point, and the cast below is unchecked because generic
     * types are erased at run time.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun invoke(obj: Any?): Any? {
        val zero = 2 % 2
        // stateIndexB is never written in this file and stays 1, so step is 102 and parity is 0,
        // which means the throw below is not reached.
        val step = stateIndexB + 101
        stateIndexA = step % 128
        val parity = step % 2
        // An argument that is not an ArrayList fails at this cast, but elements of the wrong type
        // fail only later, when updateMobileIds uses them.
        applyMobileIds(obj as ArrayList<MobileIdItem>)
        if (parity != 0) {
            throw NullPointerException()
        }
        // The wrapped call has no result, so Unit is returned to satisfy the nullable Any return
        // type of invoke.
        return Unit
    }
}
