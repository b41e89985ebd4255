/*
 * Lets an InputHelper serve as a ResultCallback through a one-argument function reference bound to
 * that helper. invoke casts its argument to CallbackResult, passes it with the bound receiver to
 * InputHelper.handleResult, and returns Unit. Each construction builds the reference's name and
 * signature through decodeName and decodeSignature, which hand a key and a char array to
 * decodeString. decodeString turns each char into a number and back through static methods that
 * are found by reflection and cached in ReflectionCache.methods, and decodeBytes builds those
 * methods' names from stringTable. The counters and seed in the companion are static and shared by
 * every instance.
 */
package app

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference that forwards each result to InputHelper.handleResult.
internal class RegisterServiceInfoCallback(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    InputHelper::class.java,
    decodeName(),
    decodeSignature(),
    0
), ResultCallback {

    private fun invokeReceiver(result: CallbackResult) {
        val i = 2 % 2
        val i1 = flagB + 105
        flagA = i1 % 128
        val i2 = i1 % 2
        // receiver is the object given to the constructor, so it must be an InputHelper or this
        // cast throws ClassCastException.
        InputHelper.handleResult(receiver as InputHelper, result)
        val i3 = flagB + 61
        flagA = i3 % 128
        val i4 = i3 % 2
    }

    override fun invoke(p1: Any?): Any? {
        val i = 2 % 2
        val i1 = flagA + 81
        flagB = i1 % 128
        val i2 = i1 % 2
        // p1 must be a CallbackResult, and returning Unit fills the Function1 result for a call
        // that produces no value.
        invokeReceiver(p1 as CallbackResult)
        val unit = Unit
        if (i2 == 0) {
            val i3 = 73 / 0
        }
        val i3 = flagA + 117
        flagB = i3 % 128
        val i4 = i3 % 2
        return unit
    }

    companion object {
        private val stringTable = byteArrayOf()
        private const val stringTableKey = 4
        private var slotCursor = 0
        private var slotIndex = 1
        private var flagA = 0
        private var flagB = 1
        /**
         * Combined with a fixed constant, seed forms the mask that decodeString XORs into every
         * value returned by the first reflective call.
         */
        private var seed = 3379228284139233776L

        private fun decodeName(): String {
            val key = 48946 - Process.getGidForName("")
            val chars = charArrayOf()
            val out = arrayOfNulls<Any>(1)
            decodeString(key, chars, out)
            return (out[0] as String).intern()
        }

        private fun decodeSignature(): String {
            val key = 41161 - KeyEvent.normalizeMetaState(0)
            val chars = charArrayOf()
            val out = arrayOfNulls<Any>(1)
            decodeString(key, chars, out)
            return (out[0] as String).intern()
        }

        // Decodes the given chars through methods that are looked up reflectively and cached.
        private fun decodeString(key: Int, chars: CharArray, out: Array<Any?>) {
            val i = 2 % 2
            // One CipherState carries the key and the current index, and the same object is passed
            // as both object arguments of each reflective call.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // The loop body never increments state.index itself, so the loop ends only if the
            // reflected (state, state) call advances it.
            while (state.index < chars.size) {
                val i1 = slotCursor + 71
                slotIndex = i1 % 128
                val i2 = i1 % 2
                // The index is read before the calls because they receive state and may move
                // state.index, and the result must land at the position whose char was read.
                val index = state.index
                val c = chars[state.index]
                val longValue: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = c.code
                    // Methods are cached under an integer key, so the class load, the name
                    // building and the getMethod lookup run only when the entry is missing.
                    var method = ReflectionCache.methods.get(960643000)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            View.MeasureSpec.getMode(0),
                            21 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val b = stringTable[0]
                        val b1 = b
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b, b1, b1, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods.put(960643000, method)
                    }
                    // The method is called as a static method with a null receiver, taking the
                    // char code and then state twice, and its boxed result must be a Long.
                    longValue = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in an
                    // InvocationTargetException, so the cause is rethrown to surface the original
                    // exception, and a throwable without a cause is rethrown as it is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                values[index] = longValue xor (seed xor 0x4671AC38323E797BL)
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This lookup and the one in the second pass use the same cache key, so
                    // whichever runs first stores the Method and the other only reads it.
                    var method = ReflectionCache.methods.get(-106073074)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getWindowTouchSlop() shr 8,
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 21,
                            (-1 - MotionEvent.axisFromString("")).toChar()
                        ) as Class<*>
                        val b = (stringTableKey - 3).toByte()
                        val b1 = stringTable[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b, b1, b1, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-106073074, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val i3 = slotCursor + 81
                slotIndex = i3 % 128
                val i4 = i3 % 2
            }
            val result = CharArray(length)
            // The second pass restarts at index 0 and relies on the same advancing call to step
            // through the stored values.
            state.index = 0
            while (state.index < chars.size) {
                // Only the low 16 bits of each value survive, so 0x12345 stays 0x12345 after toInt
                // and then becomes the char 0x2345.
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods.get(-106073074)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            -1 - TextUtils.indexOf("", '0', 0, 0),
                            Color.red(0) + 21,
                            View.resolveSize(0, 0).toChar()
                        ) as Class<*>
                        val b = (stringTableKey - 3).toByte()
                        val b1 = stringTable[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(b, b1, b1, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-106073074, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            out[0] = String(result)
        }

        private fun decodeBytes(b: Byte, b1: Byte, b2: Byte, out: Array<Any?>) {
            // The output holds b2 * 3 + 1 bytes, so b2 = 1 yields four characters.
            val i = b2 * 3
            val table: ByteArray? = stringTable
            var i1 = b1 * 2 + 4
            // The first byte is b + 68, and each later byte is the previous running value minus
            // the next table byte, read from index b1 * 2 + 4 onward; toByte keeps only the low 8
            // bits.
            var i2 = b + 68
            val bytes = ByteArray(i + 1)
            var i3: Int
            if (table == null) {
                i3 = 0
                i1++
                i2 += -i
            } else {
                i3 = 0
            }
            while (true) {
                bytes[i3] = i2.toByte()
                // The loop stops right after writing the byte at index i, which is the last slot
                // of the array.
                if (i3 == i) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                i3++
                val b3 = table!![i1]
                i1++
                i2 += -b3
            }
        }
    }
}
