/*
 * Formats a Date with a SimpleDateFormat pattern that formatDate rebuilds on every call from the
 * char array charData. It does this by passing the chars through static methods that it loads by
 * reflection and caches in ReflectionCache under fixed int keys. Data goes through five stages in
 * turn: a per-char mapping, a chained per-char transform stepped by a DecodeCursor, an optional
 * left rotation, a reversal and an optional subtraction. The init block must run initKeys before
 * formatDate, because decodeName reads keyBytes and formatDate masks seed to get its decodeName
 * arguments. All of this state lives in unsynchronized object fields.
 */
package format

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {

    /**
     * Read only by decodeName, which subtracts its entries one after another starting at index 4 +
     * 2 * start.
     */
    private var keyBytes: ByteArray? = null
    /**
     * Masked in formatDate to choose decodeName's base. initKeys runs after the seed = 0 line, so
     * seed ends as 71.
     */
    private var seed: Int = 0
    /**
     * The parity of counter plus a constant picks the branch in each loop. Nothing in this object
     * changes it after init, so it stays 1.
     */
    private var counter: Int = 0
    /**
     * Source of the pattern. init sets it to an empty array, so the mapping pass then has size 0.
     */
    private var charData: CharArray? = null

    /**
     * The order matters: initKeys overwrites the seed assigned on the line before it.
     */
    init {
        seed = 0
        initKeys()
        counter = 1
        charData = CharArray(0)
    }

    // Formats the date with a pattern decoded from the embedded character data.
    @JvmStatic
    fun formatDate(date: Date): String {
        var i = 0
        val params = intArrayOf()
        val data = arrayOfNulls<Any>(1)
        val data0: ByteArray? = "".toByteArray(charset("ISO-8859-1"))
        val cursor = DecodeCursor()
        // params is read as start, length, delta and rotation. Later steps read delta and rotation
        // again as params[2] and params[3].
        val start = params[0]
        val length = params[1]
        val delta = params[2]
        val rotation = params[3]
        var decoded = charData

        if (decoded != null) {
            val size = decoded.size
            val mapped = CharArray(size)
            while (i < size) {
                // With counter 1, step is 1 + 103 = 104, which is even. Control therefore takes
                // the lower path, which stores the char and advances i.
                val step = counter + 103
                if (step % 2 != 0) {
                    val ch = decoded[i]
                    val value = try {
                        val args = arrayOf<Any?>(ch.code)
                        // This key is the same as the one in the lower path, so whichever path
                        // runs first fills the cache for both.
                        var method = ReflectionCache.cache.get(-2023079225)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(TextUtils.getOffsetAfter("", 0) + 66,
                                (31214 - Process.getGidForName("")).toChar(),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 16) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Method.invoke wraps the target's exception in an
                        // InvocationTargetException. The cause is rethrown so callers see the real
                        // error, and lookup failures with no cause are rethrown as they are.
                        val e = t.cause
                        if (e == null) {
                            throw t
                        }
                        throw e
                    }
                    mapped[i] = value
                    i = 0
                    continue
                }
                val ch = decoded[i]
                val value = try {
                    val args = arrayOf<Any?>(ch.code)
                    var method = ReflectionCache.cache.get(-2023079225)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(66 - View.resolveSizeAndState(0, 0, 0),
                            (Color.green(0) + 31215).toChar(),
                            15 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-2023079225, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    val e = t.cause
                    if (e == null) {
                        throw t
                    }
                    throw e
                }
                mapped[i] = value
                i++
            }
            // Later stages read the mapped chars, not charData itself.
            decoded = mapped
        }

        var chars = CharArray(length)
        var prevEnc = '\u0000'
        // Takes the length chars that begin at start, e.g. start 3 and length 4 copy indices 3..6.
        System.arraycopy(decoded, start, chars, 0, length)
        if (data0 != null) {
            // With counter 1, step is 84, which is even. The else branch runs and also resets
            // prevEnc to 0.
            val step = counter + 83
            val out: CharArray
            if (step % 2 != 0) {
                out = CharArray(length)
                cursor.index = 0
            } else {
                out = CharArray(length)
                cursor.index = 0
                prevEnc = '\u0000'
            }

            // Each output char depends on its input char and on the previous output char. A data0
            // byte of 1 at a position selects the method cached as -433079608, and any other value
            // selects -211119675.
            while (cursor.index < length) {
                if (data0[cursor.index].toInt() == 1) {
                    val target = cursor.index
                    val ch = chars[cursor.index]
                    val enc = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = prevEnc.code
                        args[0] = ch.code
                        var method = ReflectionCache.cache.get(-433079608)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(1069 - Color.alpha(0),
                                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                                20 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
                            // 71 and 1 gives base 1 and size 0, so decodeName returns a one-char
                            // method name.
                            val base = (seed and 1).toByte()
                            val size = (base - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, size, size.toShort(), name)
                            method = owner.getMethod(name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-433079608, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        val e = t.cause
                        if (e == null) {
                            throw t
                        }
                        throw e
                    }
                    out[target] = enc
                } else {
                    val target = cursor.index
                    val ch = chars[cursor.index]
                    val enc = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = prevEnc.code
                        args[0] = ch.code
                        var method = ReflectionCache.cache.get(-211119675)
                        if (method == null) {
                            val first = Drawable.resolveOpacity(0, 0) + 149
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.loadClass(first,
                                (5903 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(),
                                19 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                            // 71 and 0xa gives 2, so base is 2 and size is 0. This again yields a
                            // one-char name that differs from the other branch's.
                            val base = (seed and 0xa).toByte()
                            val size = (base - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, size, size.toShort(), name)
                            method = owner.getMethod(name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-211119675, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        val e = t.cause
                        if (e == null) {
                            throw t
                        }
                        throw e
                    }
                    out[target] = enc
                }

                // Feeds this output into the next char's call, which chains the whole pass.
                prevEnc = out[cursor.index]
                // No other code in this loop changes cursor.index, so the loop depends on this
                // call to advance it.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.cache.get(2031752828)
                    if (method == null) {
                        val scale = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            532 - (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1),
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            19 - View.resolveSize(0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(2031752828, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    val e = t.cause
                    if (e == null) {
                        throw t
                    }
                    throw e
                }
            }
            chars = out
        }

        // This is a left rotation by rotation. For example, length 5 and rotation 2 turn abcde
        // into cdeab: copy[0..2) goes to positions 3..4 and copy[2..5) goes to positions 0..2.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }

        // Reverses the chars, so reversed[i] = chars[length - 1 - i]; cdeab becomes baedc.
        val reversed = CharArray(length)
        var next = 0
        while (true) {
            cursor.index = next
            if (cursor.index >= length) {
                break
            }
            reversed[cursor.index] = chars[length - cursor.index - 1]
            next = cursor.index + 1
        }

        if (delta > 0) {
            var nextShift = 0
            while (true) {
                cursor.index = nextShift
                if (cursor.index >= length) {
                    break
                }
                // With counter 1, step is 80, which is even, so each char is lowered by delta and
                // the index moves up by one.
                val step = counter + 79
                if (step % 2 != 0) {
                    reversed[cursor.index] = (reversed[cursor.index].code shl params[3]).toChar()
                    nextShift = cursor.index ushr 1
                    continue
                }
                reversed[cursor.index] = (reversed[cursor.index].code - params[2]).toChar()
                nextShift = cursor.index + 1
            }
        }

        data[0] = String(reversed)
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads.
        return SimpleDateFormat((data[0] as String).intern()).format(date)
    }

    @JvmStatic
    internal fun initKeys() {
        // An empty, non-null array, so decodeName skips its null-key adjustment.
        keyBytes = byteArrayOf()
        seed = 71
    }

    // Builds a reflective method name from the key bytes.
    private fun decodeName(base: Byte, size: Byte, start: Short, out: Array<Any?>) {
        // The name is size * 4 + 1 bytes long. With size 0 the loop stores one byte and returns
        // before it reads keyBytes.
        val lastIndex = size.toInt() shl 2
        var value = base + 113
        // Each unit of start moves the first key index two places; start 0 begins at index 4.
        var keyIndex = (start.toInt() shl 1) + 4
        val key = keyBytes
        val bytes = ByteArray(lastIndex + 1)
        var pos = -1
        if (key == null) {
            value -= keyIndex
            keyIndex++
            pos = -1
        }
        while (true) {
            pos++
            bytes[pos] = value.toByte()
            if (pos == lastIndex) {
                // This String constructor zero-extends each byte into a char with a high byte of
                // 0, so every char lies between 0 and 255.
                out[0] = java.lang.String(bytes, 0).toString()
                return
            }
            // Each later byte equals the previous value minus the next key byte.
            value -= key!![keyIndex]
            keyIndex++
        }
    }
}
