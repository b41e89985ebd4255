/*
 * Runs four one-shot timeouts for a BLE session, each tied to one DataPacket value: pause to
 * BLE_CONNECTION, start to BLE_TRANSFER, end to APDU and expire to FRAGMENT. configure must run
 * first, because every start, cancel and fire path dereferences the timer and callback fields with
 * !!. A start method stores a TimedValue on its DelayedCallback, marks it pending and posts it
 * with its delay. A cancel method clears the pending flag and posts it at once. When the scheduler
 * hands a value back through deliver, it is passed to the TimeoutCallback. The notify and
 * lifecycle methods decide which timers restart or stop as session events arrive.
 */
package com.assaabloy.mobilekeys.api.ble.session.task.holder

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.session.apdu.BleException
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.DelayedCallback
import com.assaabloy.mobilekeys.api.internal.looper.ResultCallback
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.text.decoder.CharState
import java.lang.reflect.Method

open class TimerScheduler : ResultCallback<TimedValue<DataPacket>> {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchCall(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // The three Int arguments are ignored; the array must hold a TimerScheduler at index 0
            // and a TimedValue at index 1, or the casts throw ClassCastException.
            val receiver = args[0] as TimerScheduler
            val arg1 = args[1] as TimedValue<DataPacket>
            receiver.onTimerFired(arg1)
            return null
        }

        /**
         * Read only by decodeMethodName, which indexes into it; it is filled in by the init block
         * before any instance method can log.
         */
        private var stringTable: ByteArray? = null
        /**
         * Mixed into every character by the first reflective helper in decryptString.
         */
        private var charKey: Int = 0

        /**
         * Resolved once per process in the companion init; every trace call in the instance
         * methods goes through it.
         */
        private val logger: Log4KeysLogger

        /**
         * The table and key are set before the logger, and all three are in place before any
         * instance method can call decryptString.
         */
        init {
            initStringTable()
            initCharKey()
            logger = initLogger()
        }

        private fun initStringTable() {
            stringTable = byteArrayOf()
        }

        private fun initCharKey() {
            charKey = -2108025906
        }

        // Resolves the logger factory method reflectively and caches it.
        private fun initLogger(): Log4KeysLogger {
            try {
                // The Method is looked up once and kept in the shared ReflectionCache under this
                // key, so later calls skip class loading.
                var method = ReflectionCache.methodCache[-1993214679]
                if (method == null) {
                    val length = KeyEvent.normalizeMetaState(0) + 43
                    val tag = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    // The sign of the elapsed CPU time gives -1, 0 or 1, which is subtracted from
                    // 760 to form the third loadClass argument.
                    val type = ReflectionCache.loadClass(length, tag,
                        760 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
                    method = type.getMethod("", Class::class.java)
                    ReflectionCache.methodCache[-1993214679] = method
                }
                // Invoked as a static method with TimerScheduler's class as its only argument.
                return (method as Method).invoke(null, TimerScheduler::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception in InvocationTargetException, so the
                // underlying cause is rethrown when there is one.
                throw e.cause ?: e
            }
        }

        // Decodes an obfuscated string with reflectively resolved helpers, then rotates and optionally reverses it.
        private fun decryptString(length: Int, rotation: Int, encoded: String?, offset: Int, reverse: Boolean): String {
            val source = encoded?.toCharArray()
            val state = CharState()
            var chars = CharArray(length)
            // The loop never increments state.index itself; it ends only through changes that the
            // second reflective call makes to state.
            state.index = 0
            while (state.index < length) {
                // encoded must be non-null and hold at least length characters, or this line
                // throws.
                state.current = source!![state.index]
                // Each character is first shifted by offset, then replaced by the helper's result
                // for that character and charKey.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = chars[position]
                val key = charKey
                val decoded = try {
                    var method = ReflectionCache.methodCache[95367814]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(18 - TextUtils.indexOf("", '0', 0, 0),
                            (Color.argb(0, 0, 0, 0) + 17367).toChar(),
                            2018 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                        method = type.getMethod(decodeMethodName(0, 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[95367814] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[position] = decoded
                try {
                    var method = ReflectionCache.methodCache[1731284441]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 21,
                            (41180 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                            2174 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
                        method = type.getMethod(decodeMethodName(1, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1731284441] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation places. For example, with length 5, rotation 2 and "abcde",
            // copy[0..2) goes to the tail and copy[2..5) to the head, giving "cdeab". A rotation
            // larger than length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Builds a mirrored array, with reversed[i] taken from chars[length - i - 1]; this
            // loop also depends on the reflective call to advance state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        var method = ReflectionCache.methodCache[1731284441]
                        if (method == null) {
                            val type = ReflectionCache.loadClass((ViewConfiguration.getScrollBarSize() shr 8) + 20,
                                (TextUtils.lastIndexOf("", '0') + 41181).toChar(),
                                2174 - View.MeasureSpec.getMode(0)) as Class<*>
                            method = type.getMethod(decodeMethodName(1, 0, 0), Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1731284441] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            return String(chars)
        }

        // Builds a helper method name from the string table.
        private fun decodeMethodName(first: Int, second: Int, third: Int): String {
            // The array size is 1 - 4 * second. The loop writes one byte per pass and returns once
            // count reaches last, so the result has 1 - 4 * second bytes.
            val shift = second shl 2
            var value = (first shl 2) + 67
            var position = 3 - (third shl 2)
            val source = stringTable
            val decoded = ByteArray(1 - shift)
            val last = 0 - shift
            var count: Int
            if (source == null) {
                count = 0
                value = position + -last
            } else {
                count = 0
            }
            // Each pass stores the running value as a byte, then subtracts the next table byte
            // from that value for the following position.
            while (true) {
                decoded[count] = value.toByte()
                position++
                if (count == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val b = source!![position]
                count++
                value += -b
            }
        }
    }

    /**
     * Receives each fired timeout; it is set only by configure.
     */
    private var callback: TimeoutCallback<DataPacket>? = null
    /**
     * All four timers share the same Scheduler and use this object as their result callback, so
     * every firing arrives at deliver.
     */
    private var pauseTimer: DelayedCallback<TimedValue<DataPacket>>? = null
    private var startTimer: DelayedCallback<TimedValue<DataPacket>>? = null
    private var endTimer: DelayedCallback<TimedValue<DataPacket>>? = null
    private var expireTimer: DelayedCallback<TimedValue<DataPacket>>? = null

    /**
     * Calling this again replaces all four DelayedCallbacks, and any callback already posted keeps
     * a reference to the old object.
     */
    fun configure(delayedWorker: Scheduler, callback: TimeoutCallback<DataPacket>,
                  pauseDelay: Long, startDelay: Long, endDelay: Long, expireDelay: Long) {
        this.callback = callback
        pauseTimer = DelayedCallback(delayedWorker, this, pauseDelay, true)
        startTimer = DelayedCallback(delayedWorker, this, startDelay, true)
        endTimer = DelayedCallback(delayedWorker, this, endDelay, true)
        expireTimer = DelayedCallback(delayedWorker, this, expireDelay, true)
    }

    @Synchronized
    fun startPauseTimer() {
        scheduleTimer(pauseTimer!!, DataPacket.BLE_CONNECTION)
    }

    @Synchronized
    fun startStartTimer() {
        scheduleTimer(startTimer!!, DataPacket.BLE_TRANSFER)
    }

    @Synchronized
    fun startEndTimer() {
        scheduleTimer(endTimer!!, DataPacket.APDU)
    }

    @Synchronized
    fun startExpireTimer() {
        scheduleTimer(expireTimer!!, DataPacket.FRAGMENT)
    }

    /**
     * Starting a timer that is still pending throws BleException, which is why the notify methods
     * cancel before they start.
     */
    private fun scheduleTimer(timer: DelayedCallback<TimedValue<DataPacket>>, packet: DataPacket) {
        if (timer.pending) {
            throw BleException(packet.name + decryptString(22 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                ExpandableListView.getPackedPositionType(0L) + 6, "", Color.blue(0) + 242, true).intern(), true)
        } else {
            val delay = timer.delay
            // The packet is paired with the timer's own delay, and that delay later reaches
            // onTimeout as the timestamp.
            val result: TimedValue<DataPacket> = TimedValue<DataPacket>(packet, delay)
            val message = decryptString(41 - TextUtils.lastIndexOf("", '0'),
                KeyEvent.getModifierMetaStateMask().toByte() + 40, "",
                242 - (ViewConfiguration.getWindowTouchSlop() shr 8), false).intern()
            // The hash code of the new TimedValue lets a trace of this scheduling be matched with
            // its later firing.
            logger.trace(message, packet.name, result.hashCode(), timer.delay)
            // The result and the pending flag are set before posting, so the callback already
            // carries its value if the scheduler runs it immediately.
            timer.result = result
            timer.pending = true
            timer.scheduler.postDelayed(timer, delay)
        }
    }

    @Synchronized
    fun cancelPauseTimer() {
        cancelTimer(pauseTimer!!, DataPacket.BLE_CONNECTION)
    }

    @Synchronized
    fun cancelStartTimer() {
        cancelTimer(startTimer!!, DataPacket.BLE_TRANSFER)
    }

    @Synchronized
    fun cancelEndTimer() {
        cancelTimer(endTimer!!, DataPacket.APDU)
    }

    @Synchronized
    fun cancelExpireTimer() {
        cancelTimer(expireTimer!!, DataPacket.FRAGMENT)
    }

    /**
     * Cancelling a timer that is not pending does nothing and writes no log.
     */
    private fun cancelTimer(timer: DelayedCallback<TimedValue<DataPacket>>, packet: DataPacket) {
        if (timer.pending) {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val defaultSize = View.getDefaultSize(0, 0)
            val minVolume = AudioTrack.getMinVolume()
            val message = decryptString((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 19,
                defaultSize + 13, "",
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 239, true).intern()
            logger.trace(message, packet.name)
            timer.pending = false
            // The callback is posted for immediate execution with pending already false, instead
            // of being removed from the scheduler.
            timer.scheduler.post(timer)
        }
    }

    /**
     * This method holds no lock itself; each of the four cancels takes the instance lock on its
     * own.
     */
    fun cancelAll() {
        val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        logger.trace(decryptString((scrollDefaultDelay shr 16) + 51, packedPositionGroup + 28, "",
            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 241, false).intern())
        cancelEndTimer()
        cancelExpireTimer()
        cancelPauseTimer()
        cancelStartTimer()
    }

    /**
     * Session start: the reader must send its first fragment within the connection timeout.
     */
    fun start() {
        startPauseTimer()
    }

    /**
     * Same effect as reset: all pending timers are cancelled.
     */
    fun stop() {
        cancelAll()
    }

    fun reset() {
        cancelAll()
    }

    /**
     * Data came in from the reader: it no longer waits for the connection, the reader's APDU or
     * the next fragment.
     */
    @Synchronized
    fun notifyDataReceived() {
        // The start timer is left running, so a transfer-end wait started by expire survives
        // incoming data.
        cancelPauseTimer()
        cancelEndTimer()
        cancelExpireTimer()
    }

    /**
     * The reader's APDU is not complete yet: the next fragment must come within the fragment
     * timeout.
     */
    @Synchronized
    fun notifyMessageIncomplete() {
        // Cancelling first keeps scheduleTimer from throwing and restarts the fragment wait from
        // the full delay.
        cancelExpireTimer()
        startExpireTimer()
    }

    /**
     * A complete APDU ends the fragment wait without starting a new one.
     */
    @Synchronized
    fun notifyMessageComplete() {
        cancelExpireTimer()
    }

    /**
     * The phone began to send its response: the reader's next APDU must come within the APDU
     * timeout.
     */
    @Synchronized
    fun notifyResponseStarted() {
        // The cancel-then-start pair restarts the APDU wait even if it was already pending.
        cancelEndTimer()
        startEndTimer()
    }

    /**
     * The transfer ended on the GATT side: the end of the session must come within the
     * disconnection timeout.
     */
    @Synchronized
    fun expire() {
        // The cancel-then-start pair restarts the BLE_TRANSFER wait each time it is called.
        cancelStartTimer()
        startStartTimer()
    }

    /**
     * The timer's value is packed into an argument array with this instance and unpacked by
     * dispatchCall, which calls onTimerFired.
     */
    final override fun deliver(result: TimedValue<DataPacket>) {
        dispatchCall(arrayOf(this, result), -213794766, 213794766, System.identityHashCode(this))
    }

    private fun onTimerFired(t: TimedValue<DataPacket>) {
        // Passes the packet kind and the delay stored when the timer was scheduled; configure must
        // have run, or the !! throws.
        callback!!.onTimeout(t.value, t.timestamp)
    }

    /**
     * Implemented by the owner of this scheduler to react when one of the four waits runs out.
     */
    interface TimeoutCallback<T> {
        fun onTimeout(value: T, timestamp: Long)
    }
}
