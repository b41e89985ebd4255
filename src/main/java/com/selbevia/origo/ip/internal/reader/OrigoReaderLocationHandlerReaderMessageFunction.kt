/*
 * Acts as a one-argument bound function reference: its argument is cast to String and passed, with
 * the bound receiver, to the handler's static processReaderMessage. Its name and signature are
 * decoded at construction by the same pipeline of table mapping, chaining, rotation, reversal and
 * shift as the location-message function, but here the name is reversed and the signature is not.
 * Several steps choose between two paths by the parity of companion counters, so both invoke and
 * decode read and rewrite that shared state, and later branch choices depend on the calls made
 * before. Reflected Methods come from the shared ReflectCache.methodCache under keys also used by
 * the location-message function.
 */
package com.selbevia.origo.ip.internal.reader

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.runtime.guard.IndexHolder
import com.runtime.guard.reflect.ReflectCache
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl
import o.UnaryFunction

/**
 * Bound function reference to [OrigoReaderLocationHandler.processReaderMessage].
 * The reference name and signature are decoded when the instance is created.
 */
internal class OrigoReaderLocationHandlerReaderMessageFunction(handler: Any?) :
    FunctionReferenceImpl(1, handler, OrigoReaderLocationHandler::class.java, referenceName(), referenceSignature(), 0),
    UnaryFunction {

    /**
     * invokeState starts at 1 and stays odd. first = start + 13 and second = start + 17 are then
     * even, so the handler runs once and neither throw is reached. The first call gives first 14
     * and second 18, and sets invokeState to (18 + 43) mod 128 = 61, odd again.
     */
    override fun invoke(argument: Any?): Any? {
        val start = invokeState
        val first = start + 13
        invokeStep = first % 128
        // A null or non-String argument makes this cast throw before the handler runs.
        val s = argument as String
        val second = start + 17
        invokeStep = second % 128
        // With the odd state traced above, this branch, which would call the handler and then
        // throw, is skipped.
        if (second % 2 != 0) {
            OrigoReaderLocationHandler.processReaderMessage(receiver as OrigoReaderLocationHandler, s)
            throw NullPointerException()
        }
        OrigoReaderLocationHandler.processReaderMessage(receiver as OrigoReaderLocationHandler, s)
        val unit = Unit
        if (first % 2 != 0) {
            throw ArithmeticException()
        }
        invokeState = (invokeStep + 43) % 128
        return unit
    }

    companion object {
        /**
         * Tested in singleCharName to choose between two offsets for method names.
         */
        private var flagBytes: ByteArray? = null
        /**
         * The parity of decodeStep plus a constant selects branches in decode's table-mapping and
         * shift loops.
         */
        private var decodeStep = 0
        private var decodeState = 0
        /**
         * Their parity decides invoke's branches, as traced there.
         */
        private var invokeStep = 0
        private var invokeState = 0
        /**
         * Source chars for decode; each decode maps a fresh copy.
         */
        private var charTable: CharArray? = null

        /**
         * Sets the flag bytes, the counters and the table before the constructor's decode calls;
         * the branch choices traced in decode follow from these starting values.
         */
        init {
            initFlagBytes()
            decodeStep = 0
            decodeState = 1
            invokeStep = 0
            invokeState = 1
            charTable = charArrayOf()
        }

        internal fun initFlagBytes() {
            flagBytes = byteArrayOf()
        }

        /**
         * The name is decoded with reversal, the opposite of the location-message function;
         * entries 0 to 3 of params are read.
         */
        private fun referenceName(): String {
            val params = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decode("", true, params, out)
            return (out[0] as String).intern()
        }

        /**
         * The signature is decoded without reversal and is also interned.
         */
        private fun referenceSignature(): String {
            val params = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decode("", false, params, out)
            return (out[0] as String).intern()
        }

        // Rebuilds a string from the character table: maps the table, takes a slice,
        // chains each char with the previous one, then rotates, reverses and shifts.
        // Failures of the reflective calls are rethrown as their cause when there is one.
        private fun decode(source: String, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            // From the initial decodeState of 1, the first call sets decodeStep to 44.
            decodeStep = (decodeState + 43) % 128
            val bytes: ByteArray? = (source as java.lang.String).getBytes("")
            val index = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // decodeStep does not change inside this loop, so selector and the chosen branch stay
            // the same for every char. On the first call selector is 44 + 59 = 103, which is odd,
            // so the second branch runs. Both branches use the same cache key and differ only in
            // their class-loading arguments on a miss.
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                for (i in 0 until tableLength) {
                    val selector = decodeStep + 59
                    decodeState = selector % 128
                    if (selector % 2 == 0) {
                        val c = table[i]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            var method = ReflectCache.methodCache.get(-1588967562)
                            if (method == null) {
                                val classLength = 17 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                method = (ReflectCache.loadClass(classLength,
                                    (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                                    68 - elapsedCpuTime.compareTo(0L)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                                ReflectCache.methodCache.put(-1588967562, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[i] = charValue
                    } else {
                        val c = table[i]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            var method = ReflectCache.methodCache.get(-1588967562)
                            if (method == null) {
                                val classLength = View.MeasureSpec.getSize(0) + 17
                                val classKey = (android.os.Process.myPid() shr 22).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectCache.loadClass(classLength, classKey,
                                    66 - packedPositionForChild.compareTo(0L)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                                ReflectCache.methodCache.put(-1588967562, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[i] = charValue
                    }
                }
                table = mapped
            }
            var chars = CharArray(length)
            // offset + length must lie within the mapped table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                decodeState = (decodeStep + 57) % 128
                val decoded = CharArray(length)
                index.index = 0
                var previous = '\u0000'
                while (index.index < length) {
                    // A byte of exactly 1 selects the first combining method; any other value
                    // selects the second.
                    if (bytes[index.index].toInt() == 1) {
                        val position = index.index
                        val current = chars[index.index]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectCache.methodCache.get(-557880600)
                            if (method == null) {
                                val classLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 19
                                val classKey = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = (ReflectCache.loadClass(classLength, classKey,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 608) as Class<*>)
                                    .getMethod(singleCharName(0.toByte()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectCache.methodCache.put(-557880600, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    } else {
                        val position = index.index
                        val current = chars[index.index]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = ReflectCache.methodCache.get(-912190710)
                            if (method == null) {
                                val classLength = 18 - TextUtils.indexOf("", '0')
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = (ReflectCache.loadClass(classLength,
                                    (1 - globalActionKeyTimeout.compareTo(0L)).toChar(),
                                    741 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>)
                                    .getMethod(singleCharName(56.toByte()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectCache.methodCache.put(-912190710, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    // Chaining: the next char is combined with this decoded char, and the first
                    // char was combined with code 0.
                    previous = decoded[index.index]
                    // The index moves on only through this reflected call, which receives the
                    // holder twice.
                    try {
                        val args = arrayOf<Any?>(index, index)
                        var method = ReflectCache.methodCache.get(-1872756627)
                        if (method == null) {
                            val classLength = 19 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val classKey = (TextUtils.lastIndexOf("", '0', 0) + 30759).toChar()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectCache.loadClass(classLength, classKey,
                                685 - globalActionKeyTimeout.compareTo(0L)) as Class<*>)
                                .getMethod(singleCharName(55.toByte()), Any::class.java, Any::class.java)
                            ReflectCache.methodCache.put(-1872756627, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Left rotation as in the location-message function: "abcde" with rotation 2 becomes
            // "cdeab". This step changes no counters.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                // On the first call decodeStep is still 44 here, so decodeState becomes (44 + 109)
                // mod 128 = 25.
                decodeState = (decodeStep + 109) % 128
                val reversed = CharArray(length)
                index.index = 0
                while (index.index < length) {
                    reversed[index.index] = chars[length - index.index - 1]
                    index.index++
                    decodeStep = (decodeState + 89) % 128
                }
                chars = reversed
            }
            if (shift > 0) {
                // On the first call decodeState is 25 whether or not the slice was reversed, so
                // decodeStep becomes (25 + 117) mod 128 = 14.
                decodeStep = (decodeState + 117) % 128
                var next = 0
                while (true) {
                    index.index = next
                    if (index.index >= length) {
                        break
                    }
                    // decodeStep is fixed for the whole loop, so selector is too. On an odd
                    // selector each char loses params[2] and the index moves on; on an even one
                    // the char gains params[5] and the same index is visited again. On the first
                    // call selector is 14 + 103 = 117, which is odd.
                    val selector = decodeStep + 103
                    decodeState = selector % 128
                    if (selector % 2 == 0) {
                        chars[index.index] = chars[index.index] + params[5]
                        next = index.index
                        continue
                    }
                    chars[index.index] = chars[index.index] - params[2]
                    next = index.index + 1
                }
            }
            // The whole processed array becomes the decoded string in out[0].
            out[0] = String(chars)
        }

        // Builds a one-character method name; each byte becomes the char with the same low eight bits.
        private fun singleCharName(value: Byte): String {
            // With flagBytes null the byte is 125 - value, otherwise it is 122 - value; either
            // result is truncated to eight bits, and after init the second applies.
            val bytes = byteArrayOf((if (flagBytes == null) 125 - value else 122 - value).toByte())
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
