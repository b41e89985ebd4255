/*
 * Acts as a one-argument bound function reference: its argument is cast to String and passed, with
 * the bound receiver, to the handler's static processLocationMessage. Its name and signature are
 * decoded at construction. A character table is mapped char by char through a reflected static
 * method and a slice is taken. Each char is combined with the one decoded before it, and the slice
 * is then rotated, optionally reversed and shifted. The reflected Methods live in the shared
 * ReflectCache.methodCache under keys that the reader-message function also uses, so whichever
 * class misses first stores the Method the other reuses.
 */
package com.selbevia.origo.ip.internal.reader

import android.os.SystemClock
import android.text.AndroidCharacter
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
 * Bound function reference to [OrigoReaderLocationHandler.processLocationMessage].
 * The reference name and signature are decoded when the instance is created.
 */
internal class OrigoReaderLocationHandlerLocationMessageFunction(handler: Any?) :
    FunctionReferenceImpl(1, handler, OrigoReaderLocationHandler::class.java, referenceName(), referenceSignature(), 0),
    UnaryFunction {

    /**
     * invokeState starts at 0 and stays even. first is then odd, while third = first + 31 and
     * fourth = first + 21 are even, so the handler runs once on the normal path and no throw is
     * reached. The first call gives first 33, third 64 and fourth 54, then leaves invokeStep at
     * 71.
     */
    override fun invoke(argument: Any?): Any? {
        val first = invokeState + 33
        val second = first % 128
        invokeStep = second
        // A null or non-String argument makes this cast throw before the handler runs.
        val s = argument as String
        val third = second + 31
        invokeState = third % 128
        // On an odd third the handler would run before the throw; with the even state above, this
        // branch is not taken.
        if (third % 2 != 0) {
            OrigoReaderLocationHandler.processLocationMessage(receiver as OrigoReaderLocationHandler, s)
            throw NullPointerException()
        }
        OrigoReaderLocationHandler.processLocationMessage(receiver as OrigoReaderLocationHandler, s)
        val fourth = invokeStep + 21
        invokeState = fourth % 128
        if (fourth % 2 != 0) {
            throw ArithmeticException()
        }
        val unit = Unit
        if (first % 2 == 0) {
            throw NullPointerException()
        }
        invokeStep = (invokeState + 17) % 128
        return unit
    }

    companion object {
        private var flagBytes: ByteArray? = null
        /**
         * Rewritten at a few points in decode; nothing in this file branches on them.
         */
        private var decodeState = 0
        private var decodeStep = 0
        /**
         * Their parity decides invoke's branches, as traced there.
         */
        private var invokeState = 0
        private var invokeStep = 0
        /**
         * Source chars for decode; each decode maps a fresh copy and leaves the table unchanged.
         */
        private var charTable: CharArray? = null

        /**
         * charTable must be set here before the constructor's decode calls, because a null table
         * makes the slice copy throw.
         */
        init {
            initFlagBytes()
            decodeState = 0
            decodeStep = 1
            invokeState = 0
            invokeStep = 1
            charTable = charArrayOf()
        }

        internal fun initFlagBytes() {
            flagBytes = byteArrayOf()
        }

        /**
         * The name is decoded without reversal; like the signature, it reads params entries 0 to 3
         * and interns the result.
         */
        private fun referenceName(): String {
            val params = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decode("", false, params, out)
            return (out[0] as String).intern()
        }

        /**
         * The signature differs from the name only in being reversed before the shift.
         */
        private fun referenceSignature(): String {
            val params = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decode("", true, params, out)
            return (out[0] as String).intern()
        }

        // Rebuilds a string from the character table: maps the table, takes a slice,
        // chains each char with the previous one, then rotates, reverses and shifts.
        // Failures of the reflective calls are rethrown as their cause when there is one.
        private fun decode(source: String, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            decodeStep = (decodeState + 93) % 128
            // One byte of source per output char picks which combining method is used, so source
            // must encode to at least length bytes.
            val bytes: ByteArray? = (source as java.lang.String).getBytes("")
            val index = IndexHolder()
            // params holds, in order, the offset into the table, the slice length, the amount
            // subtracted from each char and the left rotation; at least four entries are needed.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // Each table char is passed as its int code to a reflected static method and replaced
            // by the Char it returns; only the local copy changes.
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                for (i in 0 until tableLength) {
                    val c = table[i]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectCache.methodCache.get(-1588967562)
                        if (method == null) {
                            // TextUtils.indexOf on an empty string gives -1, and the other calls
                            // here also have fixed results for these inputs, so a miss loads the
                            // class from constant arguments.
                            val classLength = TextUtils.indexOf("", '0', 0, 0) + 18
                            val classKey = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = (ReflectCache.loadClass(classLength, classKey,
                                packedPositionForChild.compareTo(0L) + 68) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            ReflectCache.methodCache.put(-1588967562, method)
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                }
                table = mapped
            }
            var chars = CharArray(length)
            // offset + length must lie within the mapped table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                index.index = 0
                // The first char is combined with code 0 and every later one with the char decoded
                // just before it, so a wrong char carries into the next.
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
                                val classLength = 19 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                val classKey = View.combineMeasuredStates(0, 0).toChar()
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = (ReflectCache.loadClass(classLength, classKey,
                                    elapsedRealtimeNanos.compareTo(0L) + 608) as Class<*>)
                                    .getMethod(singleCharName(56), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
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
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = (ReflectCache.loadClass(20 - globalActionKeyTimeout.compareTo(0L),
                                    TextUtils.indexOf("", "", 0).toChar(),
                                    741 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>)
                                    .getMethod(singleCharName(0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectCache.methodCache.put(-912190710, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    previous = decoded[index.index]
                    // The loop index moves only through this reflected call, which receives the
                    // holder twice.
                    try {
                        val args = arrayOf<Any?>(index, index)
                        var method = ReflectCache.methodCache.get(-1872756627)
                        if (method == null) {
                            val classLength = 67 - AndroidCharacter.getMirror('0').code
                            val classKey = (ExpandableListView.getPackedPositionChild(0L) + 30759).toChar()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            method = (ReflectCache.loadClass(classLength, classKey,
                                684 - packedPositionForGroup.compareTo(0L)) as Class<*>)
                                .getMethod(singleCharName(1), Any::class.java, Any::class.java)
                            ReflectCache.methodCache.put(-1872756627, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation. For "abcde" with rotation 2, split is 3: copy[0..2) goes
            // to the end and copy[2..5) to the front, giving "cdeab". rotation must not exceed
            // length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
                decodeState = (decodeStep + 5) % 128
            }
            // Writes the chars back to front, so "abc" becomes "cba".
            if (reverse) {
                val reversed = CharArray(length)
                var next = 0
                while (true) {
                    index.index = next
                    if (index.index >= length) {
                        break
                    }
                    reversed[index.index] = chars[length - index.index - 1]
                    next = index.index + 1
                }
                chars = reversed
            }
            // Each char is lowered by params[2], the same value as shift. Char minus Int wraps
            // within 16 bits, so 'd' with shift 3 gives 'a'.
            if (shift > 0) {
                var next = 0
                while (true) {
                    index.index = next
                    if (index.index >= length) {
                        break
                    }
                    chars[index.index] = chars[index.index] - params[2]
                    next = index.index + 1
                }
            }
            val text = String(chars)
            decodeStep = (decodeState + 61) % 128
            out[0] = text
        }

        // Builds a one-character method name; each byte becomes the char with the same low eight bits.
        private fun singleCharName(value: Int): String {
            // This version ignores flagBytes and always adds 66 before truncating to a byte.
            val bytes = byteArrayOf((value + 66).toByte())
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
