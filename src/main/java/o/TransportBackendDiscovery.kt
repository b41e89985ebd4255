/*
 * Holds two strings, keyFormat and serviceTag, and gives the class value semantics over them:
 * equals compares both fields, hashCode combines their hash codes through readObject, and toString
 * joins them with three fixed text pieces. Each fixed piece is stored encoded and restored at run
 * time by decode. decode looks up character-mapping methods by reflection and caches them in
 * ExhaustedPrivateKeyException.methodCache, then reverses a pairwise substitution over a character
 * grid and applies a final XOR. buildName supplies the reflected method names. Every instance
 * method and readObject also advance the shared companion counters request and startIndex modulo
 * 128.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Both fields are compared in equals and hashed in readObject, so together they form the identity
 * of an instance.
 */
class TransportBackendDiscovery(
    private val keyFormat: String,
    private val serviceTag: String
) {

    /**
     * Builds the text as prefix, keyFormat, separator, serviceTag and suffix. Each fixed piece
     * comes from its own decode call with its own encoded chars, length and key, and is interned,
     * so repeated calls share one String instance per piece.
     */
    override fun toString(): String {
        val ignored = 2 % 2
        val keyFormat = this.keyFormat
        val serviceTag = this.serviceTag
        val prefix = charArrayOf()
        // Thread priorities lie in -20..19, so the shifted term is always 0 and the length does
        // not depend on the running thread.
        val prefixLength = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 12
        val prefixKey = (72 - Gravity.getAbsoluteGravity(0, 0)).toByte()
        val prefixResult = arrayOfNulls<Any>(1)
        decode(prefix, prefixLength, prefixKey, prefixResult)
        val builder = StringBuilder((prefixResult[0] as String).intern()).append(keyFormat)
        val separator = charArrayOf()
        val separatorLength = 6 - KeyEvent.getModifierMetaStateMask().toByte()
        val separatorKey = (ExpandableListView.getPackedPositionChild(0L) + 127).toByte()
        val separatorResult = arrayOfNulls<Any>(1)
        decode(separator, separatorLength, separatorKey, separatorResult)
        val withTag = builder.append((separatorResult[0] as String).intern()).append(serviceTag)
        val suffix = charArrayOf('\u35bb')
        val suffixLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 1
        val suffixKey = (Color.alpha(0) + 8).toByte()
        val suffixResult = arrayOfNulls<Any>(1)
        decode(suffix, suffixLength, suffixKey, suffixResult)
        val text = withTag.append((suffixResult[0] as String).intern()).toString()
        // Advances the shared counters once the text is built; startIndex keeps only the value
        // modulo 128.
        val step = request + 19
        startIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Delegates to readObject with this as the single array element, so hashCode and equals depend
     * on the same two fields.
     */
    override fun hashCode(): Int {
        return readObject(arrayOf<Any?>(this), -609347134, 609347134, System.identityHashCode(this)) as Int
    }

    /**
     * Returns the stored tag; around the read it writes request twice from sums based on
     * startIndex.
     */
    fun serviceTag(): String {
        val ignored = 2 % 2
        var counter = startIndex
        val step = counter + 99
        request = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val serviceTag = this.serviceTag
        counter += 115
        request = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return serviceTag
    }

    /**
     * Returns the stored keyFormat; both branches read the same field, and request is updated from
     * startIndex before returning.
     */
    fun keyFormat(): String {
        val ignored = 2 % 2
        var counter = startIndex
        val step = counter + 63
        request = step % 128
        val value: String
        if (step % 2 != 0) {
            value = keyFormat
            val failure = 0 / 0
        } else {
            value = keyFormat
        }
        counter += 65
        request = counter % 128
        val parity = counter % 2
        return value
    }

    /**
     * Checks identity first, then requires the same class and equal fields. keyFormat is compared
     * before serviceTag, so a keyFormat mismatch returns without reading serviceTag.
     */
    override fun equals(obj: Any?): Boolean {
        val ignored = 2 % 2
        var counter = request
        val step = counter + 27
        startIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        if (this === obj) {
            return true
        }
        if (obj is TransportBackendDiscovery) {
            // Kotlin's != on String compares content through equals, not references.
            if (this.keyFormat != obj.keyFormat) {
                val next = startIndex + 37
                request = next % 128
                val parity = next % 2
                return false
            }
            if (this.serviceTag != obj.serviceTag) {
                val next = request + 71
                startIndex = next % 128
                val parity = next % 2
                return false
            }
            return true
        }
        counter += 77
        startIndex = counter % 128
        return counter % 2 == 0
    }

    companion object {
        private val nameBytes = byteArrayOf()
        private const val nameKey = 35
        /**
         * decodeCounter and decodeParity are touched only by decode, where each is recomputed from
         * the other.
         */
        private var decodeCounter = 0
        private var decodeParity = 1
        /**
         * request and startIndex are shared by every instance and by readObject; each update takes
         * % 128 of a non-negative sum, so both stay in 0..127.
         */
        private var request = 0
        private var startIndex = 1
        /**
         * Mapped through the reflected char method in decode; the code of the result is used as
         * the grid width.
         */
        private var cache: Char = '\ubad4'
        /**
         * Grid of characters read in row-major order. decode maps each character before use and
         * addresses cells as row * gridWidth + column.
         */
        private var data: CharArray? = charArrayOf()

        // Decodes an encoded character sequence and stores the string in result[0].
        private fun decode(encoded: CharArray, length: Int, key: Byte, result: Array<Any?>) {
            val ignored = 2 % 2
            // state carries the current pair position and its two characters, together with the
            // row and column fields that are read below after the probe call.
            val state = DecodeState()
            var table = data
            if (table != null) {
                // Every grid character is passed through the reflected char-to-char method into a
                // new array, so data itself is never modified.
                val mapped = CharArray(table.size)
                for (position in table.indices) {
                    val mappedChar: Char
                    try {
                        val args = arrayOf<Any?>(table[position].code)
                        // The Method is looked up once and kept in methodCache under this key, so
                        // later calls reuse it without loadClass or buildName.
                        var method = ExhaustedPrivateKeyException.methodCache.get(-1644916490)
                        if (method == null) {
                            val type = ExhaustedPrivateKeyException.loadClass(
                                KeyEvent.getDeadChar(0, 0) + 21,
                                11 - TextUtils.indexOf("", "", 0),
                                (5397 - Color.argb(0, 0, 0, 0)).toChar()
                            ) as Class<*>
                            val first = (nameBytes[0] - 1).toByte()
                            val second: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            buildName(first, second.toInt(), second, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.methodCache.put(-1644916490, method)
                        }
                        mappedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target in
                        // InvocationTargetException. Rethrowing the cause surfaces the original
                        // exception, and any other failure is rethrown as is.
                        throw e.cause ?: e
                    }
                    mapped[position] = mappedChar
                }
                table = mapped
            }
            val gridWidth: Int
            try {
                val args = arrayOf<Any?>(cache.code)
                // Uses the same cache key as the grid mapping above, so whichever lookup runs
                // first stores the Method that the other reuses.
                var method = ExhaustedPrivateKeyException.methodCache.get(-1644916490)
                if (method == null) {
                    val offset = 20 - TextUtils.lastIndexOf("", '0')
                    val threadTime = android.os.SystemClock.currentThreadTimeMillis()
                    val type = ExhaustedPrivateKeyException.loadClass(
                        offset,
                        12 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                        (Color.green(0) + 5397).toChar()
                    ) as Class<*>
                    val first = (nameBytes[0] - 1).toByte()
                    val second: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    buildName(first, second.toInt(), second, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ExhaustedPrivateKeyException.methodCache.put(-1644916490, method)
                }
                // The grid width is the numeric code of the mapped cache character.
                gridWidth = ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val count: Int
            // An odd length leaves one character with no partner, which is decoded on its own. In
            // the count = length - 1 branch, length 5 gives pairs at 0 and 2, and index 4 is
            // decoded by subtracting key.
            if (length % 2 != 0) {
                val step = decodeCounter + 101
                decodeParity = step % 128
                if (step % 2 == 0) {
                    count = length + 83
                    decoded[count] = (encoded[count].code % key).toChar()
                } else {
                    count = length - 1
                    decoded[count] = (encoded[count].code - key).toChar()
                }
            } else {
                count = length
            }
            // Pairs start at index 0, 2, 4 and so on, so count is even here; a length of 0 or 1
            // skips the loop, leaving only the XOR pass.
            if (count > 1) {
                state.index = 0
                while (state.index < count) {
                    val step = decodeParity + 75
                    decodeCounter = step % 128
                    if (step % 2 != 0) {
                        state.first = encoded[state.index]
                        state.second = encoded[state.index % 0]
                    } else {
                        state.first = encoded[state.index]
                        state.second = encoded[state.index + 1]
                    }
                    // A pair of two equal characters is not looked up in the grid; in the even
                    // branch, each character is shifted down by key.
                    if (state.first == state.second) {
                        val pairStep = decodeParity + 29
                        decodeCounter = pairStep % 128
                        if (pairStep % 2 != 0) {
                            decoded[state.index] = (state.first.code - key).toChar()
                            val ignoredIndex = state.index
                            decoded[0] = (state.second.code shr key.toInt()).toChar()
                        } else {
                            decoded[state.index] = (state.first.code - key).toChar()
                            decoded[state.index + 1] = (state.second.code - key).toChar()
                        }
                    } else {
                        // For distinct characters, a reflected method receives state and gridWidth
                        // and returns a value that is compared with state.secondColumn. The row
                        // and column fields of state then select one of three cell rules.
                        val probe: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, gridWidth, state, state, gridWidth,
                                state, state, gridWidth, state, state, gridWidth, state
                            )
                            var method = ExhaustedPrivateKeyException.methodCache.get(-1234418852)
                            if (method == null) {
                                val type = ExhaustedPrivateKeyException.loadClass(
                                    TextUtils.getOffsetBefore("", 0),
                                    21 - TextUtils.indexOf("", ""),
                                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                ) as Class<*>
                                val first = (nameKey and 5).toByte()
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildName(first, second.toInt(), second, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ExhaustedPrivateKeyException.methodCache.put(-1234418852, method)
                            }
                            probe = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the probe equals the second column, another reflected method
                        // supplies the first cell index, and the second cell comes from the usual
                        // row-major formula.
                        if (probe == state.secondColumn) {
                            val branchStep = decodeCounter + 69
                            decodeParity = branchStep % 128
                            val parity = branchStep % 2
                            val firstCell: Int
                            try {
                                val args = arrayOf<Any?>(
                                    state, state, gridWidth, gridWidth, state, state,
                                    gridWidth, gridWidth, state, gridWidth, state
                                )
                                var method = ExhaustedPrivateKeyException.methodCache.get(-956692562)
                                if (method == null) {
                                    val type = ExhaustedPrivateKeyException.loadClass(
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 22,
                                        11 - KeyEvent.getDeadChar(0, 0),
                                        (ExpandableListView.getPackedPositionType(0L) + 5397).toChar()
                                    ) as Class<*>
                                    val first: Byte = 0
                                    val second: Byte = first
                                    val name = arrayOfNulls<Any>(1)
                                    buildName(first, second.toInt(), second, name)
                                    method = type.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ExhaustedPrivateKeyException.methodCache.put(-956692562, method)
                                }
                                firstCell = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // With gridWidth 5, secondRow 2 and secondColumn 3, the cell index is
                            // 2 * 5 + 3 = 13.
                            val secondCell = state.secondRow * gridWidth + state.secondColumn
                            decoded[state.index] = table!![firstCell]
                            decoded[state.index + 1] = table[secondCell]
                        } else if (state.firstRow == state.secondRow) {
                            val branchStep = decodeCounter + 25
                            decodeParity = branchStep % 128
                            val parity = branchStep % 2
                            state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth
                            state.secondColumn = (state.secondColumn + gridWidth - 1) % gridWidth
                            val firstCell = state.firstRow * gridWidth + state.firstColumn
                            val secondCell = state.secondRow * gridWidth + state.secondColumn
                            decoded[state.index] = table!![firstCell]
                            decoded[state.index + 1] = table[secondCell]
                        } else {
                            val firstCell = state.firstRow * gridWidth + state.secondColumn
                            val secondCell = state.secondRow * gridWidth + state.firstColumn
                            decoded[state.index] = table!![firstCell]
                            decoded[state.index + 1] = table[secondCell]
                        }
                    }
                    // Steps over the whole pair, since both positions were written above.
                    state.index += 2
                }
            }
            // Every decoded character, including the unpaired trailing one, is XORed with the same
            // fixed mask before the String is built.
            for (position in 0 until length) {
                decoded[position] = (decoded[position].code xor 0x359a).toChar()
            }
            result[0] = String(decoded)
        }

        // Hash code over both fields.
        @JvmStatic
        fun readObject(
            args: Array<Any?>,
            key1: Int,
            key2: Int,
            key3: Int
        ): Any {
            // args[0] must be a TransportBackendDiscovery, or the cast throws ClassCastException.
            val obj = args[0] as TransportBackendDiscovery
            val ignored = 2 % 2
            val step = request + 99
            startIndex = step % 128
            val hash: Int
            if (step % 2 == 0) {
                hash = obj.keyFormat.hashCode() * 124 shr obj.serviceTag.hashCode()
            } else {
                // In this branch the hash is 31 * keyFormat hash + serviceTag hash; for keyFormat
                // "a" (97) and serviceTag "b" (98), that is 97 * 31 + 98 = 3105. The parity of
                // request decides which branch runs.
                val partial = obj.keyFormat.hashCode() * 31
                hash = obj.serviceTag.hashCode() + partial
            }
            val next = request + 93
            startIndex = next % 128
            val parity = next % 2
            return hash
        }

        // Builds a reflective method name from the name bytes into result[0].
        private fun buildName(base: Byte, lengthSeed: Int, offsetSeed: Byte, result: Array<Any?>) {
            // A lengthSeed of 0 gives a one-byte name, and each decrease of lengthSeed by one adds
            // four bytes; for example, -1 gives 5.
            val length = 1 - lengthSeed * 4
            // position is incremented before each read, so the first delta comes from index 4 - 3
            // * offsetSeed of nameBytes.
            var position = 3 - offsetSeed * 3
            var value = base + 66
            val source = nameBytes
            val bytes = ByteArray(length)
            var index: Int
            if (source == null) {
                value = length + value
                index = 0
            } else {
                index = 0
            }
            // Writes the running value as a byte and stops once length bytes are written;
            // otherwise it adds the next nameBytes entry as a delta. A one-byte name therefore
            // returns before nameBytes is read.
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so each
                    // byte yields exactly one character.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += source[position]
                index = next
            }
        }
    }
}
