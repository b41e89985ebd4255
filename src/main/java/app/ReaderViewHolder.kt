/*
 * Binds the rows of a reader list in a RecyclerView. A sealed holder base has two row types: a
 * title row and a reader row that reports taps through the ReaderClickListener interface. The
 * title holder's bind goes through applyResult to applyText, which writes the item's title into
 * the row's text view. The reader holder's bind sets the status and PSN icons, the name and a
 * last-seen line, whose date pattern comes from decodeString and is formatted by FastParser.
 * Companion objects hold small counters that each step rewrites modulo 128; every holder of that
 * type shares them.
 */
package app

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method
import java.util.Locale

/**
 * Base of the row holders; TitleViewHolder and ReaderItemViewHolder each pass their binding's root
 * view to RecyclerView.ViewHolder.
 */
sealed class ReaderViewHolder(binding: RowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        private var serviceInfoToken: Long = 0L
        private var sizeCounter = 1
        private var resultCounter: Int = 0

        /**
         * Runs once, when the class is first loaded: it sets the token and then stores
         * (sizeCounter + 11) % 128 in resultCounter. From the starting sizeCounter of 1 this gives
         * 12, which is even.
         */
        init {
            initToken()
            ViewConfiguration.getFadingEdgeLength()
            val next = sizeCounter + 11
            resultCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Sets serviceInfoToken to its fixed value; the companion's init block calls this before
         * anything else.
         */
        @JvmStatic
        fun initToken() {
            serviceInfoToken = 9_098_334_288_801_643_225L
        }
    }

    class TitleViewHolder(private val builder: TitleRowBinding) :
        ReaderViewHolder(builder) {
        /**
         * Packs the holder and the item into one array in the order applyText reads them;
         * applyResult does not read the three int arguments.
         */
        fun bind(item: ReaderListItem.Title) {
            applyResult(
                arrayOf<Any?>(
                    this,
                    item
                ), 1_600_094_974, -1_600_094_974, System.identityHashCode(this)
            )
        }

        companion object {
            private var stateIndex = 1
            private var stateFlag = 0

            @JvmStatic
            fun applyResult(o: Array<Any?>, startX: Int, endY: Int, percent: Int): Any? {
                return applyText(o)
            }

            // Puts the item's title into the row's text view
            @JvmStatic
            private fun applyText(o: Array<Any?>): Any? {
                // Index 0 must hold this holder and index 1 a Title item; any other types fail the
                // casts with ClassCastException.
                val holder = o[0] as TitleViewHolder
                val item = o[1] as ReaderListItem.Title
                2 % 2
                // stateIndex and stateFlag are counters shared by all title holders and kept in
                // 0..127. The title is written on the branch where stateIndex + 123 is even: from
                // the starting stateIndex of 1, step is 124, so stateFlag becomes 124 and the
                // title is set.
                val step = stateIndex + 123
                stateFlag = step % 128
                if (step % 2 == 0) {
                    holder.builder.titleText.text = item.title as CharSequence
                    val flag = stateFlag
                    // (flag and 0x49) + (flag or 0x49) equals flag + 0x49. With stateFlag 124,
                    // next is 197, so stateIndex becomes 69, and 197 is odd, so the method returns
                    // null.
                    val next = (flag and 0x49) + (flag or 0x49)
                    stateIndex = next % 128
                    if (next % 2 == 0) {
                        (null as Any).hashCode()
                        throw NullPointerException()
                    }
                    return null
                } else {
                    holder.builder.titleText
                    item.title
                    (null as Any).hashCode()
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Receives the reader behind a tapped row; handleClick calls onSelectedReaderClick for a
     * selected item and onReaderClick otherwise.
     */
    interface ReaderClickListener {
        fun onSelectedReaderClick(reader: ReaderInfo)

        fun onReaderClick(reader: ReaderInfo)
    }

    class ReaderItemViewHolder(
        controller: ReaderItemRowBinding,
        context: Context,
        detailsHolder: ReaderClickListener
    ) :
        ReaderViewHolder(controller) {
        /**
         * Binding whose views bind writes; the init block sets it from the constructor argument of
         * the same name.
         */
        private val controller: ReaderItemRowBinding
        private val context: Context
        /**
         * Target of the click callbacks that handleClick makes for this row.
         */
        private val detailsHolder: ReaderClickListener

        companion object {
            /**
             * Byte source that decodeName adds up, entry by entry, to build method names.
             */
            private val encodedBytes = byteArrayOf()
            private const val encodedLength = 68
            /**
             * counterA/counterB and stateA/stateB are shared by every reader row; each step adds a
             * constant to one and stores the sum modulo 128 in the other.
             */
            private var counterA = 0
            private var counterB = 1
            private var stateA = 0
            private var stateB = 1
            /**
             * seedChar and seedChars feed decodeString: the reflected method maps seedChar to the
             * key and the chars of seedChars to the lookup alphabet.
             */
            private var seedChar = '\ubad4'
            private var seedChars = charArrayOf()

            @JvmStatic
            private fun handleClick(
                item: ReaderListItem.Reader,
                holder: ReaderItemViewHolder,
                reader: ReaderInfo
            ) {
                2 % 2
                // On the even-step branch it picks the callback by item.isSelected and returns
                // right after calling it, so only one of the two callbacks runs per tap.
                val step = stateB + 73
                stateA = step % 128
                if (step % 2 == 0) {
                    if (item.isSelected) {
                        val next = stateA + 97
                        stateB = next % 128
                        next % 2
                        holder.detailsHolder.onSelectedReaderClick(reader)
                        return
                    }
                    holder.detailsHolder.onReaderClick(reader)
                    return
                }
                item.isSelected
                throw NullPointerException()
            }

            @JvmStatic
            fun dispatchClick(
                item: ReaderListItem.Reader,
                holder: ReaderItemViewHolder,
                reader: ReaderInfo
            ) {
                2 % 2
                // Click entry point: it updates stateA from stateB, delegates to handleClick and
                // then updates stateB from stateA. From the starting stateB of 1, handleClick sees
                // step 74, which is even, so the callback runs.
                val before = stateB + 45
                stateA = before % 128
                before % 2
                handleClick(
                    item,
                    holder,
                    reader
                )
                val after = stateA + 27
                stateB = after % 128
                after % 2
            }

            // Decodes an embedded string into result[0]; the cipher helpers are looked up reflectively and cached
            @JvmStatic
            private fun decodeString(input: CharArray, length: Int, shift: Byte, result: Array<Any?>) {
                2 % 2
                // state is handed to the reflected helpers as their Any arguments; afterwards the
                // code reads its row and column fields to pick the output chars.
                val state = CipherState()
                var alphabet = seedChars
                // Each char of seedChars is replaced by the reflected method's result for its
                // code, and the mapped array becomes the lookup alphabet.
                if (alphabet != null) {
                    val step = counterB + 49
                    counterA = step % 128
                    step % 2
                    val size = alphabet.size
                    val decoded = CharArray(size)
                    for (index in 0 until size) {
                        val original = alphabet[index]
                        val mapped: Char
                        try {
                            val args = arrayOf<Any?>(original.code)
                            // Methods are cached in ReflectionCache.methods under an int key, so
                            // later calls can skip the class load and the name lookup.
                            var method = ReflectionCache.methods.get(-1_644_916_490)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    21 - Color.argb(0, 0, 0, 0),
                                    12 - java.lang.Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                                    (5_397 - KeyEvent.normalizeMetaState(0)).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                // decodeName writes the method's name into name[0], and getMethod
                                // looks it up with a single int parameter.
                                decodeName(zero, minusOne, (minusOne + 1).toByte(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1_644_916_490, method)
                            }
                            mapped = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps failures in InvocationTargetException;
                            // rethrowing the cause surfaces the exception the invoked method
                            // threw.
                            throw e.cause ?: e
                        }
                        decoded[index] = mapped
                    }
                    alphabet = decoded
                }
                // The same reflected method maps seedChar to key, whose code is the grid width: an
                // alphabet index is row * key.code + column.
                val seed = seedChar
                val key: Char
                try {
                    val args = arrayOf<Any?>(seed.code)
                    var method = ReflectionCache.methods.get(-1_644_916_490)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            java.lang.Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 20,
                            10 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (ExpandableListView.getPackedPositionGroup(0L) + 5_397).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero, minusOne, (minusOne + 1).toByte(), name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1_644_916_490, method)
                    }
                    key = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val chars = CharArray(length)
                val pairEnd: Int
                // An odd length leaves the last char without a partner, so it is only shifted down
                // and the pairs stop before it. For example, length 5 gives pairEnd 4, pairs at
                // 0-1 and 2-3, and index 4 shifted alone.
                if (length % 2 != 0) {
                    val step = counterB + 123
                    counterA = step % 128
                    step % 2
                    pairEnd = length - 1
                    chars[pairEnd] = (input[pairEnd].code - shift).toChar()
                } else {
                    pairEnd = length
                }
                // Pairs are processed only when at least two chars remain; a length of 0 or 1
                // leaves the loop out.
                if (pairEnd > 1) {
                    state.index = 0
                    while (state.index < pairEnd) {
                        val step = counterA + 69
                        counterB = step % 128
                        step % 2
                        state.firstChar = input[state.index]
                        state.secondChar = input[state.index + 1]
                        // Two equal chars skip the alphabet lookup; each one is just shifted down
                        // by shift.
                        if (state.firstChar == state.secondChar) {
                            val same = counterB + 91
                            counterA = same % 128
                            same % 2
                            chars[state.index] = (state.firstChar.code - shift).toChar()
                            chars[state.index + 1] = (state.secondChar.code - shift).toChar()
                            val after = counterB + 31
                            counterA = after % 128
                            after % 2
                        } else {
                            val columnMatch: Int
                            try {
                                val args = arrayOf<Any?>(
                                    state, state, key.code,
                                    state, state, key.code,
                                    state, state, key.code,
                                    state, state, key.code,
                                    state
                                )
                                // The helper's Int result is compared with state.secondColumn to
                                // choose among the three ways of mapping the pair.
                                var method = ReflectionCache.methods.get(-1_234_418_852)
                                if (method == null) {
                                    val cls = ReflectionCache.loadClass(
                                        ViewConfiguration.getPressedStateDuration() shr 16,
                                        KeyEvent.getDeadChar(0, 0) + 21,
                                        (1 - java.lang.Long.signum(SystemClock.elapsedRealtime())).toChar()
                                    ) as Class<*>
                                    val minusOne: Byte = -1
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(55.toByte(), minusOne, (minusOne + 1).toByte(), name)
                                    method = cls.getMethod(
                                        name[0] as String,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java
                                    )
                                    ReflectionCache.methods.put(-1_234_418_852, method)
                                }
                                columnMatch = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // On a match, a second reflected helper gives the first index, and the
                            // second index is computed from secondRow and secondColumn.
                            if (columnMatch == state.secondColumn) {
                                val firstIndex: Int
                                try {
                                    val args = arrayOf<Any?>(
                                        state, state, key.code, key.code,
                                        state, state, key.code, key.code,
                                        state, key.code, state
                                    )
                                    var method = ReflectionCache.methods.get(-956_692_562)
                                    if (method == null) {
                                        val cls = ReflectionCache.loadClass(
                                            Color.red(0) + 21,
                                            10 - TextUtils.indexOf("", '0'),
                                            (5_397 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                                        ) as Class<*>
                                        val minusOne: Byte = -1
                                        val name = arrayOfNulls<Any>(1)
                                        decodeName(56.toByte(), minusOne, (minusOne + 1).toByte(), name)
                                        method = cls.getMethod(
                                            name[0] as String,
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java
                                        )
                                        ReflectionCache.methods.put(-956_692_562, method)
                                    }
                                    firstIndex = (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val secondIndex = state.secondRow * key.code + state.secondColumn
                                chars[state.index] = alphabet[firstIndex]
                                chars[state.index + 1] = alphabet[secondIndex]
                            } else if (state.firstRow == state.secondRow) {
                                // Same row: both columns step back by one and wrap within the row.
                                // With key.code 5, column 0 becomes 4 and column 3 becomes 2.
                                state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                                state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                                val firstIndex = state.firstRow * key.code + state.firstColumn
                                val secondIndex = state.secondRow * key.code + state.secondColumn
                                chars[state.index] = alphabet[firstIndex]
                                chars[state.index + 1] = alphabet[secondIndex]
                            } else {
                                // Different rows: the two chars trade columns and keep their own
                                // rows.
                                val firstIndex = state.firstRow * key.code + state.secondColumn
                                val secondIndex = state.secondRow * key.code + state.firstColumn
                                chars[state.index] = alphabet[firstIndex]
                                chars[state.index + 1] = alphabet[secondIndex]
                            }
                        }
                        state.index += 2
                    }
                }
                // Every char, paired or not, is XORed with the same fixed mask before the String
                // is built.
                for (pos in 0 until length) {
                    chars[pos] = (chars[pos].code xor 0x359a).toChar()
                }
                val decodedString = String(chars)
                val last = counterB + 113
                counterA = last % 128
                last % 2
                // The result goes out through result[0] rather than a return value, so callers
                // pass a one-slot array.
                result[0] = decodedString
            }

            /**
             * Builds a string of count * 2 + 1 bytes: the first byte is 122 - base, and each later
             * byte adds the next encodedBytes entry to the running value, reading from index start
             * + 5 onward.
             */
            @JvmStatic
            private fun decodeName(base: Byte, start: Byte, count: Byte, result: Array<Any?>) {
                val source = encodedBytes
                var value = 122 - base
                val size = count * 2 + 1
                var sourceIndex = start + 4
                val bytes = ByteArray(size)
                var pos = 0
                if (source == null) {
                    value += size
                }
                while (true) {
                    val next = pos + 1
                    sourceIndex++
                    bytes[pos] = value.toByte()
                    if (next == size) {
                        // Each byte maps to one char, as String(byte[], 0) does
                        result[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    // The running value is an Int and may leave the byte range; toByte keeps only
                    // its low 8 bits when it is stored.
                    value += source[sourceIndex]
                    pos = next
                }
            }
        }

        fun bind(item: ReaderListItem.Reader) {
            2 % 2
            val reader = item.reader
            // The status icon resource is chosen only by item.isSelected.
            val iconRes = if (item.isSelected) {
                val step = stateA + 113
                stateB = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                2131_231_023
            } else {
                2131_230_977
            }
            controller.statusIcon.setImageResource(iconRes)
            controller.nameText.text = reader.readerName
            // A readerLastSeen below 1, such as 0, hides the last-seen line; any positive value
            // shows it with a formatted time.
            if (reader.readerLastSeen < 1L) {
                controller.lastSeenText.visibility = View.GONE
                val step = stateA + 39
                stateB = step % 128
                step % 2
            } else {
                controller.lastSeenText.visibility = View.VISIBLE
                FastParser.INSTANCE
                val lastSeen = reader.readerLastSeen
                val encoded = charArrayOf()
                val encodedSize = View.resolveSize(0, 0) + 22
                val cpuTime = Process.getElapsedCpuTime()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(encoded, encodedSize, (java.lang.Long.signum(cpuTime) + 1).toByte(), decoded)
                // The decoded string is interned and used as the pattern for
                // FastParser.formatTimestamp; the String result is upper-cased in the default
                // locale and inserted into a string resource.
                val pattern = (decoded[0] as String).intern()
                val formatted = FastParser.formatTimestamp(
                    arrayOf<Any?>(lastSeen, pattern),
                    -524_076_336,
                    524_076_336,
                    System.currentTimeMillis().toInt()
                ) as String
                controller.lastSeenText.text = context.resources.getString(
                    2132_083_014,
                    formatted.uppercase(Locale.getDefault())
                )
            }
            // The PSN icon depends only on whether readerPSN is non-empty.
            controller.psnIcon.setImageResource(if (reader.readerPSN.isNotEmpty()) 2131_231_031 else 2131_231_025)
            // Only the status icon gets a click listener; it is rebuilt on every bind so a
            // recycled row carries its current item and reader.
            controller.statusIcon.setOnClickListener(
                ReaderRowClickListener(
                    item,
                    this,
                    reader
                )
            )
        }

        /**
         * Copies the constructor arguments into the private fields that bind and handleClick read.
         */
        init {
            this.controller = controller
            this.context = context
            this.detailsHolder = detailsHolder
        }
    }
}
