/*
 * Supplies a RecyclerView with two kinds of rows from a list of ListEntry values. getItemViewType
 * maps each entry's subtype to view type 0 or 1, onCreateViewHolder inflates the matching
 * EntryHolder, and onBindViewHolder binds it. The item count and simple-row binding go through
 * static dispatch entry points that take their arguments packed in an Object array. The companion
 * builds a key schedule once at class load. decryptString uses that schedule, along with methods
 * looked up by reflection and cached in ReflectionCache, to build the message thrown for an
 * unknown view type.
 */
package app

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method

/**
 * items is the only data source for count, type and binding, and only updateItems replaces it.
 */
class EntryAdapter(
    private var items: List<ListEntry>,
    private val listener: EntryHolder.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createItemHolder, so the cast to EntryHolder holds for holders
        // this adapter creates.
        bindItemHolder(holder as EntryHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // ListEntry is matched exhaustively, and these numbers must stay in step with the branches
        // of createItemHolder.
        return when (items[position]) {
            is ListEntry.Simple -> 0
            is ListEntry.Detailed -> 1
        }
    }

    private fun createItemHolder(parent: ViewGroup, viewType: Int): EntryHolder {
        return when (viewType) {
            0 -> EntryHolder.Simple(
                SimpleEntryBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            // Only the detailed holder receives the context and the listener; simple rows get just
            // their binding.
            1 -> EntryHolder.Detailed(
                DetailedEntryBinding.inflate(LayoutInflater.from(parent.context), parent),
                parent.context,
                listener
            )
            else -> {
                // decryptString returns its result through this one-slot array rather than as a
                // return value.
                val message = arrayOfNulls<Any>(1)
                decryptString((ViewConfiguration.getScrollBarSize() shr 8) + 25, intArrayOf(), message)
                throw IllegalArgumentException((message[0] as String).intern())
            }
        }
    }

    private fun bindItemHolder(holder: EntryHolder, position: Int) {
        val source = items[position]
        // The holder's class picks the branch, and the entry is cast to the matching subtype, so
        // an entry that disagrees with its holder throws ClassCastException.
        if (holder is EntryHolder.Simple) {
            // Holder and entry are passed packed in one array, with two constants that negate each
            // other and the holder's identity hash as the remaining arguments.
            EntryHolder.Simple.dispatch(
                arrayOf<Any?>(holder, source as ListEntry.Simple),
                1600094974,
                -1600094974,
                System.identityHashCode(holder)
            )
        } else if (holder is EntryHolder.Detailed) {
            holder.bind(source as ListEntry.Detailed)
        }

    }

    override fun getItemCount(): Int {
        // The companion dispatch ignores id, mask and hash and returns items.size boxed, which is
        // why the result is cast back to Int.
        return dispatch(arrayOf<Any?>(this), 395735938, -395735938, System.identityHashCode(this)) as Int
    }

    fun updateItems(newItems: List<ListEntry>) {
        items = newItems
        // Every visible row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    companion object {
        private val nameBytes = byteArrayOf()
        private var keySchedule: IntArray? = null

        /**
         * Running this at class load leaves keySchedule non-null before any decryptString call,
         * which relies on that through keys!!.
         */
        init {
            initKeySchedule()
        }

        // Entry point taking the adapter as args[0]; returns its item count.
        @JvmStatic
        fun dispatch(args: Array<Any?>, id: Int, mask: Int, hash: Int): Any {
            return countItems(args)
        }

        private fun countItems(args: Array<Any?>): Any {
            val adapter = args[0] as EntryAdapter
            return adapter.items.size
        }

        private fun initKeySchedule() {
            keySchedule = intArrayOf()
        }

        // Decrypts [data] in two-int blocks and stores the first [length] chars as a string in out[0].
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = BlockState()
            val block = CharArray(4)
            // Each input int holds two 16-bit chars, so the output buffer has two chars per int.
            val chars = CharArray(data.size * 2)
            var keys = keySchedule
            // Each schedule entry is passed through a static int-to-int method found by
            // reflection, producing a converted copy and leaving keySchedule itself unchanged.
            if (keys != null) {
                val converted = IntArray(keys.size)
                for (index in keys.indices) {
                    val value: Int
                    try {
                        // The Method is cached under a fixed key, so the class load and name
                        // lookup run only on the first use.
                        var method = ReflectionCache.methods[-1578171319]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                21 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(3, 0, -1, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1578171319] = method
                        }
                        value = (method as Method).invoke(null, keys[index]) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                keys = converted
            }
            val size = keys!!.size
            val roundKeys = IntArray(size)
            // The same conversion runs again under the same cache key, so this branch's class-load
            // arguments are evaluated only if the cache is still empty. The result is copied into
            // roundKeys.
            var source = keySchedule
            if (source != null) {
                val converted = IntArray(source.size)
                for (index in source.indices) {
                    val value: Int
                    try {
                        var method = ReflectionCache.methods[-1578171319]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1 - SystemClock.elapsedRealtime().compareTo(0L),
                                PointF.length(0.0f, 0.0f).compareTo(0.0f) + 21,
                                TextUtils.indexOf("", "", 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(3, 0, -1, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1578171319] = method
                        }
                        value = (method as Method).invoke(null, source[index]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                source = converted
            }
            // roundKeys later has entries 0 through 17 read, so the schedule must hold at least 18
            // values.
            System.arraycopy(source, 0, roundKeys, 0, size)
            state.index = 0
            // The loop ends only when state.index reaches data.size. The shown code changes
            // state.index only through the reflective call near the end of each pass, which
            // receives state.
            while (state.index < data.size) {
                // The two ints of a block are split into four 16-bit chars and reassembled into
                // the left and right 32-bit halves.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The round keys are mixed once before and once after each block, so every block
                // sees a different key state.
                BlockState.mixKeys(roundKeys)
                // There are sixteen rounds: left is xored with that round's key and passed through
                // BlockState.round, a reflective method combines the result into a new value, and
                // the halves rotate with that value becoming the new right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockState.round(state.left)
                    val value: Int
                    try {
                        var method = ReflectionCache.methods[-1574711466]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                -1 - ImageFormat.getBitsPerPixel(0),
                                Color.green(0) + 21,
                                Color.green(0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, -1, name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[-1574711466] = method
                        }
                        // The state is passed three times along with the mixed value, and the
                        // returned int becomes the next right half.
                        value = (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Swapping the halves undoes the rotation left by the last round before the final
                // key xors.
                val swap = state.left
                state.left = state.right
                state.right = swap
                // Keys 16 and 17 are xored in only once per block, after all rounds.
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.mixKeys(roundKeys)
                // The four decoded chars are written at twice the block's index, matching the
                // two-chars-per-int buffer layout.
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    // A third cached reflective method is called with the state twice, and its
                    // return value is ignored.
                    var method = ReflectionCache.methods[82453162]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            21 - (Process.myPid() shr 22),
                            View.MeasureSpec.getMode(0) + 11,
                            (KeyEvent.getDeadChar(0, 0) + 5397).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(1, 0, -1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[82453162] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the string, so length must not exceed twice
            // data.size.
            out[0] = String(chars, 0, length)
        }

        // Builds a reflective method name from [nameBytes] and stores it in out[0].
        private fun decodeName(seed: Int, offset: Int, start: Int, out: Array<Any?>) {
            // With offset 0 the result array has one byte and last is 0.
            val doubled = offset * 2
            val bytes = nameBytes
            var position = start + 4
            // The first byte is 118 minus seed. For example, seed 3 gives 115 and seed 0 gives
            // 118, so each distinct seed yields a different name.
            var value = 118 - seed
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            // A byte is written before the check, so with last equal to 0 the loop returns after
            // one byte and never reads nameBytes.
            while (true) {
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name length equals the
                    // byte count.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = -bytes[position] + value
            }
        }
    }
}
