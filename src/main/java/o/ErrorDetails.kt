/*
 * Holds two strings and a list of ErrorType values, with value equality, a 31-based hash and a
 * text form whose labels are built at run time instead of being written as literals. Each label
 * comes from decodeString, which turns a slice of the companion's encodedChars into characters by
 * calling three static methods that are found through ReflectionCache and kept in its methodCache
 * under fixed integer keys. decodeMethodName builds the names of two of those methods from nameKey
 * and nameSeed, which the companion's init block sets up before any decoding runs. All instances
 * share the companion's counters, which equals, hashCode and toString update as they run.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecoderState
import com.selvarel.aes.runtime.ReflectionCache
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * All three properties are lateinit, so an instance made with the empty constructor needs first,
 * second and items assigned before hashCode, toString or a non-identical equals reads them;
 * otherwise Kotlin throws UninitializedPropertyAccessException.
 */
class ErrorDetails {
    lateinit var first: String
    lateinit var second: String
    lateinit var items: List<ErrorType>

    /**
     * Assigns all three properties, so an instance built here is ready for equals, hashCode and
     * toString.
     */
    constructor(first: String, second: String, items: List<ErrorType>) {
        this.first = first
        this.second = second
        this.items = items
    }

    /**
     * Leaves every lateinit property unassigned; the caller must set them afterwards.
     */
    constructor()

    /**
     * The same reference returns true at once. Otherwise the other object must be an ErrorDetails,
     * and first, second and items are compared in that order, so the first mismatch returns false.
     * items uses List equality, so both element order and element equals count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            objectParityOdd = (objectParityEven + 85) % 128
            return true
        }
        if (other !is ErrorDetails) return false

        val other: ErrorDetails? = other
        if (this.first != other?.first) {
            objectParityEven = (objectParityOdd + 89) % 128
            return false
        }
        if (this.second != other?.second) {
            objectParityEven = (objectParityOdd + 1) % 128
            objectParityOdd = (objectParityEven + 65) % 128
            return false
        }
        if (this.items != other?.items) return false

        return true
    }

    /**
     * Folds the three property hashes as (first*31 + second)*31 + items over the same fields
     * equals compares, so equal objects get equal hashes. For example, hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        objectParityEven = (objectParityOdd + 27) % 128
        var result = this.first.hashCode()
        result = result * 31 + this.second.hashCode()
        result = result * 31 + this.items.hashCode()
        val next = objectParityOdd + 39
        objectParityEven = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Appends, in order, a decoded label, first, a decoded label, second, a decoded label, items
     * and a decoded suffix. Each piece is decoded into a one-slot array and then interned, so
     * repeated calls share one String instance per label.
     */
    override fun toString(): String {
        val first = this.first
        val second = this.second
        val items = this.items
        // The starting capacity of 115 is only a presize; the builder grows if the text is longer.
        val builder = StringBuilder(115)

        val firstLabel = arrayOfNulls<Any>(1)
        // The arguments come from platform calls instead of literals. Each call works out to an
        // offset into encodedChars, the key char passed to the mix step, and the number of chars
        // to decode.
        decodeString(
            1 - ViewConfiguration.getZoomControlsTimeout().sign,
            (15726 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
            29 - Color.red(0),
            firstLabel
        )
        builder.append((firstLabel[0] as String).intern()).append(first)

        // complexToFloat(0) is 0.0, so the three-way expression below adds 0 and the offset is 29.
        val complexToFloat = TypedValue.complexToFloat(0)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeString(
            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 29,
            (TextUtils.getOffsetBefore("", 0) + 18402).toChar(),
            17 - Color.blue(0),
            secondLabel
        )
        builder.append((secondLabel[0] as String).intern()).append(second)

        val itemsLabel = arrayOfNulls<Any>(1)
        decodeString(
            View.MeasureSpec.makeMeasureSpec(0, 0) + 46,
            Color.red(0).toChar(),
            KeyEvent.getDeadChar(0, 0) + 20,
            itemsLabel
        )
        // items is rendered through the List's own toString.
        builder.append((itemsLabel[0] as String).intern()).append(items)

        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            View.getDefaultSize(0, 0) + 66,
            View.combineMeasuredStates(0, 0).toChar(),
            View.resolveSizeAndState(0, 0, 0) + 1,
            suffix
        )
        val text = builder.append((suffix[0] as String).intern()).toString()

        val next = objectParityEven + 113
        objectParityOdd = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * Byte deltas that decodeMethodName adds between successive name bytes; initNameKey sets
         * this.
         */
        private var nameKey: ByteArray? = null
        /**
         * The base that method-name seeds are derived from; it is 1 after init.
         */
        private var nameSeed = 0
        private var decodeParityEven = 0
        private var decodeParityOdd = 1
        private var objectParityEven = 0
        private var objectParityOdd = 1
        /**
         * Source chars that decodeString reads at offset plus the current index.
         */
        private var encodedChars = charArrayOf()
        /**
         * Passed as the third Long argument to the mix method for every char.
         */
        private var decodeKey = 8651697205702907444L

        /**
         * Runs once when the companion loads, before decodeString can be called. It assigns the
         * same values as the declarations and calls initNameKey.
         */
        init {
            nameSeed = 0
            initNameKey()
            decodeParityEven = 0
            decodeParityOdd = 1
            objectParityEven = 0
            objectParityOdd = 1
            encodedChars = charArrayOf()
            decodeKey = 8651697205702907444L
        }

        // Decodes a string from encodedChars through reflectively loaded transforms;
        // the result is stored in result[0].
        private fun decodeString(offset: Int, value: Char, length: Int, result: Array<Any?>) {
            // state.index drives both loops, and only the reflected advance method, invoked with
            // state as both arguments, moves it. That method must step index forward, or the loops
            // never end.
            val state = DecoderState()
            // One Long per output char; a length of 0 skips both loops and yields an empty string.
            val decoded = LongArray(length)
            state.index = 0
            decodeParityOdd = (decodeParityEven + 39) % 128
            try {
                while (state.index < length) {
                    val index = state.index
                    val encoded = encodedChars[offset + state.index]

                    // Each reflected method is looked up in the cache first and loaded only on a
                    // miss. After the first put, later chars and later calls skip class loading
                    // and name building.
                    var charMethod = ReflectionCache.methodCache.get(1162888625)
                    if (charMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            ((Process.getThreadPriority(0) + 20) shr 6) + 187,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            View.getDefaultSize(0, 0) + 18
                        ) as Class<*>
                        // With nameSeed at 1 this seed is 0, so decodeMethodName receives 0, 0 and
                        // 0 and builds a one-byte name.
                        val seed = (nameSeed - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(seed.toInt(), seed.toShort(), seed.toInt(), methodName)
                        charMethod = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1162888625, charMethod)
                    }
                    // A static method is invoked with a null receiver; it takes the char code as
                    // an Int and returns a boxed Long.
                    val charValue = (charMethod as Method).invoke(null, encoded.code) as Long

                    val position = state.index.toLong()
                    val key = decodeKey
                    var mixMethod = ReflectionCache.methodCache.get(12241941)
                    if (mixMethod == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        mixMethod = (ReflectionCache.loadClass(
                            Color.green(0) + 1222,
                            View.getDefaultSize(0, 0).toChar(),
                            39 - uptimeMillis.sign
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(12241941, mixMethod)
                    }
                    // The mix step combines the transformed char, its position, decodeKey and the
                    // value char's code, so the same encoded char at two positions can decode
                    // differently.
                    decoded[index] = (mixMethod as Method).invoke(null, charValue, position, key, value.code) as Long

                    var advanceMethod = ReflectionCache.methodCache.get(814823435)
                    if (advanceMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.red(0) + 913,
                            Color.blue(0).toChar(),
                            Process.getGidForName("") + 20
                        ) as Class<*>
                        // With nameSeed at 1 this passes seed 1 and previous 0, which gives a
                        // different one-byte name than the char method's seed.
                        val seed = nameSeed.toByte()
                        val previous = (seed - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(seed.toInt(), previous.toShort(), previous.toInt(), methodName)
                        advanceMethod = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                }

                // In the second pass each decoded Long becomes a char, and index is reset so the
                // advance method steps it again.
                val chars = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val next = decodeParityOdd + 101
                    decodeParityEven = next % 128
                    if (next % 2 != 0) {
                        chars[state.index] = decoded[state.index].toInt().toChar()
                        var advanceMethod = ReflectionCache.methodCache.get(814823435)
                        if (advanceMethod == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.loadClass(
                                elapsedCpuTime.sign + 912,
                                (-1 - TextUtils.indexOf("", '0')).toChar(),
                                globalActionKeyTimeout.sign + 18
                            ) as Class<*>
                            val seed = nameSeed.toByte()
                            val previous = (seed - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), previous.toShort(), previous.toInt(), methodName)
                            advanceMethod = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(814823435, advanceMethod)
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                        throw ArithmeticException()
                    }
                    // Narrowing Long to Int and then to Char keeps only the low 16 bits.
                    chars[state.index] = decoded[state.index].toInt().toChar()
                    var advanceMethod = ReflectionCache.methodCache.get(814823435)
                    if (advanceMethod == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.loadClass(
                            914 - elapsedCpuTime.sign,
                            ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            19 - View.getDefaultSize(0, 0)
                        ) as Class<*>
                        val seed = nameSeed.toByte()
                        val previous = (seed - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(seed.toInt(), previous.toShort(), previous.toInt(), methodName)
                        advanceMethod = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                    decodeParityOdd = (decodeParityEven + 5) % 128
                }
                result[0] = String(chars)
            } catch (e: Throwable) {
                // Unwrap reflective invocation failures
                throw e.cause ?: e
            }
        }

        // Builds a short name from nameKey; the result is stored in result[0].
        private fun decodeMethodName(offset: Int, value: Short, length: Int, result: Array<Any?>) {
            var keyIndex = 4 - (value.toInt() shl 2)
            val size = 1 - (length shl 1)
            var current = (offset shl 2) + 101
            val key = nameKey
            val bytes = ByteArray(size)
            var position = 0
            // When nameKey is null, the start value moves to keyIndex+size and keyIndex steps by
            // one.
            if (key == null) {
                val previous = keyIndex
                keyIndex++
                current = previous + size
            }
            while (true) {
                val next = position + 1
                bytes[position] = current.toByte()
                if (next == size) {
                    // The deprecated hibyte constructor builds each char from high byte 0 and the
                    // byte's low 8 bits.
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // This line is reached only when size is greater than 1.
                current += key!![keyIndex]
                keyIndex++
                position = next
            }
        }

        /**
         * Called from the companion's init block; it sets nameKey to an empty array and nameSeed
         * to 1.
         */
        private fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 1
        }
    }
}
