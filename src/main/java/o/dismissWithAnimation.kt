/*
 * Holds an immutable triple of an integer code, a text label and an integer count, with value
 * equality, a hash over all three and an accessor for each. toString builds its text from four
 * fragments that the companion's decode routine rebuilds at run time, placed around the three
 * field values. decode looks up helper methods by reflection and caches each Method in a shared
 * map under a fixed integer key. It then walks a byte or short table backwards, deriving each
 * output character from the one before it. Most members also advance two shared counters,
 * sequenceA and sequenceB, modulo 128 as a side effect.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All three constructor values are read-only, and together they define both equality and the hash.
 */
class dismissWithAnimation constructor(private val code: Int, private val label: String, private val count: Int) {
    override fun toString(): String {
        // Each fragment comes back through a one-element array, because decode stores its string
        // in out[0] instead of returning it.
        val head = arrayOfNulls<Any>(1)
        decode(-1246392198 - TextUtils.getOffsetAfter("", 0), -29 - (KeyEvent.getMaxKeyCode() shr 16),
            (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort(), (-35 - Gravity.getAbsoluteGravity(0, 0)).toByte(),
            TextUtils.getTrimmedLength("") + 1607944643, head)
        // Fragments are interned, so repeated toString calls share one pooled instance of each
        // fragment string.
        val builder = StringBuilder((head[0] as String).intern()).append(code)
        val labelPart = arrayOfNulls<Any>(1)
        decode((ViewConfiguration.getJumpTapTimeout() shr 16) - 1246392237, -30 - MotionEvent.axisFromString(""),
            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toShort(), (TextUtils.lastIndexOf("", '0', 0, 0) + 118).toByte(),
            1607944666 - (ViewConfiguration.getTouchSlop() shr 8), labelPart)
        builder.append((labelPart[0] as String).intern()).append(label)
        val countPart = arrayOfNulls<Any>(1)
        decode(View.resolveSizeAndState(0, 0, 0) - 1246392237, TextUtils.getOffsetBefore("", 0) - 29,
            ExpandableListView.getPackedPositionType(0L).toShort(), (TextUtils.lastIndexOf("", '0') + 56).toByte(),
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1607944674, countPart)
        builder.append((countPart[0] as String).intern()).append(count)
        val tail = arrayOfNulls<Any>(1)
        decode(Color.red(0) - 1246392240, KeyEvent.getDeadChar(0, 0) - 29,
            (ViewConfiguration.getPressedStateDuration() shr 16).toShort(), (11 - KeyEvent.keyCodeFromString("")).toByte(),
            1607944681 - TextUtils.getCapsMode("", 0, 0), tail)
        // The text runs fragment, code, fragment, label, fragment, count, fragment, in the order
        // the builder received them.
        val result = builder.append((tail[0] as String).intern()).toString()
        val counter = sequenceA + 7
        sequenceB = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    override fun hashCode(): Int {
        sequenceB = (sequenceA + 45) % 128
        // Combines the fields with the usual 31 multiplier: code 2, a label hashing to 5 and count
        // 3 give (2*31+5)*31+3 = 2080.
        val i9 = ((code * 31 + label.hashCode()) * 31 + count.hashCode())
        val counter = sequenceB + 59
        sequenceA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return i9
    }

    /**
     * Returns the count field unchanged.
     */
    fun createTranslationAppearAnimator(): Int {
        val counter = sequenceA + 91
        sequenceB = counter % 128
        val result = count
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    /**
     * Returns the label field unchanged.
     */
    fun Ed25519KeyFormat(): String {
        val counter = sequenceB + 81
        sequenceA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return label
    }

    /**
     * Reaches the code field indirectly, by passing this object in a one-element array to the
     * static setMaxEms.
     */
    fun registerServiceInfoCallback(): Int {
        return setMaxEms(arrayOf<Any?>(this), -1805878566, 1805878566, System.identityHashCode(this)) as Int
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val counter = sequenceB + 101
            sequenceA = counter % 128
            return counter % 2 == 0
        }
        // Another object is equal only if it has this exact type and all three fields match; the
        // label is compared by content, not by reference.
        if (other !is dismissWithAnimation || code != other.code || label != other.label || count != other.count) {
            return false
        }
        val counter = sequenceA + 117
        sequenceB = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return true
    }

    companion object {
        /**
         * Entries read from either table in decode are XORed with this key and narrowed before
         * use; createTranslationAppearAnimator and setIconSize are XORed with it too when they act
         * as offsets.
         */
        private const val XOR_KEY = 0xa1997c2a2ae6874L
        private const val NAME_SEED = 162
        /**
         * Supplies the per-step deltas that decodeName adds to its running value.
         */
        private val nameTable: ByteArray? = byteArrayOf()
        /**
         * Short table that decode reads whenever the byte table setViewTopMarginAndGravity is
         * null.
         */
        private val scheduleImpl: ShortArray? = null
        /**
         * decode sets decodeCounter to decodeStep plus a constant, modulo 128; decodeStep itself
         * is only read.
         */
        private var decodeCounter = 0
        private var decodeStep = 1
        /**
         * Shared by every instance; each update stores the other counter plus a constant, modulo
         * 128, so both stay within 0..127.
         */
        private var sequenceA = 0
        private var sequenceB = 1
        private var createTranslationAppearAnimator = 42393161
        private var ConfigurationSynchronizationUtils = -387709011
        /**
         * Byte table that decode prefers; while it is non-null, decode takes the table-driven
         * branches.
         */
        private var setViewTopMarginAndGravity: ByteArray? = byteArrayOf()
        private var setIconSize = -1565628312

        /**
         * Only args affects the result; selector, check and identity are not used.
         */
        @JvmStatic
        fun setMaxEms(args: Array<Any?>, selector: Int, check: Int, identity: Int): Any? {
            return registerServiceInfoCallback(args)
        }

        /**
         * Expects args[0] to be a dismissWithAnimation and returns its code boxed as Any; any
         * other element type fails with ClassCastException.
         */
        private fun registerServiceInfoCallback(args: Array<Any?>): Any {
            val animation = args[0] as dismissWithAnimation
            val base = sequenceB
            sequenceA = (base + 121) % 128
            val result = animation.code
            sequenceA = (base + 23) % 128
            return result
        }

        // Runs a reflective call and rethrows the underlying cause of any failure.
        private inline fun <T> unwrapped(block: () -> T): T {
            // Reflection wraps a target's exception in InvocationTargetException, so rethrowing
            // the cause brings out the target's own exception; a throwable with no cause is
            // rethrown as is.
            try {
                return block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes an obfuscated string into out[0].
        private fun decode(seed: Int, lengthSeed: Int, shift: Short, mask: Byte, offset: Int, out: Array<Any?>) {
            // state carries the read cursor (setMaxEms), the loop index (setIconSize), and the
            // previous (createTranslationAppearAnimator) and current (Ed25519KeyFormat) characters
            // across the helper call and the loop below.
            val state = writeVarint64ThreeBytes()
            val builder = StringBuilder()
            val lengthKey = setIconSize
            // The length comes from a two-int helper called with lengthSeed and setIconSize; once
            // the Method is stored in ExhaustedPrivateKeyException.Swipe1, later calls skip the
            // class lookup and the name building.
            var length: Int = unwrapped {
                var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                if (method == null) {
                    val capsMode = TextUtils.getCapsMode("", 0, 0)
                    val nameLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 21
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(capsMode, nameLength,
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(1, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            }
            val fromTable: Boolean
            // A helper result of -1 means the real length must be read from one of the tables
            // instead.
            if (length == -1) {
                decodeCounter = (decodeStep + 61) % 128
                fromTable = true
            } else {
                fromTable = false
            }
            if (fromTable) {
                var table = setViewTopMarginAndGravity
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in 0 until table.size) {
                        val raw = table[index]
                        decoded[index] = unwrapped {
                            var method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901)
                            if (method == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(Drawable.resolveOpacity(0, 0),
                                    21 - (ViewConfiguration.getTapTimeout() shr 16),
                                    KeyEvent.keyCodeFromString("").toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        }
                    }
                    table = decoded
                }
                if (table != null) {
                    val source = setViewTopMarginAndGravity
                    val tableOffset = createTranslationAppearAnimator
                    // The table index comes from a second call of the same cached two-int helper,
                    // this time with offset and createTranslationAppearAnimator.
                    val index: Int = unwrapped {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(View.MeasureSpec.getSize(0),
                                21 - View.combineMeasuredStates(0, 0),
                                (-1 - android.os.Process.getGidForName("")).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(1, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                        }
                        (method as Method).invoke(null, offset, tableOffset) as Int
                    }
                    // The entry is XORed and narrowed to a byte, added to the XORed setIconSize,
                    // and narrowed again, so the length wraps into -128..127 instead of
                    // overflowing.
                    length = ((source!![index].toLong() xor XOR_KEY).toInt().toByte()
                            + (setIconSize.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // Short-table variant: the index is offset plus the XORed
                    // createTranslationAppearAnimator, and the sum wraps into the short range.
                    length = ((scheduleImpl!![offset + (createTranslationAppearAnimator.toLong() xor XOR_KEY).toInt()]
                            .toLong() xor XOR_KEY).toInt().toShort()
                            + (setIconSize.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or below skips decoding entirely, so out[0] receives the empty
            // builder's text.
            if (length > 0) {
                // Reading starts length - 2 entries past the adjusted offset and moves backwards;
                // the table branch starts one entry further on.
                val start = offset + length - 2 + (createTranslationAppearAnimator.toLong() xor XOR_KEY).toInt()
                val step: Int
                if (fromTable) {
                    decodeCounter = (decodeStep + 105) % 128
                    step = 1
                } else {
                    step = 0
                }
                state.setMaxEms = start + step
                val cipherKey = ConfigurationSynchronizationUtils
                // The cached four-argument helper receives state, seed, cipherKey and builder and
                // returns a StringBuilder; the current state character is appended to that result
                // and then becomes the previous character for the loop.
                val result: Any? = unwrapped {
                    var method = ExhaustedPrivateKeyException.Swipe1.get(-726258999)
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                            21 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            View.resolveSize(0, 0) + 11,
                            (View.MeasureSpec.getSize(0) + 5397).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(3, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ExhaustedPrivateKeyException.Swipe1.put(-726258999, method)
                    }
                    (method as Method).invoke(null, state, seed, cipherKey, builder)
                }
                (result as StringBuilder).append(state.Ed25519KeyFormat)
                state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                var table = setViewTopMarginAndGravity
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    var index = 0
                    while (index < table.size) {
                        val counter = decodeStep + 115
                        decodeCounter = counter % 128
                        if (counter % 2 != 0) {
                            decoded[index] = (table[index] - 727779677005834356L).toInt().toByte()
                            index = index shr 1
                            continue
                        }
                        decoded[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
                        index++
                    }
                    table = decoded
                }
                val useTable = table != null
                state.setIconSize = 1
                // Emits length - 1 further characters. Each one is the previous character's code
                // plus the next table entry, which is XORed with the key, offset by shift within
                // byte or short range and XORed with mask. Example: previous 'A' (65), a value of
                // 3, shift 1 and mask 0 give 65 + 4 = 'E'.
                while (state.setIconSize < length) {
                    if (useTable) {
                        // The post-decrement makes the first read use the start index and each
                        // later read use the entry before it.
                        val value = (setViewTopMarginAndGravity!![state.setMaxEms--].toLong() xor XOR_KEY).toInt().toByte()
                        state.Ed25519KeyFormat = (state.createTranslationAppearAnimator.code
                                + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (scheduleImpl!![state.setMaxEms--].toLong() xor XOR_KEY).toInt().toShort()
                        state.Ed25519KeyFormat = (state.createTranslationAppearAnimator.code
                                + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.Ed25519KeyFormat)
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                    state.setIconSize++
                }
            }
            val text = builder.toString()
            decodeCounter = (decodeStep + 49) % 128
            // The result goes to the caller through out[0], matching how every caller in toString
            // reads it back.
            out[0] = text
        }

        // Builds the name of a reflectively looked-up method into out[0].
        private fun decodeName(base: Short, start: Byte, size: Byte, out: Array<Any?>) {
            // The result holds 1 - 3 * size bytes, and the loop ends once position reaches last =
            // -3 * size. With size 0 there is a single byte, base + 113, written before any table
            // entry is read.
            val lengthFactor = size * 3
            var value = base + 113
            var index = start * 4 + 4
            val source = nameTable
            val result = ByteArray(1 - lengthFactor)
            val last = 0 - lengthFactor
            var position: Int
            // When nameTable is null, the starting value is replaced by last plus the initial
            // index.
            if (source == null) {
                val previous = index
                index++
                value = last + previous
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // Each byte is widened as unsigned, so values 128..255 become chars
                    // U+0080..U+00FF instead of negative codes.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each later byte is the running value plus the next delta from nameTable.
                val delta = source!![index]
                index++
                value += delta
                position = next
            }
        }
    }
}
