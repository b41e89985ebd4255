/*
 * Computes the usable screen size in pixels for a Context, using window metrics minus navigation
 * bar and display cutout insets on API 30 and later, and plain display metrics before that. The
 * WindowManager service name is built at run time by decodeString, which copies a slice of a
 * character table, optionally runs each char through one of two reflectively resolved two-int
 * transforms chained on the previous output char, then rotates, reverses and shifts the result.
 * Method names for those transforms come from decodeName, and resolved Method objects are kept in
 * MethodCache under fixed integer keys. Counters stateB, stateC and stateD are rewritten as a side
 * effect and stay within 0 to 127 because each is set through a modulo of a non-negative sum.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowInsets
import android.view.WindowManager
import java.lang.reflect.Method

object DisplayHelper {
    private var charTable: CharArray? = null
    private val byteTable: ByteArray? = byteArrayOf()
    private val xorKey: Int
    private var stateA = 0
    private var stateB = 1
    private var stateC = 0
    private var stateD = 1

    /**
     * Fills charTable before any decode call can run; stateC is then derived from stateD, giving a
     * value in 0 to 127.
     */
    init {
        this.xorKey = 144
        initCharTable()
        val next = stateD + 117
        stateC = next % 128
        next % 2
    }

    /** Returns the usable screen size, excluding navigation bars and display cutouts on API 30+. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        2 % 2
        val point = Point()
        val out = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), byteArrayOf(), true, out)
        // The decoded name is interned and passed to getSystemService; the result is cast directly
        // to WindowManager, so a different service type would throw ClassCastException.
        val systemService = context.getSystemService((out[0] as String).intern())
        val wm = systemService as WindowManager
        // maximumWindowMetrics, WindowInsets.Type and getInsetsIgnoringVisibility exist only from
        // API 30 (R), hence this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val maximumWindowMetrics = wm.maximumWindowMetrics
            val windowInsets = maximumWindowMetrics.windowInsets
            // Insets are taken ignoring visibility, so a navigation bar that is currently hidden
            // still reduces the reported size.
            val insets = windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val right = insets.right
            val left = insets.left
            val top = insets.top
            val bottom = insets.bottom
            val bounds = maximumWindowMetrics.bounds
            // Example: bounds of 1080 by 2400 with left 0, right 0, top 80 and bottom 126 give a
            // point of 1080 by 2194.
            point.x = bounds.width() - (right + left)
            point.y = bounds.height() - (top + bottom)
            val next = stateC + 109
            stateD = next % 128
            next % 2
        } else {
            // Before API 30 the display metrics are used as they are, with no inset subtraction,
            // so system bars may be included.
            val metrics = context.resources.displayMetrics
            point.x = metrics.widthPixels
            point.y = metrics.heightPixels
        }
        val next = stateD + 35
        stateC = next % 128
        next % 2
        return point
    }

    /**
     * params holds, in order, the start offset into the table, the output length, a per-char shift
     * and a rotation count. fallbackTable, when non-null, chooses per position which of two
     * transforms runs. reverse flips the result. The decoded text is written to out[0].
     */
    private fun decodeString(
        params: IntArray,
        fallbackTable: ByteArray?,
        reverse: Boolean,
        out: Array<Any?>
    ) {
        2 % 2
        val cursor = DecodeCursor()
        val fallbackKey = params[0]
        val length = params[1]
        val shift = params[2]
        val rotate = params[3]
        // The table is transformed into a fresh array on every call, so charTable itself never
        // changes between calls.
        var table = charTable
        if (table != null) {
            val next = stateA + 51
            stateB = next % 128
            val size: Int
            val decoded: CharArray
            if (next % 2 == 0) {
                size = table.size
                decoded = CharArray(size)
            } else {
                size = table.size
                decoded = CharArray(size)
            }
            for (index in 0 until size) {
                val current = table[index]
                // Each table entry is transformed by a reflectively resolved method
                val charValue = try {
                    val args = arrayOf<Any?>(current.code)
                    // On a miss the class is loaded from three values derived from
                    // ViewConfiguration and the thread clock, the name comes from decodeName, and
                    // the Method is cached under this key so later calls skip reflection.
                    var method = MethodCache.methods.get(-1578528811)
                    if (method == null) {
                        val cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val cls = MethodCache.loadClass(
                            cacheShift,
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 20,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), (second + 5).toByte().toInt(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        MethodCache.methods.put(-1578528811, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    // Unwraps InvocationTargetException so callers see the exception thrown by the
                    // invoked method, or the throwable itself when there is no cause.
                    throw t.cause ?: t
                }
                decoded[index] = charValue
            }
            table = decoded
        }
        var candidate = CharArray(length)
        // Copies length chars starting at params[0]; an offset or length that runs past the table
        // end makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(table, fallbackKey, candidate, 0, length)
        if (fallbackTable != null) {
            val transformed = CharArray(length)
            cursor.index = 0
            // charVal carries the previous output char into the next transform, starting from
            // zero, so each output char depends on the one before it.
            var charVal = '\u0000'
            while (cursor.index < length) {
                // A value of exactly 1 selects the transform cached under 553110111; any other
                // value selects the one cached under 1440613792.
                if (fallbackTable[cursor.index].toInt() == 1) {
                    val next = stateA + 77
                    stateB = next % 128
                    next % 2
                    val position = cursor.index
                    val scrambled = candidate[cursor.index]
                    val charValue = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = charVal.code
                        args[0] = scrambled.code
                        var method = MethodCache.methods.get(553110111)
                        if (method == null) {
                            val cls = MethodCache.loadClass(
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 21,
                                11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 5397).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toInt(), (second + 2).toByte().toInt(), nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            MethodCache.methods.put(553110111, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    transformed[position] = charValue
                    val after = stateA + 39
                    stateB = after % 128
                    after % 2
                } else {
                    val position = cursor.index
                    val scrambled = candidate[cursor.index]
                    val charValue = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = charVal.code
                        args[0] = scrambled.code
                        var method = MethodCache.methods.get(1440613792)
                        if (method == null) {
                            val cls = MethodCache.loadClass(
                                KeyEvent.getModifierMetaStateMask().toByte() + 22,
                                11 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                (5397 - TextUtils.getTrimmedLength("")).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toInt(), (second + 1).toByte().toInt(), nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            MethodCache.methods.put(1440613792, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    transformed[position] = charValue
                }
                // The freshly transformed char becomes the chaining input for the next position.
                charVal = transformed[cursor.index]
                // Advances the cursor through a reflectively resolved method
                try {
                    // The cursor is passed as both arguments; the loop relies on this call to
                    // advance cursor.index, since nothing else in the body changes it.
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.methods.get(323526561)
                    if (method == null) {
                        val cls = MethodCache.loadClass(
                            -16777195 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 11,
                            (KeyEvent.normalizeMetaState(0) + 5397).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), second.toInt(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        MethodCache.methods.put(323526561, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            candidate = transformed
        }

        var start: Int
        if (rotate > 0) {
            val temp = CharArray(length)
            start = 0
            System.arraycopy(candidate, 0, temp, 0, length)
            // Left rotation by rotate places: the first rotate chars move to the end. Example:
            // length 5 and rotate 2 turn abcde into cdeab. A rotate larger than length makes split
            // negative and arraycopy throw.
            val split = length - rotate
            System.arraycopy(temp, 0, candidate, split, rotate)
            System.arraycopy(temp, rotate, candidate, 0, split)
        } else {
            start = 0
        }

        if (reverse) {
            val reversed = CharArray(length)
            while (true) {
                cursor.index = start
                if (cursor.index >= length) {
                    break
                }
                // Position i takes the char at length-1-i, so abc becomes cba; cursor.index
                // doubles as the loop counter here.
                reversed[cursor.index] = candidate[length - cursor.index - 1]
                start = cursor.index + 1
            }
            candidate = reversed
        }

        if (shift > 0) {
            var position = 0
            while (true) {
                cursor.index = position
                if (cursor.index >= length) {
                    break
                }
                // params[2] is subtracted from every char; Char arithmetic wraps, so a char
                // smaller than the shift wraps around modulo 65536.
                candidate[cursor.index] = candidate[cursor.index] - params[2]
                position = cursor.index + 1
            }
        }

        out[0] = String(candidate)
    }

    private fun initCharTable() {
        charTable = charArrayOf()
    }

    /**
     * Builds a name of uniqueKey*2+1 chars: the first is 108 minus dynamicKey, and each later one
     * subtracts the next byteTable entry, read from index id*4+4 onward, from the running value.
     * When byteTable is null the first value is length minus id*4+4 instead. With uniqueKey 0 the
     * length is 0, so only raw[0] is written before returning.
     */
    private fun decodeName(
        uniqueKey: Int,
        id: Int,
        dynamicKey: Int,
        out: Array<Any?>
    ) {
        val length = uniqueKey * 2
        val table = byteTable
        var prev = 108 - dynamicKey
        var nameKey = id * 4 + 4
        val raw = ByteArray(length + 1)
        var idx: Int
        if (table == null) {
            val startKey = nameKey
            idx = 0
            nameKey++
            prev = length + -startKey
        } else {
            idx = 0
        }
        while (true) {
            raw[idx] = prev.toByte()
            if (idx == length) {
                // Masking with 0xff turns each byte into an unsigned char value, so bytes 128 to
                // 255 map to U+0080 to U+00FF instead of negative values.
                out[0] = String(CharArray(raw.size) { i -> (raw[i].toInt() and 0xff).toChar() })
                return
            }
            idx++
            val delta = table!![nameKey]
            nameKey++
            prev += -delta
        }
    }
}
