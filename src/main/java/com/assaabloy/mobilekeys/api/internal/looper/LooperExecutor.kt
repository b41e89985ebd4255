/*
 * Runs tasks on a dedicated, named background thread that owns an Android Looper and backs a
 * HandlerTaskQueue. create() builds an instance, starts the thread and returns only once the loop
 * in startAndAwait() exits, which waits for the looper thread to assign the handler. Most queue
 * operations go straight to the superclass, but execute, isStarted and start pass through
 * dispatch(), which picks a private super bridge from the sum of two constants. Stopping posts a
 * task onto the looper that logs a message and quits the looper. The two companion objects turn
 * stored key data into log text and into method names, which are resolved reflectively and cached
 * in ReflectionCache.methodCache under integer keys.
 */
package com.assaabloy.mobilekeys.api.internal.looper

import android.graphics.Color
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.CharState2
import com.decoder.state.CipherState2
import java.lang.reflect.Method
import java.util.concurrent.Semaphore
import kotlin.math.sign

/**
 * The constructor is private, so create() is the only way to get an instance, and that guarantees
 * the thread is started and the handler is set before callers use it.
 */
class LooperExecutor private constructor(name: String?) :
    HandlerTaskQueue() {
    /**
     * Starts with zero permits. The looper thread releases one permit after it assigns the
     * handler, and startAndAwait polls for that permit.
     */
    private val readySignal: Semaphore = Semaphore(0)
    /**
     * The thread body is order-sensitive. Handler() with no arguments binds to the calling
     * thread's Looper, so Looper.prepare() must come first. Looper.loop() then blocks the thread
     * until the looper is quit.
     */
    private val thread: Thread = object : Thread() {
        override fun run() {
            Looper.prepare()
            this@LooperExecutor.handler = Handler()
            // Released only after the handler field is assigned, so a waiter that takes the permit
            // can read the handler.
            readySignal.release()
            // From here the thread processes posted messages until LooperQuitTask calls quit().
            Looper.loop()
        }
    }

    /**
     * The name is applied while the thread is still unstarted, before startAndAwait calls
     * thread.start().
     */
    init {
        thread.name = name
    }

    /**
     * post, postDelayed, stop, postAtFront, postAtTime, remove and executeNow only forward to
     * HandlerTaskQueue. Their behaviour is the superclass's own.
     */
    override fun post(runnable: Runnable): Boolean {
        return super.post(runnable)
    }

    override fun postDelayed(runnable: Runnable, delay: Long): Boolean {
        return super.postDelayed(runnable, delay)
    }

    override fun stop(): Boolean {
        return super.stop()
    }

    override fun postAtFront(runnable: Runnable): Boolean {
        return super.postAtFront(runnable)
    }

    override fun postAtTime(runnable: Runnable, time: Long): Boolean {
        return super.postAtTime(runnable, time)
    }

    override fun remove(runnable: Runnable): Boolean {
        return super.remove(runnable)
    }

    override fun executeNow(runnable: Runnable): Boolean {
        return super.executeNow(runnable)
    }

    /**
     * dispatch adds the two constants: 1351047416 plus -1351047415 is 1, which routes to
     * invokeExecute and so to super.execute(runnable). The identity hash has no effect on the
     * choice.
     */
    override fun execute(runnable: Runnable): Boolean {
        return dispatch(arrayOf(this, runnable), 1351047416, -1351047415, System.identityHashCode(this)) as Boolean
    }

    /**
     * The two constants here sum to 2, so dispatch calls invokeIsStarted, which calls
     * super.isStarted().
     */
    override fun isStarted(): Boolean {
        return dispatch(arrayOf(this), -1583619995, 1583619997, System.identityHashCode(this)) as Boolean
    }

    /**
     * The two constants here sum to 0. Any sum other than 1 or 2 makes dispatch call invokeStart,
     * which reaches super.start().
     */
    override fun start(): Boolean {
        return dispatch(arrayOf(this), 1737162328, -1737162328, System.identityHashCode(this)) as Boolean
    }

    /**
     * These private bridges exist because a super call can only be written inside this class. The
     * companion's invoke* helpers reach the superclass through them.
     */
    private fun superStart(): Boolean {
        return super.start()
    }

    private fun superExecute(runnable: Runnable): Boolean {
        return super.execute(runnable)
    }

    private fun superIsStarted(): Boolean {
        return super.isStarted()
    }

    /**
     * The quit task is posted rather than run directly, so it executes on the looper thread, after
     * messages already queued ahead of it. This requires the handler to be set already, which
     * create() ensures.
     */
    override fun onStopped() {
        handler.post(LooperQuitTask(this))
    }

    /**
     * Callers reach this only through create(). It starts the thread and returns this once
     * isStarted() reports true.
     */
    private fun startAndAwait(): LooperExecutor {
        thread.start()

        // Spin until the looper thread has created its handler.
        while (!isStarted()) {
            // tryAcquire never blocks. While the permit is not yet available, every pass decodes
            // and logs a warning, then loops again. Once the permit is taken, the loop still
            // continues until isStarted() itself returns true.
            if (!readySignal.tryAcquire()) {
                // The sign of the maximum volume, plus 27, becomes the number of characters
                // decodeString keeps for the warning text.
                val maxVolume = AudioTrack.getMaxVolume()
                val message = arrayOfNulls<Any>(1)
                decodeString(
                    "",
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 27,
                    message
                )
                // decodeString leaves its result in message[0]. The string is interned before it
                // is handed to the logger.
                logger.warn((message[0] as String).intern())
            }
        }
        return this
    }

    /**
     * Holds the executor so that run() can reach its handler's looper. It is posted by onStopped()
     * and runs on that looper's own thread.
     */
    private class LooperQuitTask(private val executor: LooperExecutor) : Runnable {
        override fun run() {
            // Any Exception thrown while decoding, logging or quitting is swallowed and run()
            // returns. In that case the looper is not quit.
            try {
                val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
                val shift = (TextUtils.indexOf("", '0', 0, 0) + 15).toByte()
                val message = arrayOfNulls<Any>(1)
                decodeMessage(10 - metaMask, "", shift, message)
                logger.debug((message[0] as String).intern())
                // Looper.quit() ends Looper.loop() in the thread body. Messages still pending are
                // dropped rather than run, which ends the executor thread.
                executor.handler.looper.quit()
            } catch (e: Exception) {
                return
            }
        }

        /**
         * Holds the key data and the decoding routines that LooperQuitTask.run() uses.
         */
        companion object {
            private var nameBytes: ByteArray? = null
            private var alphabet: CharArray? = null
            private var widthKey: Char = '\u0000'

            /**
             * This runs before any decodeMessage call. It sets nameBytes, alphabet and widthKey,
             * all of which decodeMessage and decodeName read.
             */
            init {
                initNameData()
                alphabet = CharArray(0)
                widthKey = '\u1903'
            }

            private fun initNameData() {
                nameBytes = ByteArray(0)
            }

            /** Decodes a pair-wise table-encoded string of [length] characters into out[0]. */
            private fun decodeMessage(length: Int, encoded: String?, shift: Byte, out: Array<Any?>) {
                // The encoded text is indexed pair by pair below. Its length must be at least
                // length, because each pair reads the characters at position and position + 1.
                val chars = encoded?.toCharArray()
                val state = CipherState2()
                var table = alphabet
                val source = table
                // When alphabet is set, each of its characters is mapped through a reflectively
                // resolved one-argument char function. table is then replaced with the mapped
                // copy, which the pair lookups below index.
                if (source != null) {
                    val decoded = CharArray(source.size)
                    var index = 0
                    while (index < source.size) {
                        decoded[index] = try {
                            val args = arrayOf<Any?>(source[index].code)
                            // The method is resolved once and then reused from the cache under
                            // this key. The width lookup below uses the same key, so both steps
                            // share one resolved method.
                            var method = ReflectionCache.methodCache.get(1692094744)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val cls = ReflectionCache.loadClass(
                                    20 - elapsedRealtime.sign,
                                    (59260 - View.MeasureSpec.getMode(0)).toChar(),
                                    Color.alpha(0) + 1624
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(19, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1692094744, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflective invocation wraps the invoked method's own exception.
                            // Rethrowing the cause surfaces the original error, and a throwable
                            // with no cause is rethrown as it is.
                            throw e.cause ?: e
                        }
                        index++
                    }
                    table = decoded
                }

                // width is the row length of the table. A table position is row * width + column,
                // so width also bounds every column computed below.
                val width: Char = try {
                    val args = arrayOf<Any?>(widthKey.code)
                    var method = ReflectionCache.methodCache.get(1692094744)
                    if (method == null) {
                        val classKey = 18 - TextUtils.lastIndexOf("", '0', 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            classKey,
                            (59260 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                            Gravity.getAbsoluteGravity(0, 0) + 1624
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(19, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1692094744, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Odd lengths leave one unpaired last character. For length 7, evenLength is 6,
                // pairs cover indices 0 to 5, and index 6 is only shifted down by shift.
                val result = CharArray(length)
                val evenLength: Int
                if (length % 2 != 0) {
                    evenLength = length - 1
                    result[evenLength] = chars!![evenLength] - shift.toInt()
                } else {
                    evenLength = length
                }
                // The pair loop runs only for two or more paired characters. A length of 0 or 1
                // goes straight to the final XOR pass.
                if (evenLength > 1) {
                    state.position = 0
                    while (state.position < evenLength) {
                        state.firstChar = chars!![state.position]
                        state.secondChar = chars[state.position + 1]
                        // Two identical characters in a pair bypass the table: each is just
                        // reduced by shift.
                        if (state.firstChar == state.secondChar) {
                            result[state.position] = state.firstChar - shift.toInt()
                            result[state.position + 1] = state.secondChar - shift.toInt()
                        } else {
                            // The reflective call receives state several times alongside width.
                            // The row and column fields it leaves on state are read by the three
                            // branches below, and its return value is compared with secondColumn.
                            val column: Int = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, state, state, width.code, state,
                                    state, width.code, state, state, width.code, state
                                )
                                var method = ReflectionCache.methodCache.get(159332583)
                                if (method == null) {
                                    val classKey = AndroidCharacter.getMirror('0').code - 29
                                    val classChar = (View.combineMeasuredStates(0, 0) + 59260).toChar()
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    val cls = ReflectionCache.loadClass(
                                        classKey,
                                        classChar,
                                        1625 - elapsedRealtime.sign
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(1, 0, 0, name)
                                    method = cls.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(159332583, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // This comparison decides which of the three branches rebuilds the
                            // pair. A match takes the first character from the separately computed
                            // index, and the second from its own row and column.
                            if (column == state.secondColumn) {
                                val index: Int = try {
                                    val args = arrayOf<Any?>(
                                        state, state, width.code, width.code, state, state,
                                        width.code, width.code, state, width.code, state
                                    )
                                    var method = ReflectionCache.methodCache.get(-900765829)
                                    if (method == null) {
                                        val scrollFriction = ViewConfiguration.getScrollFriction()
                                        val cls = ReflectionCache.loadClass(
                                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 18,
                                            TextUtils.getCapsMode("", 0, 0).toChar(),
                                            KeyEvent.normalizeMetaState(0) + 1102
                                        ) as Class<*>
                                        val name = arrayOfNulls<Any>(1)
                                        decodeName(0, 0, 0, name)
                                        method = cls.getMethod(
                                            name[0] as String,
                                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                        )
                                        ReflectionCache.methodCache.put(-900765829, method)
                                    }
                                    (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val secondRow = state.secondRow
                                val secondColumn = state.secondColumn
                                // index comes from a second reflective call and is used directly
                                // as a table position, so it must lie within the table's size.
                                result[state.position] = table!![index]
                                result[state.position + 1] = table!![secondRow * width.code + secondColumn]
                            } else if (state.firstRow == state.secondRow) {
                                state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                                val firstRow = state.firstRow
                                val firstColumn = state.firstColumn
                                val secondRow = state.secondRow
                                val secondColumn = state.secondColumn
                                result[state.position] = table!![firstRow * width.code + firstColumn]
                                result[state.position + 1] = table!![secondRow * width.code + secondColumn]
                            } else {
                                val firstRow = state.firstRow
                                val secondColumn = state.secondColumn
                                val secondRow = state.secondRow
                                val firstColumn = state.firstColumn
                                result[state.position] = table!![firstRow * width.code + secondColumn]
                                result[state.position + 1] = table!![secondRow * width.code + firstColumn]
                            }
                        }
                        state.position += 2
                    }
                }
                // Every output character is XORed with 0x359a, including the odd last character
                // and the identical pairs, before out[0] is filled.
                for (i in 0 until length) {
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            /** Builds a reflective method name from [nameBytes] into out[0]. */
            private fun decodeName(seed: Short, lengthKey: Short, startKey: Short, out: Array<Any?>) {
                // The output always has lengthKey * 4 + 1 bytes. With lengthKey 0 the loop returns
                // after writing the first byte and never reads nameBytes, which covers every shown
                // call.
                val data = nameBytes
                // index starts at 3 - 2 * startKey and is incremented before each read. Later
                // bytes therefore take steps from nameBytes starting one past that start.
                var index = 3 - (startKey.toInt() shl 1)
                val last = lengthKey.toInt() shl 2
                val bytes = ByteArray(last + 1)
                var value: Int
                var position: Int
                // The first byte depends on whether nameBytes is set: seed * 3 + 65 when it is,
                // last + index when it is null.
                if (data == null) {
                    value = last + index
                    position = 0
                } else {
                    value = seed * 3 + 65
                    position = 0
                }
                // Each pass stores the running value as a byte, then adds the next step from
                // nameBytes. Bytes are masked to 0..255 when they are turned into characters.
                while (true) {
                    bytes[position] = value.toByte()
                    index++
                    if (position == last) {
                        out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    val step = data!![index]
                    position++
                    value += step
                }
            }
        }
    }

    /**
     * The init block comes before the logger property, and Kotlin runs them in textual order. So
     * stringBytes, stringKey and the four key characters are set before logger is built.
     */
    companion object {
        private var stringBytes: ByteArray? = null
        private var stringKey: Int = 0
        private var keyF: Char = '\u0000'
        private var keyI: Char = '\u0000'
        private var keyD: Char = '\u0000'
        private var keyH: Char = '\u0000'

        /**
         * decodeString reads keyF, keyI, keyD and keyH, and decodeChunk reads stringBytes, so
         * these must be set before any decode runs.
         */
        init {
            initStringData()
            initKeys()
        }

        /**
         * The logger is fetched by reflectively calling a static method that takes a Class,
         * passing LooperExecutor's class. A failure here escapes the companion's initialisation,
         * so the class cannot be used.
         */
        private val logger: Log4KeysLogger = try {
            var method = ReflectionCache.methodCache.get(-1993214679)
            if (method == null) {
                val uptimeMillis = SystemClock.uptimeMillis()
                method = (ReflectionCache.loadClass(
                    44 - uptimeMillis.sign,
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    View.combineMeasuredStates(0, 0) + 759
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, LooperExecutor::class.java) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        /**
         * This is the single factory. The returned Scheduler is already started.
         */
        @JvmStatic
        fun create(name: String?): Scheduler {
            return LooperExecutor(name).startAndAwait()
        }

        /** Routes to the super implementation selected by the sum of [first] and [second]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any {
            // The bitwise terms cancel, so selector equals first + second with Int wraparound, and
            // hash never affects it. For example, first 1737162328 and second -1737162328 give 0.
            val selector = first * 628 + second * 628 + (second or hash or first.inv()) * -627 +
                ((second.inv() or hash).inv() or first) * -627 +
                ((first or hash).inv() or (second or hash.inv()).inv()) * 627
            // A selector of 1 runs execute, and 2 runs isStarted. Every other value, including 0,
            // falls through to start.
            return if (selector != 1) {
                if (selector != 2) invokeStart(args) else invokeIsStarted(args)
            } else {
                invokeExecute(args)
            }
        }

        /**
         * args[0] must be the LooperExecutor itself, and invokeExecute also needs the Runnable at
         * args[1]. A wrong type throws ClassCastException.
         */
        private fun invokeStart(args: Array<Any?>): Any {
            val executor = args[0] as LooperExecutor
            return executor.superStart()
        }

        private fun invokeExecute(args: Array<Any?>): Any {
            val executor = args[0] as LooperExecutor
            val runnable = args[1] as Runnable
            return executor.superExecute(runnable)
        }

        private fun invokeIsStarted(args: Array<Any?>): Any {
            val executor = args[0] as LooperExecutor
            return executor.superIsStarted()
        }

        /**
         * These four characters are the round keys for decodeString. keyF and keyD are further
         * mixed by XOR with a fixed 64-bit constant, truncated to a character.
         */
        private fun initKeys() {
            keyH = 0xf728.toChar()
            keyD = 0x686c.toChar()
            keyF = 0x7c60.toChar()
            keyI = 0x1f43.toChar()
        }

        /** Builds a reflective method name from [stringBytes] into out[0]. */
        private fun decodeChunk(acc: Byte, offset: Int, lengthKey: Int, out: Array<Any?>) {
            // The first byte is acc * 2 + 98. When stringBytes is null, length is also added to
            // it.
            var value = (acc.toInt() shl 1) + 98
            var idx = offset + 4
            // The output length is 1 - 3 * lengthKey. A lengthKey of 0 gives one byte, and the
            // loop returns before reading stringBytes.
            val length = 1 - lengthKey * 3
            val key = stringBytes
            val arr = ByteArray(length)
            var i: Int
            if (key == null) {
                value += length
                i = 0
            } else {
                i = 0
            }
            // Each pass writes the running value, stops once length bytes exist, and otherwise
            // adds the next stringBytes entry, starting at offset + 5.
            while (true) {
                val next = i + 1
                arr[i] = value.toByte()
                if (next == length) {
                    out[0] = String(CharArray(arr.size) { (arr[it].toInt() and 0xFF).toChar() })
                    return
                }
                idx++
                value += key!![idx]
                i = next
            }
        }

        /** Decodes [encoded] in two-character blocks and stores its first [len] characters in out[0]. */
        private fun decodeString(encoded: String?, len: Int, out: Array<Any?>) {
            // A null input throws NullPointerException at the !! before any decoding. The input is
            // processed two characters at a time, so an even length is expected.
            val chars = encoded!!.toCharArray()
            val counterBox = CharState2()
            val result = CharArray(chars.size)
            counterBox.index = 0
            val pair = CharArray(2)
            // Each block is decoded on its own: the pair is copied out, transformed, and written
            // back to the same two positions in result.
            while (counterBox.index < chars.size) {
                pair[0] = chars[counterBox.index]
                pair[1] = chars[counterBox.index + 1]
                var rot = 58224
                // Each of the 16 rounds first updates the second character from the first and
                // keyI, then updates the first from the new second and keyH. rot falls by 0x9E37
                // per round, starting at 58224.
                for (round in 0 until 16) {
                    val second = pair[1]
                    val first = pair[0]
                    // The round function's second argument combines the other character shifted
                    // left by 4 plus the mixed key, XORed with that character plus rot. The third
                    // argument is the same character shifted right by 5.
                    val mixF = (keyF.code.toLong() xor 0x9ed78108e16b784duL.toLong()).toInt().toChar()
                    val roundKeyI = keyI
                    val updatedSecond: Char = try {
                        val args = arrayOf<Any?>(
                            second.code,
                            ((first.code shl 4) + mixF.code) xor (first.code + rot),
                            first.code ushr 5,
                            roundKeyI.code
                        )
                        // Both halves of the round share this cache key. Whichever resolves first
                        // stores the four-int method, and the other reuses it.
                        var method = ReflectionCache.methodCache.get(-101114578)
                        if (method == null) {
                            val classKey = 20 - TextUtils.getTrimmedLength("")
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                classKey,
                                (elapsedRealtimeNanos.sign + 54226).toChar(),
                                TextUtils.indexOf("", "", 0) + 2076
                            ) as Class<*>
                            val nameStart = (stringKey and 5).toByte()
                            val nameOffset = (-nameStart).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(nameStart, nameOffset.toInt(), (nameOffset + 1).toByte().toInt(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The new second character is written back before the first is updated,
                    // because the second update reads updatedSecond.
                    pair[1] = updatedSecond

                    val current = pair[0]
                    val mixD = (keyD.code.toLong() xor 0x9ed78108e16b784duL.toLong()).toInt().toChar()
                    val roundKeyH = keyH
                    val updatedFirst: Char = try {
                        val args = arrayOf<Any?>(
                            current.code,
                            ((updatedSecond.code shl 4) + mixD.code) xor (updatedSecond.code + rot),
                            updatedSecond.code ushr 5,
                            roundKeyH.code
                        )
                        var method = ReflectionCache.methodCache.get(-101114578)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                20 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                (54227 - TextUtils.getOffsetAfter("", 0)).toChar(),
                                2076 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            ) as Class<*>
                            val nameStart = (stringKey and 5).toByte()
                            val nameOffset = (-nameStart).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(nameStart, nameOffset.toInt(), (nameOffset + 1).toByte().toInt(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = updatedFirst
                    rot -= 0x9E37
                }
                // The decoded pair is stored before counterBox is advanced, so it lands at the
                // block's original index.
                result[counterBox.index] = pair[0]
                result[counterBox.index + 1] = pair[1]
                // Advances the block position held in counterBox.
                try {
                    val args = arrayOf<Any?>(counterBox, counterBox)
                    var method = ReflectionCache.methodCache.get(1321191496)
                    if (method == null) {
                        val classKey = ((Process.getThreadPriority(0) + 20) shr 6) + 19
                        val classChar = (63285 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            classKey,
                            classChar,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2136
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, -1, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1321191496, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first len characters are kept. len must not exceed the decoded length, or
            // the String constructor throws.
            out[0] = String(result, 0, len)
        }

        /**
         * stringKey is used only as stringKey and 5 when building method names. With 123 that
         * gives 1, so nameOffset is -1 and decodeChunk gets lengthKey 0.
         */
        private fun initStringData() {
            stringBytes = ByteArray(0)
            stringKey = 123
        }
    }
}
