/*
 * Schedules start and close tasks for a Bluetooth LE monitor on a shared Scheduler: begin posts
 * the start task, reset clears pending close work and starts again, and release logs and cancels.
 * Subclasses supply scanning and availability state and handle events through onBleEvent. The
 * context getter and release both go through one static dispatch method, which picks its branch
 * from the sum of two constants passed at the call site. Log text and the service name come from
 * decryptString, which maps character pairs through a grid whose alphabet and width come from
 * reflectively found methods cached in ReflectionCache, with decodeName building those method
 * names.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.connection.BleSettings
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.runtime.cipher.CipherState2
import java.lang.reflect.Method

/**
 * Holds the scheduler, application context, listener and settings; the start and close tasks each
 * receive this instance when they are created.
 */
abstract class BleMonitor(
    protected val scheduler: Scheduler,
    private val appContext: Context, val store: BleSessionListener,
    val settings: BleSettings
) {
    /**
     * Created once and reused, so every post and remove on the scheduler refers to the same
     * Runnable object.
     */
    private val startRunnable: Runnable

    init {
        //Start runnable:
        this.startRunnable = SessionStartTask(this)
    }

    //Stop runnable:
    private val stopRunnable: Runnable = SessionCloseTask(this)

    /**
     * Passes index -1009910776 and key 1009910777, whose sum is 1, so dispatch takes the branch
     * that returns appContext; any other pair would log, cancel and return null, which this
     * non-null cast rejects.
     */
    val context: Context
        get() = dispatch(arrayOf<Any?>(this), -1009910776, 1009910777, System.identityHashCode(this)) as Context

    /**
     * Asks the application context for a system service named by a decryptString result, interned;
     * the nullable cast lets a missing service come back as null. The shifted timeout terms only
     * change the length or key when a timeout is 65536 or more.
     */
    protected val bluetoothManager: BluetoothManager?
        get() = appContext.getSystemService(
            decryptString(
                9 - (ViewConfiguration.getLongPressTimeout() shr 16), "",
                (107 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
            ).intern()
        ) as BluetoothManager?

    fun begin() {
        logger.debug(
            decryptString(
                6 - (ViewConfiguration.getTapTimeout() shr 16), "",
                (74 - MotionEvent.axisFromString("")).toByte()
            ).intern()
        )
        // Starting is gated in scheduleStart, so while Bluetooth is off begin only logs.
        this.scheduleStart()
    }

    fun reset() {
        val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
        // PointF.length(0, 0) is 0, so the sign term below is 0 and the key byte passed is 124.
        val length = PointF.length(0.0f, 0.0f)
        logger.debug(
            decryptString(
                (scrollDefaultDelay shr 16) + 8, "",
                (124 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toByte()
            ).intern()
        )
        // Drops any pending close task first; cancelScheduled also posts startRunnable, so with
        // Bluetooth on the start task is handed to the scheduler here and again in scheduleStart.
        cancelScheduled()
        scheduleStart()
    }

    fun release() {
        // These constants sum to 0, not 1, so dispatch logs and runs cancelScheduled on this
        // monitor; the null result is discarded.
        dispatch(arrayOf<Any?>(this), -1586308973, 1586308973, System.identityHashCode(this))
    }

    protected abstract val isScanning: Boolean

    protected abstract val isAvailable: Boolean

    abstract fun onBleEvent()

    private fun scheduleStart() {
        // Returns without posting when BleSupportHelper reports Bluetooth disabled, so reset then
        // only logs and runs cancelScheduled.
        if (!BleSupportHelper.isBleEnabled(appContext)) return
        scheduler.postDelayed(startRunnable, 0L)
    }

    /**
     * Posts the start task and removes any pending close task; it never removes startRunnable.
     */
    private fun cancelScheduled() {
        scheduler.post(startRunnable)
        scheduler.remove(stopRunnable)
    }

    companion object {
        private val nameTable: ByteArray? = ByteArray(0)
        private val nameSeed: Int = 250
        /**
         * Grid that decryptString indexes as row * width + column, after each entry is mapped
         * through a reflective call; left empty, the mapping loop runs zero times.
         */
        private val alphabet: CharArray? = CharArray(0)
        /**
         * Mapped through the same reflective call as the alphabet; the resulting char code becomes
         * the grid width.
         */
        private val gridKey: Char = '\u1903'
        private val logger: Log4KeysLogger

        /**
         * Resolves the logger once, at class initialization; the Method is cached under a fixed
         * key so later lookups skip class resolution. Any failure is rethrown and aborts
         * initialization of the class.
         */
        init {
            val resolved: Log4KeysLogger
            try {
                var method = ReflectionCache.cache[-1993214679]
                if (method == null) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    method = (ReflectionCache.resolveClass(
                        (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 42,
                        TextUtils.indexOf("", "", 0).toChar(),
                        759 - Color.red(0)
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache[-1993214679] = method
                }
                // Invoked as a static method with this class as its only argument.
                resolved = (method as Method).invoke(null, BleMonitor::class.java) as Log4KeysLogger
            } catch (oops: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException;
                // rethrowing the cause surfaces the original error, and the same pattern repeats
                // in decryptString.
                throw if (oops.cause != null) oops.cause!! else oops
            }
            logger = resolved
        }

        /**
         * Selects the operation from the sum of [index] and [xorKey]: a sum of 1 returns the
         * monitor's context, anything else logs and cancels its scheduled work.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, index: Int, xorKey: Int, seed: Int): Any? {
            // The expression below reduces bit for bit to index + xorKey: across all eight
            // combinations of index, xorKey and seed bits, seed and inverted cancel out, so only
            // the wrapped sum picks the branch. For example, release passes -1586308973 and
            // 1586308973, sum 0, and the context getter's pair sums to 1.
            val inverted = xorKey.inv()
            val result: Any?
            if (index * -501 + xorKey * 503 + ((xorKey or index).inv() or (inverted or seed).inv()) * -502 +
                (seed.inv() or inverted or index).inv() * -502 + ((index.inv() or seed).inv() or inverted) * 502 != 1
            ) {
                // args[0] must be a BleMonitor, otherwise the cast throws ClassCastException.
                val monitor = args[0] as BleMonitor
                logger.debug(
                    decryptString(
                        7 - (ViewConfiguration.getWindowTouchSlop() shr 8), "",
                        (TextUtils.getOffsetAfter("", 0) + 31).toByte()
                    ).intern()
                )
                // Cancels this monitor's scheduled work; result stays null.
                monitor.cancelScheduled()
                result = null
            } else {
                // Only this branch returns a value, the monitor's application context.
                result = packetView(args)
            }
            return result
        }

        /**
         * Returns the application context held by the monitor in args[0], the same object given to
         * its constructor.
         */
        private fun packetView(args: Array<Any?>): Context {
            val monitor = args[0] as BleMonitor
            val boundContext = monitor.appContext
            return boundContext
        }

        /**
         * Rebuilds length chars from source and key: an unpaired last char and identical pairs are
         * shifted down by key, other pairs are mapped through the grid, and every result is then
         * XORed with 0x359a. source must hold at least length chars, since chars is indexed up to
         * length - 1.
         */
        private fun decryptString(length: Int, source: String, key: Byte): String {
            val chars = source.toCharArray()
            val state = CipherState2()
            // Works on a local copy, so the shared alphabet array is never replaced; the mapped
            // array lives only for this call.
            var alpha = alphabet
            if (alpha != null) {
                val size = alpha.size
                val mapped = CharArray(size)
                var idx = 0
                while (idx < size) {
                    val code = alpha[idx]
                    val converted: Char
                    try {
                        // Looks up the mapping Method once and caches it under a fixed key;
                        // gridKey below uses the same key, so whichever lookup runs first fills
                        // the cache for both.
                        var method = ReflectionCache.cache[1692094744]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.resolveClass(
                                20 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (59261 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 1624
                            ) as Class<*>
                            method = owner.getMethod(decodeName(0, -1, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1692094744] = method
                        }
                        // Each alphabet char is passed as its Int code, and the call returns the
                        // mapped Char.
                        converted = (method as Method).invoke(null, code.code) as Char
                    } catch (oops: Throwable) {
                        throw if (oops.cause != null) oops.cause!! else oops
                    }
                    mapped[idx] = converted
                    idx++
                }
                alpha = mapped
            }
            val gridChar: Char
            try {
                var method = ReflectionCache.cache[1692094744]
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 19,
                        (Color.alpha(0) + 59260).toChar(),
                        1624 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, -1, 0), Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1692094744] = method
                }
                gridChar = (method as Method).invoke(null, gridKey.code) as Char
            } catch (oops: Throwable) {
                throw if (oops.cause != null) oops.cause!! else oops
            }
            // Number of grid columns; the cell at row r, column c sits at index r * width + c.
            val width = gridChar.code
            val dest = CharArray(length)
            val end: Int
            // An odd length leaves one unpaired last char, which is only shifted by key; for
            // length 5, pairs cover indices 0 to 3 and index 4 is written here.
            if (length % 2 != 0) {
                end = length - 1
                dest[end] = (chars[end].code - key).toChar()
            } else {
                end = length
            }
            // end is always even, so this needs at least one full pair; for length 1, end is 0 and
            // only the tail char is written.
            if (end > 1) {
                state.position = 0
                while (state.position < end) {
                    state.firstChar = chars[state.position]
                    state.secondChar = chars[state.position + 1]
                    // A pair of identical chars skips the grid, and both are shifted down by key
                    // like the odd tail.
                    if (state.firstChar == state.secondChar) {
                        dest[state.position] = (state.firstChar.code - key).toChar()
                        dest[state.position + 1] = (state.secondChar.code - key).toChar()
                    } else {
                        val located: Int
                        try {
                            var method = ReflectionCache.cache[159332583]
                            if (method == null) {
                                val owner = ReflectionCache.resolveClass(
                                    19 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    (59260 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                                    TextUtils.indexOf("", '0') + 1625
                                ) as Class<*>
                                method = owner.getMethod(
                                    decodeName(0, -1, 18),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.cache[159332583] = method
                            }
                            // state is passed several times alongside width; the branches below
                            // then read the row and column fields of state and compare this Int
                            // result with secondColumn.
                            located = (method as Method).invoke(
                                null,
                                state, state, width, state, state, width,
                                state, state, width, state, state, width, state
                            ) as Int
                        } catch (oops: Throwable) {
                            throw if (oops.cause != null) oops.cause!! else oops
                        }
                        // When the result equals secondColumn, a second reflective call supplies
                        // the grid index for the first char, and the second char uses its own row
                        // and column unchanged.
                        if (located == state.secondColumn) {
                            val shifted: Int
                            try {
                                var method = ReflectionCache.cache[-900765829]
                                if (method == null) {
                                    val owner = ReflectionCache.resolveClass(
                                        -16777197 - Color.rgb(0, 0, 0),
                                        KeyEvent.normalizeMetaState(0).toChar(),
                                        1102 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                                    ) as Class<*>
                                    method = owner.getMethod(
                                        decodeName(0, -1, 19),
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache[-900765829] = method
                                }
                                shifted = (method as Method).invoke(
                                    null,
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                ) as Int
                            } catch (oops: Throwable) {
                                throw if (oops.cause != null) oops.cause!! else oops
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            dest[state.position] = alpha!![shifted]
                            dest[state.position + 1] = alpha!![secondRow * width + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: each column moves one left with wrap-around; adding width
                            // - 1 before % keeps it non-negative, so with width 5 column 0 becomes
                            // 4 and column 3 becomes 2.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            dest[state.position] = alpha!![firstRow * width + firstColumn]
                            dest[state.position + 1] = alpha!![secondRow * width + secondColumn]
                        } else {
                            // Different rows and columns: each char keeps its row and takes the
                            // other char's column, the opposite corners of their rectangle.
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            dest[state.position] = alpha!![firstRow * width + secondColumn]
                            dest[state.position + 1] = alpha!![secondRow * width + firstColumn]
                        }
                    }
                    // Advances by a whole pair; since end is even, position + 1 never reaches end.
                    state.position += 2
                }
            }
            for (pos in 0 until length) {
                // Runs over every position, including the tail and identical pairs, so the key
                // shift and grid mapping both happen before this XOR.
                dest[pos] = (dest[pos].code xor 0x359a).toChar()
            }
            return String(dest)
        }

        /**
         * Builds a string of 1 - 2 * first chars: the first byte is 122 - 3 * third, and each
         * later byte subtracts the next nameTable entry, read from index second + 5 onward. With
         * first 0, as in every call here, the array holds one byte and the loop returns on its
         * first pass without reading nameTable.
         */
        private fun decodeName(first: Short, second: Short, third: Short): String {
            var offset = second + 4
            var value = 122 - third * 3
            val doubled = first.toInt() shl 1
            val table = nameTable
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var pos: Int
            if (table == null) {
                pos = 0
                value += -last
            } else {
                pos = 0
            }
            while (true) {
                offset++
                out[pos] = value.toByte()
                // Stops right after writing index last, which is size - 1, so each slot is written
                // exactly once.
                if (pos == last) {
                    // Each byte becomes the char of the same unsigned value
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                val step = table!![offset]
                pos++
                value += -step
            }
        }
    }
}
