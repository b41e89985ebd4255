/*
 * Runs each command handler's migrate() in list order, logs progress, and collects the simple
 * class names of handlers that applied a change. The first handler that reports CHANGE_FAILED or
 * throws ApiException goes to reportFailure, which logs an error, reports an event with the names
 * gathered so far, and throws MigrationException, ending the loop. The log and exception texts
 * come from decryptString in the companion object, which runs a pairwise grid substitution
 * followed by an XOR. Helper methods are found reflectively and kept in ReflectionCache under
 * integer keys. getResult and reportFailure both update the shared counters in the companion
 * object.
 */
package com.assaabloy.mobilekeys.api.internal.migration

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.lorvotor.api.MigrationException
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult
import com.assaabloy.mobilekeys.api.internal.scheduling.DefaultMigrationResult
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider
import com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
import com.assaabloy.mobilekeys.api.internal.statistics.MigrationCompletedEvent
import com.assaabloy.mobilekeys.api.internal.statistics.MigrationStartedEvent
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.common.lifecycle.StringDecryptor
import com.cipher.grid.CipherState2

import java.lang.reflect.Method

/**
 * Serves a migration as a ResultProvider. Handlers run in the order of items. The statistics
 * listener and the callback may each be null, and a null value only skips reporting or picks the
 * default result.
 */
class MigrationRunner(private val items: List<CommandHandler>,
                               private val listener: StatisticsCollector?,
                               private val callback: LorvoTorCallback?) : ResultProvider {
    // The logger factory method is resolved reflectively and cached
    private val logger: Log4KeysLogger = try {
        val args = arrayOf<Any?>(MigrationRunner::class.java)
        // The cache key is fixed, so only the first construction loads the class and looks up the
        // method. Every later instance reuses the cached Method.
        var method = ReflectionCache.cache.get(-1993214679)
        if (method == null) {
            method = (ReflectionCache.loadClass(43 - (ViewConfiguration.getTapTimeout() shr 16),
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    758 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.cache.put(-1993214679, method)
        }
        (method as Method).invoke(null, *args) as Log4KeysLogger
    } catch (e: Throwable) {
        // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
        // Rethrowing the cause surfaces the original exception, and the throwable itself is
        // rethrown when it has no cause.
        throw e.cause ?: e
    }

    /**
     * Leaves the callback null, so getResult returns a DefaultMigrationResult instead of a
     * CallbackMigrationResult.
     */
    constructor(items: List<CommandHandler>, listener: StatisticsCollector?) : this(items, listener, null)

    /**
     * Runs resource migration in the following way:
     *  - Invoke CommandHandler#migrate() which succeeds and returns SaveResult.SUCCESS, no changes required
     *  - Invoke CommandHandler#migrate() which succeeds and returns SaveResult.CHANGE_APPLIED, add command to list of successful migrations
     *  - Invoke CommandHandler#migrate() which returns SaveResult.CHANGE_FAILED or throws ApiException, fail.
     */
    override fun getResult(): TransactionResult {
        // The debug line begins with the number of handlers, followed by decoded text.
        val builder = StringBuilder().append(items.size)
        val mirror = AndroidCharacter.getMirror('0')
        val countShift = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 9).toByte()
        val countText = arrayOfNulls<Any>(1)
        // decryptString returns nothing; it writes the decoded string into element 0 of the
        // one-slot array passed last, which the next line casts.
        decryptString(61 - mirror.code, "", countShift, countText)
        // intern() makes equal decoded texts share one String instance.
        logger.debug(builder.append((countText[0] as String).intern()).toString())
        // Holds, in execution order, the simple names of handlers that returned CHANGE_APPLIED.
        // Two handlers whose classes have the same simple name both appear.
        val migratedCommands = ArrayList<String>()
        // The loop is sequential and has no recovery step, so once one handler fails, the handlers
        // after it never run.
        for (handler in items) {
            val maxVolume = AudioTrack.getMaxVolume()
            val handlerShift = (View.resolveSize(0, 0) + 89).toByte()
            val handlerText = arrayOfNulls<Any>(1)
            decryptString(20 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    "",
                    handlerShift, handlerText)
            logger.debug((handlerText[0] as String).intern() + StringDecryptor.getClassSimpleName(handler))
            try {
                val saveResult = handler.migrate()
                when(saveResult) {
                    // SUCCESS means nothing had to change; it is only logged and does not enter
                    // migratedCommands.
                    CommandHandler.SaveResult.SUCCESS -> {
                        val lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val processedShift = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                                + 37).toByte()
                        val processedText = arrayOfNulls<Any>(1)
                        decryptString(lastIndexOf + 20,
                                "",
                                processedShift, processedText)
                        logger.debug((processedText[0] as String).intern() + StringDecryptor.getClassSimpleName(handler))
                    }
                    // reportFailure returns Nothing and always throws. The list passed to it holds
                    // only the handlers that applied changes before this one.
                    CommandHandler.SaveResult.CHANGE_FAILED -> reportFailure(migratedCommands, StringDecryptor.getClassSimpleName(handler), null)
                    CommandHandler.SaveResult.CHANGE_APPLIED -> migratedCommands.add(StringDecryptor.getClassSimpleName(handler))
                    else -> {}
                }
            } catch (e: ApiException) {
                reportFailure(migratedCommands, StringDecryptor.getClassSimpleName(handler), e)
            }
        }
        // The completion event is sent only when at least one change was applied. A run where
        // every handler returned SUCCESS, or an empty items list, reports nothing.
        if (migratedCommands.isNotEmpty()) {
            val seed = flowSeed
            flowCounter = (seed + 5) % 128
            val next = seed + 109
            var state = next % 128
            flowCounter = state
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            // With no listener there is nothing to report, and only the shared counter flowSeed is
            // advanced.
            if (listener != null) {
                listener.report(MigrationCompletedEvent(migratedCommands))
            } else {
                state += 115
                flowSeed = state % 128
            }
        }
        // A supplied callback decides the returned result type. The callback itself is only
        // wrapped here, not invoked.
        if (callback != null) {
            return CallbackMigrationResult(callback)
        }
        val result = DefaultMigrationResult()
        val next = flowCounter + 5
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        return result
    }

    /**
     * Always ends by throwing MigrationException whose message ends with the handler name. When an
     * ApiException is given, it becomes the cause. Before throwing, it logs an error made of a
     * decoded prefix, the name and a decoded suffix.
     */
    private fun reportFailure(migratedCommands: List<String>, name: String, e: ApiException?): Nothing {
        val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
        val prefixShift = (68 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
        val prefix = arrayOfNulls<Any>(1)
        decryptString(10 - (scrollDefaultDelay shr 16), "", prefixShift, prefix)
        val builder = StringBuilder().append((prefix[0] as String).intern()).append(name)
        val lastIndexOf = TextUtils.lastIndexOf("", '0')
        val suffixShift = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 91).toByte()
        val suffix = arrayOfNulls<Any>(1)
        decryptString(lastIndexOf + 8, "", suffixShift, suffix)
        logger.error(builder.append((suffix[0] as String).intern()).toString())
        // The event is reported before the throw, so the collector learns about the failed handler
        // and the earlier successes even though the exception unwinds getResult.
        if (listener != null) {
            listener.report(MigrationStartedEvent(migratedCommands, name))
            flowSeed = (flowCounter + 53) % 128
        } else {
            flowCounter = (flowSeed + 77) % 128
        }
        // Keeping the ApiException as the cause preserves its stack trace in the
        // MigrationException.
        if (e != null) {
            val indexOf = TextUtils.indexOf("", '0')
            val messageShift = (Color.blue(0) + 42).toByte()
            val message = arrayOfNulls<Any>(1)
            decryptString(indexOf + 37,
                    "",
                    messageShift, message)
            throw MigrationException((message[0] as String).intern() + name, e)
        } else {
            val complexToFloat = TypedValue.complexToFloat(0)
            val messageShift = (42 - View.MeasureSpec.getSize(0)).toByte()
            val message = arrayOfNulls<Any>(1)
            decryptString((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 36,
                    "",
                    messageShift, message)
            // The CHANGE_FAILED path has no underlying exception, so the MigrationException is
            // built from the message alone.
            throw MigrationException((message[0] as String).intern() + name)
        }
    }

    /**
     * These fields are static, so every MigrationRunner and every decryptString call reads and
     * writes the same counters, table and key.
     */
    companion object {
        /**
         * Supplies the step values that decodeMethodName subtracts to build reflective method
         * names; element 1 also seeds those calls.
         */
        private var keyBytes: ByteArray? = null
        private var keyTableSize = 0
        private var decryptCounter = 0
        private var decryptSeed = 0
        private var flowCounter = 0
        private var flowSeed = 0
        /**
         * Substitution table read row by row: the entry at row r and column c is at index r *
         * gridSize + c.
         */
        private var alphabet: CharArray? = null
        /**
         * Its code is passed to a reflected int-to-char helper, and the char returned gives
         * gridSize in decryptString.
         */
        private var gridKey = '\u0000'

        /**
         * initKeys runs first, so keyBytes is set before any counter or table value is assigned.
         */
        init {
            initKeys()
            decryptCounter = 0
            decryptSeed = 1
            flowCounter = 0
            flowSeed = 1
            alphabet = charArrayOf()
            gridKey = '\u1901'
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            keyTableSize = 209
        }

        // Decodes an obfuscated string of the given length and stores it in out[0]
        private fun decryptString(length: Int, data: String, shift: Byte, out: Array<Any?>) {
            // Decoding runs in stages. The table is remapped character by character, gridSize is
            // derived from gridKey, the chars are decoded two at a time against the table, and
            // finally every char is XORed with one constant. CipherState2 carries the pair
            // position and the chars between steps.
            val chars = data.toCharArray()
            val state = CipherState2()
            var table = alphabet
            // When a table is set, each of its chars goes through the same reflected int-to-char
            // method, and the pair step then uses the mapped copy in place of alphabet. Both arms
            // of the parity test allocate the same size.
            if (table != null) {
                val next = decryptSeed + 65
                decryptCounter = next % 128
                val size: Int
                val decoded: CharArray
                if (next % 2 != 0) {
                    size = table.size
                    decoded = CharArray(size)
                } else {
                    size = table.size
                    decoded = CharArray(size)
                }
                for (index in 0 until size) {
                    val encoded = table[index]
                    val plain = try {
                        val args = arrayOf<Any?>(encoded.code)
                        // Key 1692094744 is shared with the gridSize lookup below, so whichever
                        // lookup runs first stores the method and the other reuses it.
                        var method = ReflectionCache.cache.get(1692094744)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                                    '0') + 20, (View.combineMeasuredStates(0, 0) + 59260).toChar(),
                                    View.MeasureSpec.getSize(0) + 1624) as Class<*>
                            val first = keyBytes!![1]
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(first.toInt(), second, second, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1692094744, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = plain
                }
                table = decoded
            }
            val key = gridKey
            // The char's code becomes the grid's row width. Every table index below is computed as
            // row * gridSize + column.
            val gridSize = try {
                val args = arrayOf<Any?>(key.code)
                var method = ReflectionCache.cache.get(1692094744)
                if (method == null) {
                    val type = ReflectionCache.loadClass(18
                            - TextUtils.lastIndexOf("", '0', 0),
                            (59259 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            1624 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>
                    val first = keyBytes!![1]
                    val second = first
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(first.toInt(), second, second, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1692094744, method)
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val evenLength: Int
            // An odd length leaves one unpaired last char, which is decoded by subtracting shift
            // alone. For example, length 5 gives evenLength 4, result[4] = chars[4] - shift, and
            // the pairs are at indices 0–1 and 2–3.
            if (length % 2 != 0) {
                evenLength = length - 1
                result[evenLength] = (chars[evenLength].code - shift).toChar()
            } else {
                evenLength = length
            }
            // The pair loop needs at least one full pair. Lengths 0 and 1 skip straight to the XOR
            // pass.
            if (evenLength > 1) {
                decryptCounter = (decryptSeed + 51) % 128
                state.index = 0
                while (state.index < evenLength) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    // A pair of identical chars is not looked up in the grid; both chars simply
                    // have shift subtracted.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - shift).toChar()
                        result[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        // The reflected helper receives the state object and gridSize, and returns
                        // a column. The code below then chooses a branch by comparing it with
                        // state.secondColumn and by reading the row and column fields from state.
                        val column = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = gridSize
                            args[10] = state
                            args[9] = state
                            args[8] = gridSize
                            args[7] = state
                            args[6] = state
                            args[5] = gridSize
                            args[4] = state
                            args[3] = state
                            args[2] = gridSize
                            args[1] = state
                            args[0] = state
                            var method = ReflectionCache.cache.get(159332583)
                            if (method == null) {
                                val classSeed = TextUtils.indexOf("", '0', 0) + 20
                                val typeSeed = (59259 - TextUtils.indexOf("", '0', 0)).toChar()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(classSeed, typeSeed,
                                        1624 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
                                val first = keyBytes!![1]
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(first.toInt(), second, (second.toInt() or 0x12).toByte(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                ReflectionCache.cache.put(159332583, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the returned column equals the second column, a second helper
                        // supplies the table index for the first char. The second char comes
                        // straight from secondRow and secondColumn.
                        if (column == state.secondColumn) {
                            val position = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = gridSize
                                args[8] = state
                                args[7] = gridSize
                                args[6] = gridSize
                                args[5] = state
                                args[4] = state
                                args[3] = gridSize
                                args[2] = gridSize
                                args[1] = state
                                args[0] = state
                                var method = ReflectionCache.cache.get(-900765829)
                                if (method == null) {
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val complexToFloat1 = TypedValue.complexToFloat(0)
                                    val type = ReflectionCache.loadClass(19
                                            - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                            (if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1).toChar(),
                                            TextUtils.getCapsMode("", 0, 0) + 1102) as Class<*>
                                    val first = keyBytes!![1]
                                    val second = first
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(first.toInt(), second, (second.toInt() or 0x13).toByte(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionCache.cache.put(-900765829, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.index] = table!![position]
                            result[state.index + 1] = table!![secondRow * gridSize + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + gridSize - 1) % gridSize
                            state.secondColumn = (state.secondColumn + gridSize - 1) % gridSize
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.index] = table!![firstRow * gridSize + firstColumn]
                            result[state.index + 1] = table!![secondRow * gridSize + secondColumn]
                            decryptCounter = (decryptSeed + 59) % 128
                        } else {
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            result[state.index] = table!![firstRow * gridSize + secondColumn]
                            result[state.index + 1] = table!![secondRow * gridSize + firstColumn]
                        }
                    }
                    // Advances by two because each pass fills two result slots.
                    state.index += 2
                }
            }
            // The XOR runs over every position, including the odd tail and the shift-only pairs,
            // so it is the last transformation for all chars.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // The caller reads the decoded text from out[0] and casts it to String.
            out[0] = String(result)
        }

        // Builds a reflective method name from the key bytes and stores it in out[0]
        private fun decodeMethodName(lengthSeed: Int, offsetSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
            // Builds a byte sequence by repeated subtraction. The first byte is 122 - valueSeed *
            // 3, and each later byte is the previous value minus keyBytes[position], with position
            // starting at offsetSeed * 4 + 4 and increasing by one per step.
            val key = keyBytes
            var value = 122 - valueSeed * 3
            var position = (offsetSeed.toInt() shl 2) + 4
            val doubled = lengthSeed shl 1
            // Sized 1 - 2 * lengthSeed, so a meaningful name needs a lengthSeed of zero or less.
            // For example, lengthSeed -2 gives doubled -4 and a 5-byte array.
            val bytes = ByteArray(1 - doubled)
            var count: Int
            if (key == null) {
                var next = position
                next++
                count = 0
                value = -position + value
                position = next
            } else {
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                val next = count + 1
                // The loop stops right after writing index -doubled, the last slot. In the
                // lengthSeed -2 example it writes indices 0 to 4, then returns.
                if (count == 0 - doubled) {
                    // The two-argument String(byte[], int hibyte) constructor with hibyte 0 turns
                    // each byte into the char with the same unsigned value.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each step reads the next key byte and subtracts it from the running value. That
                // value is narrowed to a byte only when it is stored.
                val step = key!![position]
                position++
                count = next
                value = -step + value
            }
        }
    }
}
