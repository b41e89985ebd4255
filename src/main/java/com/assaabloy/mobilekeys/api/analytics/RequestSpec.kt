package com.assaabloy.mobilekeys.api.analytics

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.selvarel.block.BlockState
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Carries an endpoint, a path, an optional AnalyticsListener and a headers map, and can only be
 * made through Builder. Builder fixes the path when it is created by decoding stored int pairs,
 * and build refuses a blank endpoint before passing its values on. The decode routine turns the
 * key table into a schedule through a reflected method, then runs each pair of ints through
 * sixteen rounds of half-swapping, with another reflected method per round and one more to advance
 * the block index. Resolved methods are stored in ReflectionCache under fixed int keys, so later
 * calls reuse them instead of looking them up again.
 */
class RequestSpec private constructor(
    public val endpoint: String,
    public val path: String,
    public val sink: AnalyticsListener?,
    private val headers: MutableMap<String, String>,
) {

    class Builder(private val endpoint: String) {
        /**
         * Computed once per Builder; the length is 3 minus the scroll delay shifted right by 16,
         * so a delay under 65536 keeps 3 of the 4 chars one int pair decodes to.
         */
        private val path: String? =
            decode(intArrayOf(-655689051, 1024720186), 3 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()
        private var sink: AnalyticsListener? = null
        private val headers: MutableMap<String, String> = HashMap()

        fun withSink(listener: AnalyticsListener): Builder {
            this.sink = listener
            return this
        }

        /**
         * Throws before any RequestSpec exists when the endpoint is empty or only whitespace; the
         * headers map goes to the new object as the same instance, not a copy.
         */
        fun build(): RequestSpec {
            if (endpoint.isBlank()) {
                throw RuntimeException(decode(intArrayOf(), (KeyEvent.getMaxKeyCode() shr 16) + 41).intern())
            }
            return RequestSpec(endpoint, path!!, sink, headers)
        }

        private companion object {
            private var nameBytes: ByteArray? = byteArrayOf()
            /**
             * decode reads this table twice and maps each entry into a fresh array, so the stored
             * table itself is left as it is.
             */
            private var keyTable: IntArray? = intArrayOf()

            // Reflection failures surface as their underlying cause
            private inline fun <T> unwrapped(block: () -> T): T =
                try {
                    block()
                } catch (t: Throwable) {
                    // Method.invoke wraps what the target throws in InvocationTargetException;
                    // rethrowing the cause lets the original error propagate, and a throwable with
                    // no cause is rethrown unchanged.
                    throw t.cause ?: t
                }

            // Decodes a protected string stored as pairs of 32-bit blocks; parts of the
            // cipher are resolved reflectively and cached
            private fun decode(data: IntArray, length: Int): String {
                val state = BlockState()
                val block = CharArray(4)
                // Each pair of ints yields four chars, so the output holds twice as many chars as
                // data has ints; data is read two at a time and needs an even length.
                val out = CharArray(data.size shl 1)
                // Cache key for the method mapping one key entry to another; both key loops use
                // it, so whichever resolves it first stores it and the other reuses it.
                val keyMethodId = 1223551491

                var keys = keyTable
                if (keys != null) {
                    val current = keys
                    val transformed = IntArray(current.size)
                    for (k in current.indices) {
                        val key = current[k]
                        transformed[k] = unwrapped {
                            var method = ReflectionCache.cache[keyMethodId]
                            if (method == null) {
                                val lookupLength = 18 - TextUtils.getOffsetAfter("", 0)
                                val lookupKey = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                // The class is chosen by a length, a char and an offset handed to
                                // ReflectionCache.loadClass; the method found takes one int and is
                                // invoked statically with each key entry.
                                val owner = ReflectionCache.loadClass(lookupLength, lookupKey, 1120 - packed.sign) as Class<*>
                                method = owner.getMethod(decodeName(-1, 0, 1), Int::class.javaPrimitiveType)
                                ReflectionCache.cache[keyMethodId] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        }
                    }
                    keys = transformed
                }
                // Only the size of this first mapped copy is used, to set the schedule length;
                // both copies come from the same table, so the sizes match.
                val size = keys!!.size
                val schedule = IntArray(size)

                var source = keyTable
                if (source != null) {
                    val current = source
                    val transformed = IntArray(current.size)
                    for (k in current.indices) {
                        val key = current[k]
                        transformed[k] = unwrapped {
                            var method = ReflectionCache.cache[keyMethodId]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    Color.blue(0) + 18,
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                    1121 - KeyEvent.getDeadChar(0, 0),
                                ) as Class<*>
                                method = owner.getMethod(decodeName(-1, 0, 1), Int::class.javaPrimitiveType)
                                ReflectionCache.cache[keyMethodId] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        }
                    }
                    source = transformed
                }
                // The second mapped copy becomes the schedule, which reorderKeys then rearranges
                // in place for every block.
                System.arraycopy(source!!, 0, schedule, 0, size)

                // The index is advanced by the reflected call at the end of each pass, not by this
                // loop.
                state.index = 0
                while (state.index < data.size) {
                    // Two ints are split into four 16-bit chars and rejoined into two 32-bit
                    // halves: for data[i] = 0x00010002, block[0] is 1 and block[1] is 2, so left
                    // is 0x00010002 again.
                    block[0] = (data[state.index] shr 16).toChar()
                    block[1] = data[state.index].toChar()
                    block[2] = (data[state.index + 1] shr 16).toChar()
                    block[3] = data[state.index + 1].toChar()
                    state.left = (block[0].code shl 16) + block[1].code
                    state.right = (block[2].code shl 16) + block[3].code
                    // Called once before and once after each block's rounds, so the order carried
                    // into the next block comes from both calls.
                    BlockState.reorderKeys(schedule)
                    // Each round XORs the left half with one schedule entry, passes the mixed
                    // value to a reflected four-argument method, then moves the old right half to
                    // the left and the method's result to the right.
                    for (round in 0 until 16) {
                        state.left = state.left xor schedule[round]
                        val mixed = BlockState.mix(state.left)
                        val next = unwrapped {
                            var method = ReflectionCache.cache[717545156]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                                method = (ReflectionCache.loadClass(
                                    degreesSign + 55,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    TextUtils.indexOf("", '0') + 588,
                                ) as Class<*>).getMethod(
                                    "",
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java,
                                )
                                ReflectionCache.cache[717545156] = method
                            }
                            (method as Method).invoke(null, state, mixed, state, state) as Int
                        }
                        state.left = state.right
                        state.right = next
                    }
                    // After the rounds the halves are swapped back and XORed with entries 16 and
                    // 17, so the schedule needs at least 18 entries.
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                    state.right = state.right xor schedule[16]
                    state.left = state.left xor schedule[17]
                    // ushr takes the top 16 bits without sign fill, and toChar on the whole int
                    // keeps the low 16.
                    block[0] = (state.left ushr 16).toChar()
                    block[1] = state.left.toChar()
                    block[2] = (state.right ushr 16).toChar()
                    block[3] = state.right.toChar()
                    BlockState.reorderKeys(schedule)
                    // Block i fills chars 2i through 2i+3, matching the two ints it read at i and
                    // i+1.
                    out[state.index shl 1] = block[0]
                    out[(state.index shl 1) + 1] = block[1]
                    out[(state.index shl 1) + 2] = block[2]
                    out[(state.index shl 1) + 3] = block[3]
                    // Advances the block index
                    unwrapped {
                        var method = ReflectionCache.cache[-1920348443]
                        if (method == null) {
                            val lookupLength = (Process.myTid() shr 22) + 19
                            val lookupKey = (39339 - Color.green(0)).toChar()
                            val distance = PointF.length(0.0F, 0.0F)
                            val distanceSign = if (distance > 0.0F) 1 else if (distance == 0.0F) 0 else -1
                            val owner = ReflectionCache.loadClass(lookupLength, lookupKey, 1698 - distanceSign) as Class<*>
                            method = owner.getMethod(decodeName(-1, 0, 0), Any::class.java, Any::class.java)
                            ReflectionCache.cache[-1920348443] = method
                        }
                        (method as Method).invoke(null, state, state)
                    }
                }
                // Keeps only the first length chars, which drops unused chars at the end of the
                // last block; length can be at most twice the size of data.
                return String(out, 0, length)
            }

            // Builds a reflected member name from the byte table
            private fun decodeName(start: Int, count: Int, seed: Byte): String {
                // Builds count*4+1 bytes: the first depends only on seed, and each later byte adds
                // the table entry after the last position, starting at index start+5; with count
                // 0, as in every call here, the table is never read.
                var position = start + 4
                var value = 105 - seed * 3
                val table = nameBytes
                val last = count shl 2
                val bytes = ByteArray(last + 1)
                // Without a table the starting value is start+4 plus count*4 and no longer depends
                // on seed.
                if (table == null) {
                    value = position + last
                }
                var index = 0
                while (true) {
                    position++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        // Each byte becomes one char with a zero high byte
                        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    }
                    // Reached only when count is above zero, and then a null table throws here.
                    val step = table!![position]
                    index++
                    value += step
                }
            }
        }
    }
}
