/*
 * Holds a label, a boolean flag and a private copy of a byte array, and tags each instance with a
 * random UUID that alone drives equality and hashing. Every member also advances the shared
 * counters in the companion modulo 128. toString builds its text from decodeString pieces, whose
 * offsets, keys and lengths come from the signs of platform values. decodeString reads
 * encodedChars and sends each character through three methods resolved by reflection and cached by
 * int key. decodeName builds the names of those methods.
 */
package app

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.UUID

class LabeledEntry private constructor(
    private val label: String,
    private val flag: Boolean,
    bytes: ByteArray
) {
    /**
     * A fresh random id per instance, so two entries built from identical arguments still differ
     * under equals and hashCode.
     */
    private val id: UUID = UUID.randomUUID()
    private val bytes: ByteArray

    /**
     * An entry without a value gets the shared empty array, and init copies it so each entry still
     * owns its own array.
     */
    constructor(label: String, flag: Boolean) : this(label, flag, NO_BYTES)
    /**
     * The int is stored as four bytes in ByteBuffer's default big-endian order; for example, value
     * 1 becomes [0, 0, 0, 1].
     */
    constructor(label: String, flag: Boolean, value: Int) : this(
        label,
        flag,
        ByteBuffer.allocate(Integer.BYTES).putInt(value).array()
    )

    init {
        // Copies the array so later writes to the caller's array cannot change this entry.
        this.bytes = Arrays.copyOf(bytes, bytes.size)
    }

    /**
     * Returns a new copy on every call so callers cannot reach the stored array.
     */
    fun copyBytes(): ByteArray {
        val step = evenCounter + 77
        oddCounter = step % 128
        val copy = Arrays.copyOf(this.bytes, this.bytes.size)
        val next = oddCounter + 97
        evenCounter = next % 128
        return copy
    }

    override fun equals(o: Any?): Boolean {
        val step = evenCounter + 59
        oddCounter = step % 128
        var equal = true
        run check@{
            if (o == null) {
                if (step % 2 != 0) {
                    equal = false
                }
                return@check
            }
            // A different runtime class makes the entries unequal, so subclasses never equal this
            // class.
            if (javaClass != o.javaClass) {
                val mismatch = evenCounter + 9
                oddCounter = mismatch % 128
                equal = false
            } else if (this !== o && id != (o as LabeledEntry).id) {
                equal = false
            }
        }
        val after = oddCounter + 51
        evenCounter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return equal
    }

    override fun hashCode(): Int {
        val step = oddCounter + 85
        evenCounter = step % 128
        // The hash is taken from id alone, which keeps it consistent with equals comparing ids.
        val hashCode = id.hashCode()
        val next = evenCounter + 45
        oddCounter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return hashCode
    }

    override fun toString(): String {
        val id = this.id
        val label = this.label
        val bytesText = Arrays.toString(this.bytes)
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // Each platform value is reduced to its sign (-1, 0 or 1) before use; for example, a
        // positive timeout gives 1 - 1 = 0 as the offset, and a zero timeout gives 1.
        val idOffset = 1 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)
        val idKey = View.MeasureSpec.getSize(0).toChar()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val idLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 14
        // intern() returns the pooled instance of each decoded piece before it is appended.
        val builder = StringBuilder(decodeString(idOffset, idKey, idLength).intern()).append(id)
        val labelOffset = TextUtils.indexOf("", '0', 0, 0) + 16
        val labelKey = Color.argb(0, 0, 0, 0).toChar()
        val minVolume = AudioTrack.getMinVolume()
        val labelLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 8
        builder.append(decodeString(labelOffset, labelKey, labelLength).intern()).append(label)
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        val bytesOffset = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 22
        val volume = AudioTrack.getMinVolume()
        val bytesKey = (if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1).toChar()
        // Shifting right by 16 removes the low 16 bits, so any edge slop below 65536 leaves the
        // length at 11.
        val bytesLength = 11 - (ViewConfiguration.getEdgeSlop() shr 16)
        builder.append(decodeString(bytesOffset, bytesKey, bytesLength).intern()).append(bytesText)
        val suffixOffset = 34 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position is added to 20080 and the sum is turned into the
        // character passed as the key.
        val suffixKey = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 20080).toChar()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The suffix length is -1, 0 or 1, depending on how the thread time compares with -1.
        val suffixLength = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
        val text = builder.append(decodeString(suffixOffset, suffixKey, suffixLength).intern()).toString()
        val step = evenCounter + 21
        oddCounter = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    /**
     * Returns the label after moving both counters forward.
     */
    fun getLabel(): String {
        val step = oddCounter + 9
        val current = step % 128
        evenCounter = current
        val label = this.label
        val next = current + 59
        oddCounter = next % 128
        return label
    }

    fun checkFlag(): Boolean {
        // Gets the flag through flagOf, which returns it boxed as Any, so the result is cast back
        // to Boolean.
        return flagOf(arrayOf<Any?>(this), -2008931230, 2008931230, System.identityHashCode(this)) as Boolean
    }

    companion object {

        // Parity counters kept in step by every member; the throwing branches they guard never run.
        private var evenCounter = 0
        private var oddCounter = 1
        private var decodeEvenCounter = 0
        private var decodeOddCounter = 1
        /**
         * Passed on every character as the third long argument of the second reflective helper in
         * decodeString.
         */
        private var decodeKey = 2631390929773644443L
        /**
         * Source characters for decodeString, read at offset plus the current index.
         */
        private var encodedChars = charArrayOf()
        private val nameSeed = 145
        /**
         * Byte source for decodeName; a null value changes how that method computes its first
         * value.
         */
        private val nameBytes: ByteArray? = byteArrayOf()
        private val NO_BYTES = byteArrayOf()

        // Entry point taking the entry as args[0]; the int arguments are not used.
        @JvmStatic
        fun flagOf(args: Array<Any?>, token: Int, mask: Int, identityHash: Int): Any {
            return readFlag(args)
        }

        private fun readFlag(args: Array<Any?>): Any {
            // The cast throws ClassCastException if args[0] is not a LabeledEntry.
            val entry = args[0] as LabeledEntry
            val current = oddCounter
            val step = current + 81
            evenCounter = step % 128
            val flag = entry.flag
            val next = current + 123
            evenCounter = next % 128
            return flag
        }

        // Decodes a string from encodedChars; each character passes through reflectively resolved helpers.
        private fun decodeString(offset: Int, key: Char, length: Int): String {
            // The loop bodies never increment cursor.index themselves, so each loop ends only
            // because the third reflective call, which receives the cursor, changes its index.
            val cursor = IndexCursor()
            val values = LongArray(length)
            cursor.index = 0
            val start = decodeOddCounter + 25
            decodeEvenCounter = start % 128
            while (cursor.index < length) {
                val slot = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val mixed: Long = try {
                    // Each Method is looked up once and stored in ReflectionCache.methods under a
                    // fixed int key; later characters and later calls reuse the cached entry.
                    var method = ReflectionCache.methods[-1645452728]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            Process.getGidForName("") + 22,
                            10 - MotionEvent.axisFromString(""),
                            (MotionEvent.axisFromString("") + 5398).toChar()
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1645452728] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // when present to surface the original exception.
                    throw e.cause ?: e
                }
                val position = cursor.index.toLong()
                val decoded: Long = try {
                    var method = ReflectionCache.methods[-2117149264]
                    if (method == null) {
                        val cpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.resolveClass(
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1,
                            21 - (Process.myPid() shr 22),
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        method = owner.getMethod(
                            decodeName(0, 0, 3),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[-2117149264] = method
                    }
                    (method as Method).invoke(null, mixed, position, decodeKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[slot] = decoded
                try {
                    var method = ReflectionCache.methods[-1070366670]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            ExpandableListView.getPackedPositionGroup(0L),
                            21 - KeyEvent.getDeadChar(0, 0),
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1070366670] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass restarts the same cursor at 0 and keeps only the low 16 bits of each
            // decoded long as a char.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = decodeEvenCounter + 73
                decodeOddCounter = step % 128
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods[-1070366670]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            View.MeasureSpec.getMode(0),
                            21 - Drawable.resolveOpacity(0, 0),
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1070366670] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        // Builds a reflective method name from nameBytes; each byte becomes one char with a zero high byte.
        private fun decodeName(startBase: Byte, lengthHalf: Short, shift: Byte): String {
            // When lengthHalf is 0, the output has one slot and last is 0. The loop writes 105 -
            // shift once and returns before it reads source at all.
            var pos = 3 - startBase * 2
            val source = nameBytes
            val doubled = lengthHalf * 2
            var value = 105 - shift
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            // For a null source the start value is raised by -last, which is 0 when lengthHalf is
            // 0.
            if (source == null) {
                value += -last
            }
            while (true) {
                out[index] = value.toByte()
                pos++
                val next = index + 1
                if (index == last) {
                    // Each byte is masked with 0xff, so a negative byte maps to a char from 128 to
                    // 255 rather than a negative code.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                // Each later character is the previous value minus the source byte at the
                // advancing position pos.
                value += -source!![pos]
                index = next
            }
        }
    }
}
