/*
 * Provides static helpers for Android views: screen and window rectangles, dp-to-pixel conversion,
 * setting width, position and text appearance, mapping gravity values to small codes, and finding
 * a root container. Two integer fields, branchCounter and branchMirror, are read and rewritten by
 * most helpers, so calls share that state. getScreenRect and setViewWidth both go through
 * dispatch, which picks a branch from the sum of its two selector arguments. gravityCode builds
 * its error message at run time with decodeString, which gets helper methods by reflection through
 * ClassResolver and caches them by integer key. The init block runs initTables first, so the seeds
 * and tables are set before any method reads them.
 */
package app

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import java.lang.reflect.Method

@Suppress("LocalVariableName", "SpellCheckingInspection")
object ViewUtils {

    /**
     * Offset folded into table positions by decodeString; set only in initTables.
     */
    private var keyOffset = 0

    /**
     * Never assigned here, so decodeString can only use it in branches where byteTable is null.
     */
    private var shortTable: ShortArray? = null

    /**
     * Set to an empty, non-null array by initTables, so the byte-table branches of decodeString
     * are the ones taken.
     */
    private var byteTable: ByteArray? = null

    private var iconSeed = 0

    private var maxEmSeed = 0

    private val emptyPad = byteArrayOf()

    private val bitMask = 250

    /**
     * cursorA and cursorB are rewritten only inside decodeString, each as the other plus a
     * constant, modulo 128.
     */
    private var cursorA = 0

    private var cursorB = 1

    /**
     * branchCounter and branchMirror start non-negative and only gain positive constants before %
     * 128, so they stay in 0..127.
     */
    private var branchCounter = 0

    private var branchMirror = 1

    init {
        // Must run before anything else in the object reads keyOffset, maxEmSeed, byteTable or
        // iconSeed.
        initTables()
        val step = branchCounter + 35
        branchMirror = step % 128
    }

    // The selector arguments choose between the screen-rect branch and the width branch.
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
        // The test below equals first + second, computed modulo 2^32, for any seed. Checking each
        // bit pattern of first, second and seed gives a contribution of first_bit + second_bit, so
        // seed never changes the branch. A sum of 1 picks the width branch, and any other sum
        // picks the rectangle branch.
        val mixed = seed.inv() or first
        val result: Any?
        if (first * -494 + second * -494 + (first or second).inv() * -495 + mixed * 495 +
            ((first.inv() or second.inv()).inv() or mixed.inv()) * 495 != 1
        ) {
            val view = args[0] as View
            val location = IntArray(2)
            // Screen coordinates include the status bar and window offset, unlike getWindowRect.
            view.getLocationOnScreen(location)
            val startX = location[0]
            val startY = location[1].toFloat()
            // Uses measured size, not the laid-out size. For example, location (10, 20) with a
            // measured size of 100 x 50 gives RectF(10, 20, 110, 70).
            val endX = (startX + view.measuredWidth).toFloat()
            val endY = (location[1] + view.measuredHeight).toFloat()
            result = RectF(startX.toFloat(), startY, endX, endY)
            val step = branchMirror + 61
            branchCounter = step % 128
        } else {
            // Returns null, so a dispatch call that takes this branch yields no value.
            result = setWidthFromArgs(args)
        }
        return result
    }

    @JvmStatic
    fun getWindowRect(view: View): RectF {
        val location = IntArray(2)
        // Same rectangle as the screen branch of dispatch, but relative to the view's window.
        // Before the first measure pass the rectangle has zero width and height.
        view.getLocationInWindow(location)
        val startX = location[0]
        val startY = location[1].toFloat()
        val endX = (startX + view.measuredWidth).toFloat()
        val endY = (location[1] + view.measuredHeight).toFloat()
        val rect = RectF(startX.toFloat(), startY, endX, endY)
        val step = branchMirror + 91
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return rect
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        val step = branchCounter + 119
        branchMirror = step % 128
        // Uses the system display density rather than a Context, so a density of 2.0 turns 16 dp
        // into 32 px regardless of any per-activity configuration.
        val px = dp * Resources.getSystem().displayMetrics.density
        val next = branchMirror + 77
        branchCounter = next % 128
        return px
    }

    /**
     * Expects args[0] to be a View and args[1] to be any Number. The width is truncated toward
     * zero, so 120.7 becomes 120.
     */
    private fun setWidthFromArgs(args: Array<Any?>): Any? {
        val view = args[0] as View
        val width = (args[1] as Number).toFloat()
        val step = branchCounter + 117
        branchMirror = step % 128
        val layoutParams: ViewGroup.LayoutParams?
        if (step % 2 == 0) {
            layoutParams = view.layoutParams
            throw ArithmeticException("/ by zero")
        } else {
            layoutParams = view.layoutParams
        }
        if (layoutParams == null) {
            // With no layout params yet, new ones keep view.height, which is still 0 before the
            // view has been laid out.
            view.layoutParams = ViewGroup.LayoutParams(width.toInt(), view.height)
            return null
        }
        layoutParams.width = width.toInt()
        val next = branchMirror + 123
        branchCounter = next % 128
        // The field was already changed in place. Assigning the params back to the view is what
        // requests a new layout pass.
        view.layoutParams = layoutParams
        return null
    }

    @JvmStatic
    fun gravityCode(gravity: Int): Int {
        // Maps the argument to a code: 17 and 80 give 1, 48 gives 3, 8388611 gives 2 and 8388613
        // gives 0. Any other value throws.
        if (gravity != 17) {
            if (gravity == 48) {
                return 3
            }
            var mirror = branchMirror
            val step = mirror + 65
            val counter = step % 128
            branchCounter = counter
            if (gravity != 80) {
                if (gravity != 8388611) {
                    if (gravity == 8388613) {
                        mirror += 13
                        branchCounter = mirror % 128
                        val next = branchCounter + 119
                        branchMirror = next % 128
                        return 0
                    }
                    // The exception message is produced by decodeString from arguments derived
                    // from platform calls at run time, so the message text does not appear in this
                    // file.
                    val key = 1133711879 - ExpandableListView.getPackedPositionGroup(0L)
                    val lengthSeed = -60 - TextUtils.indexOf("", "", 0)
                    val shift = ExpandableListView.getPackedPositionType(0L).toShort()
                    val mask = (33 - View.MeasureSpec.getMode(0)).toByte()
                    val maxVolume = AudioTrack.getMaxVolume()
                    val offset = 44422218 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val message = decodeString(key, lengthSeed, shift, mask, offset).intern()
                    throw IllegalArgumentException(message)
                }
                val next = counter + 1
                branchMirror = next % 128
                return 2
            }
        }
        return 1
    }

    @JvmStatic
    fun setViewX(view: View, x: Int) {
        val step = branchCounter + 95
        branchMirror = step % 128
        // View.x is stored as translationX relative to the view's left edge, so a later layout
        // keeps the same offset rather than the absolute value.
        view.x = x.toFloat()
        val next = branchCounter + 93
        branchMirror = next % 128
    }

    @JvmStatic
    fun setViewY(view: View, y: Int) {
        val step = branchCounter + 53
        branchMirror = step % 128
        if (step % 2 == 0) {
            view.y = y.toFloat()
            throw NullPointerException()
        }
        view.y = y.toFloat()
        val next = branchCounter + 33
        branchMirror = next % 128
    }

    @JvmStatic
    fun removeGlobalLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        val step = branchMirror + 117
        branchCounter = step % 128
        if (step % 2 != 0) {
            // Reads the observer at call time, so a listener registered on an observer that has
            // since been replaced is not reached this way.
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            throw NullPointerException()
        }
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        val next = branchCounter + 85
        branchMirror = next % 128
    }

    @JvmStatic
    fun applyTextAppearance(view: TextView) {
        val step = branchCounter + 71
        branchMirror = step % 128
        // setTextAppearance(int) needs API level 23 or higher. The style resource id is fixed
        // here.
        view.setTextAppearance(2132149466)
        val next = branchCounter + 91
        branchMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun getColorOf(context: Context, id: Int): Int {
        val step = branchMirror + 53
        branchCounter = step % 128
        if (step % 2 != 0) {
            context.getColor(id)
            throw NullPointerException()
        }
        // Context.getColor throws Resources.NotFoundException when id is not a color resource.
        return context.getColor(id)
    }

    @JvmStatic
    fun findRootGroup(view: View): ViewGroup {
        // rootView is the view itself when it has no parent, so a detached non-ViewGroup view
        // fails this cast with ClassCastException.
        var group = view.rootView as ViewGroup
        // A single FrameLayout child is used as the root instead
        if (group.childCount == 1) {
            val step = branchCounter + 41
            branchMirror = step % 128
            if (group.getChildAt(0) is FrameLayout) {
                group = group.getChildAt(0) as ViewGroup
            }
        }
        val next = branchCounter + 125
        branchMirror = next % 128
        return group
    }

    // Rebuilds an obfuscated string from the key tables, resolving helpers by reflection.
    private fun decodeString(key: Int, lengthSeed: Int, shift: Short, mask: Byte, offset: Int): String {
        // state carries the position, current and previous characters, and count between this
        // method and the reflectively called helper.
        val state = DecodeState()
        val builder = StringBuilder()
        val seed = iconSeed
        // The character count comes from a helper resolved by reflection that is called with
        // lengthSeed and iconSeed.
        var length: Int = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = seed
            args[0] = lengthSeed
            // Method lookups are cached under fixed integer keys, so the class loading and name
            // building below run only on the first miss for each key.
            var method = ClassResolver.methodCache.get(816294651)
            if (method == null) {
                val scrollBits = ViewConfiguration.getScrollBarSize() shr 8
                val slop = (ViewConfiguration.getEdgeSlop() shr 16) + 21
                val pointLength = PointF.length(0.0f, 0.0f)
                val type = ClassResolver.loadClass(
                    scrollBits, slop,
                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                ) as Class<*>
                val b1 = (bitMask and 7).toByte()
                val b2 = (b1 - 2).toByte()
                method = type.getMethod(
                    unscrambleString(b1.toShort(), b2, (b2 - 1).toByte().toInt()),
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                )
                ClassResolver.methodCache.put(816294651, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // Reflection wraps thrown exceptions, so the underlying cause is rethrown to callers
            // when there is one.
            throw e.cause ?: e
        }

        val flag: Int
        // A length of -1 signals that the length must be read from a table. Whether flag is set
        // also depends on the parity of cursorA + 83.
        if (length == -1) {
            val step = cursorA + 83
            cursorB = step % 128
            flag = if (step % 2 != 0) 1 else 0
        } else {
            flag = 0
        }

        // When flag is set, the table is passed byte by byte through another reflected helper
        // before the length is read from it.
        if (flag != 0) {
            var table = byteTable
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                var index = 0
                while (index < size) {
                    val step = cursorB + 89
                    cursorA = step % 128
                    if (step % 2 != 0) {
                        val value = table[index]
                        val decodedByte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = ClassResolver.methodCache.get(-1578230901)
                            if (method == null) {
                                val type = ClassResolver.loadClass(
                                    TextUtils.getCapsMode("", 0, 0),
                                    20 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    View.MeasureSpec.getMode(0).toChar()
                                ) as Class<*>
                                val b2 = 3.toByte()
                                val b3 = (b2 - 3).toByte()
                                method = type.getMethod(
                                    unscrambleString(b2.toShort(), b3, (b3 - 1).toByte().toInt()),
                                    Int::class.javaPrimitiveType
                                )
                                ClassResolver.methodCache.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedByte
                        continue
                    }
                    val value = table[index]
                    val decodedByte = try {
                        val args = arrayOf<Any?>(value.toInt())
                        var method = ClassResolver.methodCache.get(-1578230901)
                        if (method == null) {
                            val type = ClassResolver.loadClass(
                                View.combineMeasuredStates(0, 0),
                                Drawable.resolveOpacity(0, 0) + 21,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val b2 = 3.toByte()
                            val b3 = (b2 - 3).toByte()
                            method = type.getMethod(
                                unscrambleString(b2.toShort(), b3, (b3 - 1).toByte().toInt()),
                                Int::class.javaPrimitiveType
                            )
                            ClassResolver.methodCache.put(-1578230901, method)
                        }
                        (method as Method).invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = decodedByte
                    index++
                }
                table = decoded
            }
            if (table != null) {
                val step = cursorA + 17
                cursorB = step % 128
                val source = byteTable
                val offsetKey = keyOffset
                val position = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = offsetKey
                    args[0] = offset
                    var method = ClassResolver.methodCache.get(816294651)
                    if (method == null) {
                        val type = ClassResolver.loadClass(
                            TextUtils.indexOf("", '0') + 1,
                            69 - AndroidCharacter.getMirror('0').code,
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        ) as Class<*>
                        val b1 = (bitMask and 7).toByte()
                        val b2 = (b1 - 2).toByte()
                        method = type.getMethod(
                            unscrambleString(b1.toShort(), b2, (b2 - 1).toByte().toInt()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        ClassResolver.methodCache.put(816294651, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The length is rebuilt from one table entry plus iconSeed, each XORed with the
                // same 64-bit constant and narrowed to a byte.
                length = ((source!![position].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte() +
                        (iconSeed.toLong() xor 0xa1997c2a2ae6874L).toInt()).toByte().toInt()
            } else {
                length = ((shortTable!![offset + (keyOffset.toLong() xor 0xa1997c2a2ae6874L).toInt()].toLong()
                        xor 0xa1997c2a2ae6874L).toInt().toShort() +
                        (iconSeed.toLong() xor 0xa1997c2a2ae6874L).toInt()).toShort().toInt()
            }
        }

        if (length > 0) {
            // Characters are read backwards from this start position. flag shifts it by one when
            // the length came from the table.
            state.position = offset + length - 2 + (keyOffset.toLong() xor 0xa1997c2a2ae6874L).toInt() + flag
            val emSeed = maxEmSeed
            val result = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = builder
                args[2] = emSeed
                args[1] = key
                args[0] = state
                // The first character is produced by a reflected helper that receives state, key,
                // maxEmSeed and the builder, and stores its output in state.current.
                var method = ClassResolver.methodCache.get(-726258999)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val first = 21 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                    val second = 11 - Color.blue(0)
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val type = ClassResolver.loadClass(
                        first, second,
                        ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 5398).toChar()
                    ) as Class<*>
                    val b1 = 0.toByte()
                    val b2 = b1
                    method = type.getMethod(
                        unscrambleString(b1.toShort(), b2, (b2 - 1).toByte().toInt()),
                        Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java
                    )
                    ClassResolver.methodCache.put(-726258999, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (result as StringBuilder).append(state.current)
            state.previous = state.current

            var table = byteTable
            if (table != null) {
                val step = cursorB + 25
                cursorA = step % 128
                val size: Int
                val decoded: ByteArray
                var index: Int
                if (step % 2 != 0) {
                    size = table.size
                    decoded = ByteArray(size)
                    index = 1
                } else {
                    size = table.size
                    decoded = ByteArray(size)
                    index = 0
                }
                while (index < size) {
                    decoded[index] = (table[index].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                    index++
                }
                table = decoded
            }

            val useBytes: Int
            if (table != null) {
                val step = cursorB + 101
                cursorA = step % 128
                useBytes = 1
            } else {
                useBytes = 0
            }

            state.count = 1
            // Builds the remaining length - 1 characters. Each one is the previous code plus
            // ((table value + shift) xor mask), with the position walking downward.
            while (state.count < length) {
                if (useBytes != 0) {
                    val b1 = (byteTable!![state.position--].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                    state.current = (state.previous.code + ((b1 + shift).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val s1 = (shortTable!![state.position--].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
                    state.current = (state.previous.code + ((s1 + shift).toShort().toInt() xor mask.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        return builder.toString()
    }

    /**
     * Fills the seeds and the byte table read by decodeString. It is called only from the init
     * block.
     */
    private fun initTables() {
        keyOffset = 1609843651
        maxEmSeed = 516064820
        byteTable = byteArrayOf()
        iconSeed = -1565628337
    }

    @JvmStatic
    fun setViewWidth(view: View, width: Float) {
        // The selector sum is -1555106879 + 1555106880 = 1, so dispatch takes the width branch.
        // The time-based seed does not affect the choice.
        dispatch(arrayOf<Any?>(view, width), -1555106879, 1555106880, System.currentTimeMillis().toInt())
    }

    @JvmStatic
    fun getScreenRect(view: View): RectF {
        // The selector sum is -241235272 + 241235272 = 0, so dispatch takes the rectangle branch
        // and returns the RectF this cast expects.
        return dispatch(arrayOf<Any?>(view), -241235272, 241235272, System.currentTimeMillis().toInt()) as RectF
    }

    /**
     * Produces the method names passed to getMethod. It starts from 116 - seed, stores each
     * running value as a byte, then subtracts the next pad entry, and stops when k reaches -(width
     * * 3).
     */
    private fun unscrambleString(seed: Short, width: Byte, start: Int): String {
        var t = 116 - seed
        val n = width * 3
        val pad = emptyPad
        var i = start + 4
        val out = ByteArray(1 - n)
        val last = 0 - n
        var k: Int
        if (pad == null) {
            t = -t + last
            k = 0
        } else {
            k = 0
        }
        while (true) {
            out[k] = t.toByte()
            i++
            if (k == last) {
                // Each byte becomes one character with a zero high byte
                return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
            }
            k++
            t = -pad[i] + t
        }
    }
}
