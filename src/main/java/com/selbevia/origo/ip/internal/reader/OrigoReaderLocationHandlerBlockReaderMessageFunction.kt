/*
 * Acts as a one-argument bound function reference: its argument is cast to String and passed, with
 * the bound receiver, to the handler's static processReaderMessage. The name and signature given
 * to FunctionReferenceImpl are built while the class is constructed, by a companion decode routine
 * that runs a 16-round Feistel transform over pairs of ints. Its round keys come from a key table
 * passed through a reflectively loaded static method. Reflected Method objects are kept in
 * ReflectCache.methodCache under fixed int keys, so class loading happens only on a cache miss.
 * The companion init block must run first, because decode and singleCharName read the key table
 * and flag bytes it sets.
 */
package com.selbevia.origo.ip.internal.reader

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.runtime.guard.BlockState
import com.runtime.guard.reflect.ReflectCache
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl
import o.UnaryFunction

/**
 * Bound function reference to [OrigoReaderLocationHandler.processReaderMessage].
 * The reference name and signature are decoded with a block cipher when the instance is created.
 */
internal class OrigoReaderLocationHandlerBlockReaderMessageFunction(handler: Any?) :
    FunctionReferenceImpl(1, handler, OrigoReaderLocationHandler::class.java, referenceName(), referenceSignature(), 0),
    UnaryFunction {

    /**
     * invokeState starts at 0 and stays even, since each call sets it to start + 44 modulo 128.
     * The first call gives first = 17 and second = 9 + 35 = 44: second is even and first is odd,
     * so neither throw is reached and the handler runs once.
     */
    override fun invoke(argument: Any?): Any? {
        val start = invokeState
        val first = start + 17
        invokeStep = first % 128
        // A null or non-String argument makes this cast throw before the handler is called.
        val s = argument as String
        invokeStep = (start + 9) % 128
        // receiver is the handler passed to the constructor; if it is not that handler type, this
        // cast throws and no message is processed.
        OrigoReaderLocationHandler.processReaderMessage(receiver as OrigoReaderLocationHandler, s)
        val second = invokeStep + 35
        invokeState = second % 128
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        val unit = Unit
        if (first % 2 == 0) {
            throw NullPointerException()
        }
        return unit
    }

    companion object {
        /**
         * Only tested for null, in singleCharName, where it picks the offset used to build method
         * names.
         */
        private var flagBytes: ByteArray? = null
        /**
         * Rewritten on each key and round step of decode; nothing in this file branches on
         * decodeStep or decodeState.
         */
        private var decodeStep = 0
        private var decodeState = 0
        /**
         * Read and rewritten by invoke, whose throws depend on the parity of these two counters.
         */
        private var invokeState = 0
        private var invokeStep = 0
        /**
         * Source of the round keys; decode maps it into new arrays and never writes into the table
         * itself.
         */
        private var keyTable: IntArray? = null

        /**
         * initFlagBytes runs before anything else, so singleCharName sees a non-null flagBytes
         * whenever a cache miss calls it during the constructor's decoding.
         */
        init {
            initFlagBytes()
            decodeStep = 0
            decodeState = 1
            invokeState = 0
            invokeStep = 1
            keyTable = intArrayOf()
        }

        /**
         * Leaves flagBytes non-null, which switches singleCharName to its value + 68 branch.
         */
        internal fun initFlagBytes() {
            flagBytes = byteArrayOf()
        }

        /**
         * elapsedRealtimeNanos counts from boot and is positive, so compareTo(0L) gives 1 and the
         * decoded length is 20. intern returns the canonical instance of the string.
         */
        private fun referenceName(): String {
            val data = intArrayOf()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val out = arrayOfNulls<Any>(1)
            decode(data, elapsedRealtimeNanos.compareTo(0L) + 19, out)
            return (out[0] as String).intern()
        }

        /**
         * getJumpTapTimeout is a small millisecond count, so shifting it right by 16 gives 0 and
         * the decoded length is 41.
         */
        private fun referenceSignature(): String {
            val data = intArrayOf()
            val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
            val out = arrayOfNulls<Any>(1)
            decode(data, (jumpTapTimeout shr 16) + 41, out)
            return (out[0] as String).intern()
        }

        // Decrypts pairs of ints with a 16-round Feistel network keyed by the mapped key table
        // and keeps the first `length` chars. Failures of the reflective calls are rethrown
        // as their cause when there is one.
        private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockState()
            val block = CharArray(4)
            // Holds two chars per input int. The final String takes the first length of them, so
            // length must not exceed twice data.size.
            val result = CharArray(data.size shl 1)
            var keys = keyTable
            // Both key-mapping loops look up this same cache key, so a Method loaded in the first
            // loop is reused by the second.
            val methodKey = -541361559
            // Only the size of this first mapped copy is read afterwards; it sets how many round
            // keys are copied below.
            if (keys != null) {
                val keyCount = keys.size
                val mapped = IntArray(keyCount)
                for (i in 0 until keyCount) {
                    decodeStep = (decodeState + 65) % 128
                    val key = keys[i]
                    val intValue: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectCache.methodCache.get(methodKey)
                        if (method == null) {
                            // For these arguments the platform calls give fixed results
                            // (View.resolveSize(0, 0) is 0, and complexToFraction of 0 is 0.0), so
                            // in practice loadClass receives the same arguments on every miss.
                            val classLength = View.resolveSize(0, 0) + 18
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            method = (ReflectCache.loadClass(classLength,
                                ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                                        + 41419).toChar(), 187 - elapsedCpuTime.compareTo(0L)) as Class<*>)
                                .getMethod(singleCharName(51), Int::class.javaPrimitiveType)
                            ReflectCache.methodCache.put(methodKey, method)
                        }
                        // A null receiver means the reflected method is static; its boxed result
                        // is unboxed as an Int.
                        intValue = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = intValue
                }
                keys = mapped
            }
            // The !! holds because the init block sets keyTable before any decode runs.
            val keyCount = keys!!.size
            // The rounds and the final whitening read entries 0 through 17, so the mapping must
            // yield at least 18 keys or an index exception follows.
            val roundKeys = IntArray(keyCount)
            var source = keyTable
            if (source != null) {
                val sourceCount = source.size
                val mapped = IntArray(sourceCount)
                for (i in 0 until sourceCount) {
                    val key = source[i]
                    val intValue: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectCache.methodCache.get(methodKey)
                        if (method == null) {
                            // Same fixed platform-derived arguments as the first loop; on a cache
                            // hit this branch is skipped.
                            val classLength = 18 - KeyEvent.normalizeMetaState(0)
                            val classKey = (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 41419).toChar()
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            method = (ReflectCache.loadClass(classLength, classKey,
                                187 - elapsedCpuTime.compareTo(0L)) as Class<*>)
                                .getMethod(singleCharName(51), Int::class.javaPrimitiveType)
                            ReflectCache.methodCache.put(methodKey, method)
                        }
                        intValue = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = intValue
                }
                source = mapped
            }
            // Copies keyCount entries from this second mapping, so both mappings must produce
            // arrays of the same length.
            System.arraycopy(source, 0, roundKeys, 0, keyCount)
            state.index = 0
            decodeState = (decodeStep + 111) % 128
            // Each pass reads data[state.index] and data[state.index + 1]. Nothing in the body
            // changes state.index except the reflected call at its end, which receives state.
            while (state.index < data.size) {
                decodeStep = (decodeState + 27) % 128
                // Each int splits into a high and a low 16-bit char: 0x00410042 gives 0x0041 and
                // then 0x0042, and the next lines rebuild the same two ints from these chars.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Called on the round keys before the rounds and again after the block is written
                // out.
                BlockState.mixKeys(roundKeys)
                var round = 0
                // Each round xors the left half with roundKeys[round]; the old right half then
                // becomes left, and the reflected method's result becomes right.
                while (round < 16) {
                    decodeState = (decodeStep + 23) % 128
                    state.left = state.left xor roundKeys[round]
                    // The round method receives state three times plus this derived value, and its
                    // Int result becomes the new right half.
                    val roundInput = BlockState.roundValue(state.left)
                    val intValue: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = roundInput
                        args[0] = state
                        // This round method has its own cache key, separate from the key-mapping
                        // method.
                        var method = ReflectCache.methodCache.get(-1302511430)
                        if (method == null) {
                            method = (ReflectCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 20,
                                (14110 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                                935 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                                .getMethod(singleCharName(52), Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java)
                            ReflectCache.methodCache.put(-1302511430, method)
                        }
                        intValue = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = intValue
                    round++
                    decodeStep = (decodeState + 83) % 128
                }
                // Undoes the swap left by the last round, then whitens the halves with keys 16 and
                // 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr keeps the high half from sign-extending and toChar keeps the low 16 bits,
                // so a negative half still splits into two chars.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.mixKeys(roundKeys)
                // Output is written at twice the input index, so ints i and i + 1 fill result[2i]
                // through result[2i + 3].
                result[state.index shl 1] = block[0]
                result[(state.index shl 1) + 1] = block[1]
                result[(state.index shl 1) + 2] = block[2]
                result[(state.index shl 1) + 3] = block[3]
                // This call, given state twice, is the only step in the loop that can move
                // state.index on to the next block.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectCache.methodCache.get(-1353484797)
                    if (method == null) {
                        method = (ReflectCache.loadClass(TextUtils.getTrimmedLength("") + 19,
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 22798).toChar(),
                            665 - TextUtils.getCapsMode("", 0, 0)) as Class<*>)
                            .getMethod(singleCharName(0), Any::class.java, Any::class.java)
                        ReflectCache.methodCache.put(-1353484797, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the decoded string placed in out[0].
            out[0] = String(result, 0, length)
        }

        // Builds a one-character method name; each byte becomes the char with the same low eight bits.
        private fun singleCharName(value: Int): String {
            // With flagBytes null, every name byte is the constant 4 whatever value is passed.
            // After init, the byte is value + 68 truncated to eight bits.
            val bytes = byteArrayOf((if (flagBytes == null) 4 else value + 68).toByte())
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
