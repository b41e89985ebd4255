/*
 * Feeds a RecyclerView from a list of ActivityLog entries, giving each entry one of two view types
 * by its subclass, inflating a matching ActivityLogHolder and binding the entry into it. The
 * adapter overrides route through companion helpers, and each of them also updates the
 * stateA/stateB counters. Because those counters live in the companion, they are shared by every
 * adapter instance. updateEntries swaps the whole list and asks for a full rebind. An unknown view
 * type ends in an exception whose message is produced by decryptString.
 */
package app

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import java.lang.reflect.Method

/**
 * entries is only replaced through updateEntries; every position argument indexes it directly, so
 * it must be below entries.size at call time.
 */
class ActivityLogAdapter constructor(private var entries: List<ActivityLog>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The when is used as an expression with no else branch, so it must cover every ActivityLog
     * subtype; adding a subtype needs a branch here and a new view type constant.
     */
    override fun getItemViewType(position: Int): Int = when (entries[position]) {
        is ActivityLog.Result -> {
            // This counter step has no effect on the returned type; for example, stateA 0 gives
            // stateB 77.
            val v = stateA + 77
            stateB = v % 128
            VIEW_TYPE_RESULT
        }
        is ActivityLog.Item -> {
            val v = stateA + 37
            stateB = v % 128
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = stateB + 25
        stateA = v % 128
        // viewType comes from getItemViewType, 0 for Result and 1 for Item, and inflateHolder
        // picks the binding from it.
        val holder = inflateHolder(parent, viewType) as RecyclerView.ViewHolder
        val w = stateB + 45
        stateA = w % 128
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = stateA + 39
        stateB = v % 128
        // The cast assumes the holder came from onCreateViewHolder, which only produces
        // ActivityLogHolder instances.
        bindHolder(holder as ActivityLogHolder, position)
        val w = stateA + 23
        stateB = w % 128
    }

    override fun getItemCount(): Int {
        // The count is computed indirectly: sizeOf receives this inside an array and returns
        // entries.size boxed as Any, so the Int cast matches. sizeOf does not read the three int
        // arguments.
        return sizeOf(arrayOf<Any?>(this), 141380190, -141380190, System.identityHashCode(this)) as Int
    }

    private fun bindHolder(holder: ActivityLogHolder, position: Int) {
        // getItemViewType chose the holder type from the entry at this same position, so the casts
        // below match as long as entries has not changed without a notify.
        val log = entries[position]
        if (holder !is ActivityLogHolder.Result) {
            // Item holders bind directly. A holder of neither kind binds nothing and falls through
            // to the counter step.
            if (holder is ActivityLogHolder.Item) {
                val v = stateB + 11
                stateA = v % 128
                holder.bind(log as ActivityLog.Item)
                // The parity of v decides the throw; with stateB odd, v is even, for example 1 +
                // 11 = 12.
                if (v % 2 != 0) {
                    throw NullPointerException()
                }
            }
            val w = stateB + 13
            stateA = w % 128
            if (w % 2 != 0) {
                throw ArithmeticException()
            }
            return
        }
        val v = stateA + 115
        stateB = v % 128
        // Both branches make the same bind call and differ only in what follows it. With stateA 0,
        // v is 115, which is odd, so the call returns; an even v would reach the throw after
        // binding.
        if (v % 2 != 0) {
            ActivityLogHolder.Result.bind(
                arrayOf<Any?>(holder, log as ActivityLog.Result),
                -1889044289,
                1889044289,
                System.identityHashCode(holder)
            )
            return
        }
        ActivityLogHolder.Result.bind(
            arrayOf<Any?>(holder, log as ActivityLog.Result),
            -1889044289,
            1889044289,
            System.identityHashCode(holder)
        )
        throw NullPointerException()
    }

    /**
     * Replaces the list wholesale; notifyDataSetChanged rebinds every visible row, with no
     * per-item diff or animation.
     */
    fun updateEntries(newEntries: List<ActivityLog>) {
        val v = stateA + 83
        stateB = v % 128
        if (v % 2 == 0) {
            this.entries = newEntries
            notifyDataSetChanged()
            throw NullPointerException()
        }
        this.entries = newEntries
        notifyDataSetChanged()
        val w = stateB + 13
        stateA = w % 128
        if (w % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * These view type ids are returned by getItemViewType and checked by inflateHolder, so
         * they must stay distinct.
         */
        private const val VIEW_TYPE_RESULT: Int = 0
        private const val VIEW_TYPE_ITEM: Int = 1

        private val xorTable: ByteArray = byteArrayOf()
        private val tableSeed: Int = 140

        // Rolling counters; stateA and readIndex stay even, stateB and writeIndex odd,
        // so the parity-guarded throws never run.
        private var readIndex: Int = 0
        private var writeIndex: Int = 1
        private var stateA: Int = 0
        private var stateB: Int = 1

        private var keyA: Char = '\u0000'
        private var keyB: Char = '\u0000'
        private var keyC: Char = '\u0000'
        private var keyD: Char = '\u0000'

        /**
         * The keys are assigned here on first use of the companion, before any companion method
         * reads them.
         */
        init {
            initKeys()
            val v = stateB + 35
            stateA = v % 128
        }

        @JvmStatic
        fun sizeOf(
            args: Array<Any?>,
            key: Int,
            negatedKey: Int,
            identityHash: Int
        ): Any {
            // Only args[0] is read, and it must be an ActivityLogAdapter or the cast throws
            // ClassCastException.
            val adapter: ActivityLogAdapter = args[0] as ActivityLogAdapter
            val v = stateA + 33
            stateB = v % 128
            val size: Int = adapter.entries.size
            val w = stateB + 123
            stateA = w % 128
            return size
        }

        // Decodes an encrypted message; the round functions are looked up reflectively and cached.
        private fun decryptString(
            length: Int,
            input: CharArray,
            out: Array<Any?>
        ) {
            // Processes input two chars at a time, so input.size must be even. Each pair runs
            // through 16 rounds, and each round replaces block[1] and then block[0], each from the
            // other half, a mixed value, a shifted copy and one key.
            val decryptState: DecryptState = DecryptState()
            val output: CharArray = CharArray(input.size)
            decryptState.index = 0
            val block: CharArray = CharArray(2)
            // The index changes only through the reflective call at the end of each pass, which
            // receives decryptState as both arguments; nothing else in this loop advances it.
            while (decryptState.index < input.size) {
                val v: Int = writeIndex + 75
                readIndex = v % 128
                block[0] = input[decryptState.index]
                block[1] = input[decryptState.index + 1]
                // sum starts at 58224 and drops by 40503 per round, so after 16 rounds it has
                // fallen by 648048 in total.
                var sum: Int = 58224
                var round: Int = 0
                while (round < 16) {
                    val w: Int = readIndex + 5
                    writeIndex = w % 128
                    val right: Char = block[1]
                    val left: Char = block[0]
                    // mixedLeft combines the left half with sum and with keyD, which is folded
                    // through a long xor and truncated to a 16-bit char.
                    val mixedLeft: Int = (left.code + sum) xor
                        ((left.code shl 4) + (keyD.code.toLong() xor 0xABC0E495A7CD21AL).toInt().toChar().code)
                    val shiftedLeft: Int = left.code ushr 5
                    val firstRoundKey: Char = keyA
                    val nextRight: Char
                    try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, firstRoundKey.code)
                        // The round function is fetched from ReflectionCache under key 754322296.
                        // Only a miss loads the class and resolves the method by a decoded name,
                        // and later rounds reuse the cached Method.
                        var target: Any? = ReflectionCache.methods[754322296]
                        if (target == null) {
                            val holder = ReflectionCache.loadClass(
                                Color.alpha(0) + 21,
                                11 - View.resolveSizeAndState(0, 0, 0),
                                (KeyEvent.getDeadChar(0, 0) + 5397).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second: Byte = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeString(first, second, (second + 1).toByte().toShort(), name)
                            target = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, target)
                        }
                        // Static call with a null receiver and four int arguments; the result must
                        // be a Char or the cast throws.
                        nextRight = (target as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause of the InvocationTargetException from invoke, so
                        // callers see the round function's own exception.
                        throw e.cause ?: e
                    }
                    block[1] = nextRight
                    val currentLeft: Char = block[0]
                    val mixedRight: Int = (nextRight.code + sum) xor
                        ((nextRight.code shl 4) + (keyC.code.toLong() xor 0xABC0E495A7CD21AL).toInt().toChar().code)
                    val shiftedRight: Int = nextRight.code ushr 5
                    val secondRoundKey: Char = keyB
                    val nextLeft: Char
                    try {
                        val args = arrayOf<Any?>(currentLeft.code, mixedRight, shiftedRight, secondRoundKey.code)
                        // Uses the same cache key as the first half-round, so both halves share
                        // one Method; the class-loading arguments below only matter on a miss.
                        var target: Any? = ReflectionCache.methods[754322296]
                        if (target == null) {
                            val classIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 21
                            val classLength = 11 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val holder = ReflectionCache.loadClass(
                                classIndex,
                                classLength,
                                (5398 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second: Byte = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeString(first, second, (second + 1).toByte().toShort(), name)
                            target = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, target)
                        }
                        nextLeft = (target as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = nextLeft
                    // sum steps down once per round, after both halves are updated, so every round
                    // sees a different sum.
                    sum -= 40503
                    round++
                }
                // The finished pair is written back at the same index it was read from.
                output[decryptState.index] = block[0]
                output[decryptState.index + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(decryptState, decryptState)
                    // A separate cached method under key 18000173 takes two Object parameters and
                    // is passed the state object for both.
                    var target: Any? = ReflectionCache.methods[18000173]
                    if (target == null) {
                        val keyCode = KeyEvent.keyCodeFromString("")
                        val classLength = TextUtils.lastIndexOf("", '0') + 22
                        val minVolume = AudioTrack.getMinVolume()
                        val holder = ReflectionCache.loadClass(
                            keyCode,
                            classLength,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        val second: Byte = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeString(first, second, second.toShort(), name)
                        target = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(18000173, target)
                    }
                    (target as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the result, so length must not exceed input.size
            // or the String constructor throws.
            out[0] = String(output, 0, length)
        }

        private fun decodeString(
            first: Byte,
            second: Byte,
            third: Short,
            out: Array<Any?>
        ) {
            // Builds last + 1 bytes by a running sum: byte 0 is 100 - third, and each later byte
            // adds the next xorTable entry, starting at index first + 5.
            var value: Int = 100 - third
            // Every caller passes second as 0, so last is 0: exactly one byte is produced and the
            // table is never read.
            val last: Int = second * 2
            val table: ByteArray? = xorTable
            var tableIndex: Int = first + 4
            val bytes: ByteArray = ByteArray(last + 1)
            var position: Int = 0
            if (table == null) {
                value = last + value
            }
            while (true) {
                // Each byte is stored before the end check, so the byte at position last is filled
                // too.
                bytes[position] = value.toByte()
                val next: Int = position + 1
                if (position == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                tableIndex++
                value += table!![tableIndex]
                position = next
            }
        }

        /**
         * Sets the four round keys read by decryptString. It is called from the companion init
         * block, and because it is public, calling it again just writes the same values.
         */
        @JvmStatic
        fun initKeys() {
            keyD = '\ub6fa'
            keyA = '\ub555'
            keyB = '\uda6a'
            keyC = '\uf227'
        }

        private fun inflateHolder(
            parent: ViewGroup,
            viewType: Int
        ): ActivityLogHolder {
            // Inflates the binding that matches viewType and wraps it; Item holders also receive
            // the parent's context.
            val v = stateA + 35
            stateB = v % 128
            val holder: ActivityLogHolder
            if (viewType != VIEW_TYPE_RESULT) {
                val w = stateB + 83
                stateA = w % 128
                // Any id other than the two constants ends in IllegalArgumentException. The
                // message comes from decryptString with length 25, because resolveOpacity given
                // two equal values returns that value, 0.
                if (viewType != VIEW_TYPE_ITEM) {
                    val length = Drawable.resolveOpacity(0, 0) + 25
                    val encrypted = charArrayOf()
                    val message = arrayOfNulls<Any>(1)
                    decryptString(length, encrypted, message)
                    throw IllegalArgumentException((message[0] as String).intern())
                }
                val binding = ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent)
                holder = ActivityLogHolder.Item(binding, parent.context)
                val x = stateA + 123
                stateB = x % 128
            } else {
                holder = ActivityLogHolder.Result(ResultViewBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            return holder
        }
    }
}
