/*
 * Switches Bluetooth LE roles between a scanning central side and a session-serving peripheral
 * side, following the mode in scanConfiguration. It also reacts to screen, NFC and mode-change
 * events. start creates the controllers the mode asks for and then starts them, and both sides
 * share one ReferenceHolder whose session decides whether listReaders returns anything.
 * onModeChanged either adds or drops the peripheral side in place, or stops everything and runs
 * start and activateMode again. In DUAL mode the screen receiver and the NFC callbacks decide when
 * the peripheral side is started, restarted or reset, and stopAll waits for each side's
 * asynchronous stop before posting its callback to the sessionListener looper.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.lorvotor.api.ble.BluetoothMode
import com.assaabloy.lorvotor.api.ble.BluetoothMode.CENTRAL
import com.assaabloy.lorvotor.api.ble.BluetoothMode.DUAL
import com.assaabloy.lorvotor.api.ble.BluetoothMode.PERIPHERAL
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.gatt.callback.BleConstants
import com.assaabloy.mobilekeys.api.ble.gattserver.BleGattUtils
import com.assaabloy.mobilekeys.api.ble.session.config.ScanDefaults
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.BleModeListener
import com.assaabloy.mobilekeys.api.ble.session.state.BleStateHelper
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver.ScreenOnOffListener
import com.assaabloy.lorvotor.api.hce.NfcSupportHelper
import com.assaabloy.mobilekeys.api.internal.InternalConstants
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.LooperExecutor
import com.assaabloy.mobilekeys.api.internal.reader2.ReaderSessionHandler
import com.assaabloy.mobilekeys.common.lifecycle.PowerHelper
import com.assaabloy.mobilekeys.common.lifecycle.UnitBackgroundTask
import com.shared.decode.DecodeCursor
import java.lang.reflect.Method
import java.util.concurrent.Semaphore
import kotlin.math.sign

/**
 * Controls the Central side ([BleScanController]) and the Peripheral side ([BleSessionManager])
 * according to the configured [BluetoothMode].
 */
class BleModeController(
    private val context: Context,
    internal val scanConfiguration: ScanConfiguration,
    private val sessionListener: LooperExecutor,
    private val lorvoTor: LorvoTor
) : BleModeListener, ModeListenerHolder.ModeCallback, ScreenOnOffListener {

    /**
     * Handed to both controllers when they are created, so the central and peripheral sides read
     * and write the same session.
     */
    private val stateHolder = ReferenceHolder()
    private var eventSink: BleSessionManager? = null
    private var centralController: BleScanController? = null
    /**
     * Created and registered only when the configured mode is DUAL; stopAll unregisters it on
     * every call.
     */
    private var screenReceiver: ScreenOnOffReceiver? = null

    /**
     * initControllers must run first, because startControllers only calls into controllers that
     * already exist.
     */
    fun start() {
        initControllers(scanConfiguration.bluetoothMode())
        startControllers(scanConfiguration.bluetoothMode())
    }

    /**
     * Creates a fresh controller for each side the given mode includes and replaces any earlier
     * instance. The screen receiver depends on the configured mode, not on the parameter, so
     * passing PERIPHERAL during a CENTRAL to DUAL switch still registers it once the configuration
     * reads DUAL.
     */
    private fun initControllers(bluetoothMode: BluetoothMode) {
        if (bluetoothMode.central) {
            centralController = createCentralController(sessionListener, lorvoTor)
        }

        if (bluetoothMode.peripheral) {
            eventSink = createPeripheralController(sessionListener, lorvoTor)

            if (scanConfiguration.bluetoothMode() == DUAL) {
                // Create and register a new receiver to receive screen on/off state changes.
                val receiver = ScreenOnOffReceiver(this, context)
                receiver.register()
                screenReceiver = receiver
            }
        }
    }

    /**
     * The peripheral side is started here only when the mode is exactly PERIPHERAL. For example,
     * DUAL has both central and peripheral set but is not equal to PERIPHERAL, so only scanning is
     * enabled. Its peripheral side stays created but idle until onScreenOff, onNfcUnavailable or
     * restartIfBleOnly starts it.
     */
    private fun startControllers(bluetoothMode: BluetoothMode) {
        if (bluetoothMode.central) {
            centralController?.enable(context, scanConfiguration)
        }

        if (bluetoothMode.peripheral && bluetoothMode == PERIPHERAL) {
            eventSink?.start(context, scanConfiguration)
        }
    }

    /** The readers the central side's scan holds; none before its scan is set up and after it is stopped. */
    fun listReaders(): List<Reader> =
        if (stateHolder.session != null) centralController?.listReaders().orEmpty() else emptyList()

    /**
     * Any mode with central only resumes scanning, so DUAL never restarts the peripheral session
     * here; modes without central restart the peripheral session instead. With replaceListener,
     * this controller installs itself as the configuration callback, which undoes the null that
     * stopAll sets.
     */
    fun activateMode(newMode: BluetoothMode, replaceListener: Boolean) {
        if (replaceListener && scanConfiguration is ModeListenerHolder) {
            scanConfiguration.callback = this
        }

        if (newMode.central) {
            centralController?.resumeScanning()
        } else {
            eventSink?.restart()
        }
    }

    /**
     * The central side is refreshed in any central mode. A DUAL peripheral side keeps running with
     * a reset session, while a PERIPHERAL-only side is paused.
     */
    override fun onReset() {
        if (scanConfiguration.bluetoothMode().central) {
            centralController?.refresh()
        }

        if (scanConfiguration.bluetoothMode().peripheral && eventSink != null) {
            if (scanConfiguration.bluetoothMode() == DUAL) {
                eventSink?.resetSession()
            } else {
                eventSink?.pause()
            }
        }
    }

    /**
     * Takes one of three paths. CENTRAL to DUAL adds the peripheral side without touching
     * scanning. DUAL to CENTRAL stops only the peripheral side and keeps the callback registered.
     * Every other change tears down the old mode and starts over with the configured one.
     */
    override fun onModeChanged(currentMode: BluetoothMode, newMode: BluetoothMode) {
        if (currentMode == newMode) {
            return
        }

        if (currentMode == CENTRAL && newMode == DUAL) {
            initControllers(BluetoothMode.PERIPHERAL)
            // Posted to the looper so the check runs after this callback returns. It starts the
            // new peripheral side only when BLE is on, NFC HCE is off and enhanced tap is
            // supported.
            sessionListener.post { restartIfBleOnly(this) }

            return
        }

        if (currentMode == DUAL && newMode == CENTRAL) {
            // Passing false keeps this controller as the configuration callback, but stopAll still
            // unregisters the screen receiver.
            stopAll(this, BluetoothMode.PERIPHERAL, false)
            return
        }

        // stopAll clears the callback here by default; activateMode with true installs it again
        // after start.
        stopAll(this, currentMode)
        start()
        activateMode(scanConfiguration.bluetoothMode(), true)
    }

    override fun onPause() {
    }

    override fun onActivate() {
    }

    /**
     * Acts only in DUAL mode with both sides present, and only when the peripheral side is idle.
     * If NFC would normally be tried but is not allowed with the screen off, the tap is handed to
     * the BLE peripheral side, provided the central side supports enhanced tap.
     */
    override fun onScreenOff() {
        if (scanConfiguration.bluetoothMode() == DUAL && eventSink != null && centralController != null) {
            val resetTriggered = eventSink?.isBusy() ?: false

            // Stays false when the peripheral side is busy or HCE is disabled, which leaves
            // everything untouched. For example, a true predicate with screen-off NFC allowed also
            // gives false, since NFC can still be used.
            var attemptNfc = false
            if (!resetTriggered && NfcSupportHelper.isNfcHceEnabled(context)) {
                attemptNfc = LorvoTorApi.getInstance().readerConnectionController
                    .nfcParameters.attemptNfcPredicate().attemptNfc()
                        && !LorvoTorApi.getInstance().readerConnectionController
                    .nfcParameters.attemptNfcWithScreenOff()
            }

            if (attemptNfc && centralController?.isEnhancedTapSupported() == true) {
                // Avoids a second start while one is pending, and skips the restart while the
                // session reports itself interrupted.
                if (eventSink?.isStartPending == false) {
                    eventSink?.start(context, scanConfiguration)
                }

                if (eventSink?.isInterrupted == false) {
                    eventSink?.restart()
                }
            }
        }
    }

    /**
     * Resets the DUAL peripheral session whenever HCE is enabled and the predicate asks for NFC.
     * Unlike onScreenOff and onNfcUnavailable, the busy state is not checked.
     */
    override fun onScreenOn() {
        if (scanConfiguration.bluetoothMode() == DUAL &&
            eventSink != null &&
            NfcSupportHelper.isNfcHceEnabled(context) &&
            LorvoTorApi.getInstance()
                .readerConnectionController
                .nfcParameters
                .attemptNfcPredicate()
                .attemptNfc()
        ) {
            eventSink?.resetSession()
        }
    }

    override fun onNfcAvailable() {
        // Only a busy peripheral session is reset; an idle one is left as it is.
        if (scanConfiguration.bluetoothMode() == DUAL && eventSink != null) {
            if (eventSink?.isBusy() == true) {
                eventSink?.resetSession()
            }
        }
    }

    /**
     * Falls back to the BLE peripheral side when that side is idle, with the same
     * start-then-restart guards as onScreenOff.
     */
    override fun onNfcUnavailable() {
        if (scanConfiguration.bluetoothMode() == DUAL && eventSink != null) {
            val resetTriggered = eventSink?.isBusy() ?: false

            if (!resetTriggered) {
                // NFC can still be used, so the peripheral side is left as it is.
                if (NfcSupportHelper.isNfcHceEnabled(context) &&
                    LorvoTorApi.getInstance().readerConnectionController
                        .nfcParameters.attemptNfcPredicate().attemptNfc() &&
                    (LorvoTorApi.getInstance().readerConnectionController
                        .nfcParameters.attemptNfcWithScreenOff() ||
                            PowerHelper.isScreenInteractive(context))
                ) {
                    return
                }

                if (eventSink?.isStartPending == false) {
                    eventSink?.start(context, scanConfiguration)
                }

                if (eventSink?.isInterrupted == false) {
                    eventSink?.restart()
                }
            }
        }
    }

    /**
     * Each side gets its own ReaderSessionHandler and helpers but the shared stateHolder.
     */
    private fun createPeripheralController(
        sessionListener: LooperExecutor, lorvoTor: LorvoTor
    ) = BleSessionManager(
        sessionListener,
        BleGattUtils(),
        BleStateHelper(),
        ReaderSessionHandler(lorvoTor, InternalConstants.readerDefaults),
        stateHolder
    )

    /**
     * Unlike the peripheral side, the central controller also receives this controller itself as a
     * constructor argument.
     */
    private fun createCentralController(sessionListener: LooperExecutor, lorvoTor: LorvoTor) =
        BleScanController(
            sessionListener,
            this,
            ScanDefaults(),
            BleConstants(),
            BleStateHelper(),
            ReaderSessionHandler(lorvoTor, InternalConstants.readerDefaults),
            stateHolder
        )

    companion object {

        // Stops the sides of bluetoothMode, which defaults to the configured mode. If onStop is
        // given, it runs on the sessionListener looper once every stop that was started has
        // reported back.
        fun stopAll(
            controller: BleModeController,
            bluetoothMode: BluetoothMode = controller.scanConfiguration.bluetoothMode(),
            replaceListener: Boolean = true,
            onStop: (() -> Unit)? = null
        ) {
            controller.screenReceiver?.unRegister()

            if (replaceListener && controller.scanConfiguration is ModeListenerHolder) {
                controller.scanConfiguration.callback = null
            }

            // One permit for each side that has to be stopped.
            val counter = listOf(bluetoothMode.peripheral, bluetoothMode.central).count { it }
            // Starts with one permit per side in the mode; each side takes its permit before
            // stopping and returns it in its stop callback. acquire(counter) below therefore
            // blocks until every started stop has finished. For example, DUAL gives 2 permits, and
            // if eventSink is null its permit is never taken, so that side counts as already done.
            val stopFinished = Semaphore(counter)

            if (bluetoothMode.central && controller.centralController != null) {
                stopFinished.acquire()

                controller.centralController?.disable {
                    stopFinished.release()
                }
            }

            if (bluetoothMode.peripheral && controller.eventSink != null) {
                stopFinished.acquire()

                controller.eventSink?.stop {
                    stopFinished.release()
                }
            }

            if (onStop != null) {
                // The wait runs on a background task so the caller is not blocked, and onStop is
                // posted back to the looper.
                UnitBackgroundTask {
                    stopFinished.acquire(counter)
                    controller.sessionListener.post { onStop() }
                }.execute()
            }
        }

        // Used after a CENTRAL to DUAL switch. When BLE is the only tap channel, it starts the
        // peripheral side and restarts its session through activateMode without replacing the
        // callback.
        internal fun restartIfBleOnly(controller: BleModeController) {
            val bleOnly = !NfcSupportHelper.isNfcHceEnabled(controller.context) &&
                    BleSupportHelper.isBleEnabled(controller.context)

            if (bleOnly && controller.centralController?.isEnhancedTapSupported() == true) {
                controller.startControllers(BluetoothMode.PERIPHERAL)
                controller.activateMode(BluetoothMode.PERIPHERAL, false)
            }
        }
    }

    /**
     * Mutable box shared by both controllers. Equality and hash follow the current session, so
     * they change when session is reassigned, and a null session hashes to 0.
     */
    class ReferenceHolder {

        var session: ReaderFactory? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReferenceHolder) return false

            if (session != other.session) return false

            return true
        }

        override fun hashCode(): Int {
            return session.hashCode()
        }

        /**
         * Produces a decoded prefix, then the session, then a closing parenthesis; decode delivers
         * the prefix through result[0].
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val result = arrayOfNulls<Any>(1)
            decode(
                (89 - TextUtils.lastIndexOf("", '0', 0)).toShort(),
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toByte(),
                -214315098 - SystemClock.uptimeMillis().sign,
                -28 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                -521928687 - (ViewConfiguration.getTouchSlop() shr 8),
                result
            )
            return builder.append((result[0] as String).intern()).append(session).append(')').toString()
        }

        companion object {
            /**
             * Keys and encoded table values are xored with MASK wherever they are read.
             */
            private val MASK = 0xfb9601457639eac5uL.toLong()
            private val methodNameTable: ByteArray? = byteArrayOf()
            private val encodedShorts: ShortArray? = null
            private val stepKey = 1764092548
            private val seedKey = 1983507166
            private val offsetKey = 2063587998
            private val encodedBytes: ByteArray? = byteArrayOf()

            // Rebuilds an encoded string; the numeric helpers are looked up reflectively and cached.
            private fun decode(shift: Short, xorKey: Byte, start: Int, lengthSeed: Int, stepSeed: Int, out: Array<Any?>) {
                // The cursor carries the read position, the current and previous characters, and
                // the character count between the steps.
                val cursor = DecodeCursor()
                val builder = StringBuilder()
                val key = seedKey
                // The first helper turns lengthSeed and seedKey into the string length; -1 means
                // the length has to be read from the encoded tables instead.
                var length = try {
                    // Each helper is resolved once: loadClass supplies the class, methodName the
                    // method name, and the Method is cached under a fixed key so later calls skip
                    // the lookup.
                    var method = ReflectionCache.cache.get(-1345321603)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0, 0) + 21,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            2331 - Color.alpha(0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-1345321603, method)
                    }
                    (method as Method).invoke(null, lengthSeed, key) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                    // cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }

                // flag marks a length taken from a table and also moves the starting read position
                // by one below.
                val flag = if (length == -1) 1 else 0
                if (flag != 0) {
                    // Each byte passes through a single-argument helper; the converted copy only
                    // decides which table branch is taken.
                    var bytes = encodedBytes
                    if (bytes != null) {
                        val converted = ByteArray(bytes.size)
                        for (index in bytes.indices) {
                            val value = bytes[index]
                            converted[index] = try {
                                var method = ReflectionCache.cache.get(1934978213)
                                if (method == null) {
                                    val group = ExpandableListView.getPackedPositionForGroup(0).sign + 18
                                    val mode = View.MeasureSpec.getMode(0).toChar()
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val type = ReflectionCache.loadClass(
                                        group,
                                        mode,
                                        1644 - uptimeMillis.sign
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    methodName(0, 0, 2, name)
                                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ReflectionCache.cache.put(1934978213, method)
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        bytes = converted
                    }

                    if (bytes != null) {
                        val table = encodedBytes
                        val offset = offsetKey
                        val index = try {
                            var method = ReflectionCache.cache.get(-1345321603)
                            if (method == null) {
                                val size = 20 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val floatValue = TypedValue.complexToFloat(0)
                                val type = ReflectionCache.loadClass(
                                    size,
                                    (actionKeyTimeout.sign - 1).toChar(),
                                    2331 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(0, 0, 0, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-1345321603, method)
                            }
                            (method as Method).invoke(null, start, offset) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Reads the length from the byte table at the index the helper computes
                        // from start and offsetKey, adds the masked seedKey and truncates the sum
                        // to a byte.
                        length = ((table!![index].toLong() xor MASK).toInt().toByte() +
                                (seedKey.toLong() xor MASK).toInt()).toByte().toInt()
                    } else {
                        // Short-table form of the same rule, indexed directly at start plus the
                        // masked offsetKey and truncated to a short.
                        length = ((encodedShorts!![start + (offsetKey.toLong() xor MASK).toInt()].toLong() xor MASK)
                            .toInt().toShort() + (seedKey.toLong() xor MASK).toInt()).toShort().toInt()
                    }
                }

                // A length of zero or less leaves the builder empty.
                if (length > 0) {
                    // The read position starts at the far end of the encoded segment, because the
                    // loop walks backwards through it.
                    cursor.position = start + length - 2 + (offsetKey.toLong() xor MASK).toInt() + flag
                    val step = stepKey
                    // The value this helper returns is used as the builder that receives
                    // cursor.current as the string's first character.
                    val target = try {
                        var method = ReflectionCache.cache.get(-1005781784)
                        if (method == null) {
                            val size = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 19
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val type = ReflectionCache.loadClass(
                                size,
                                ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 30482).toChar(),
                                MotionEvent.axisFromString("") + 2156
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 0, 1, name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Any::class.java
                            )
                            ReflectionCache.cache.put(-1005781784, method)
                        }
                        (method as Method).invoke(null, cursor, stepSeed, step, builder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (target as StringBuilder).append(cursor.current)
                    cursor.previous = cursor.current

                    var bytes = encodedBytes
                    if (bytes != null) {
                        val converted = ByteArray(bytes.size)
                        for (index in bytes.indices) {
                            converted[index] = (bytes[index].toLong() xor MASK).toInt().toByte()
                        }
                        bytes = converted
                    }
                    // Chooses the byte table or the short table for the loop, based only on
                    // whether encodedBytes is non-null.
                    val useBytes = bytes != null

                    // Counting starts at 1 because the first character is already appended.
                    cursor.counter = 1
                    while (cursor.counter < length) {
                        if (useBytes) {
                            // Each further character is the previous character plus the next table
                            // value after adding shift and xoring with xorKey; the position moves
                            // down one entry per character.
                            val value = (encodedBytes!![cursor.position--].toLong() xor MASK).toInt().toByte()
                            cursor.current = (cursor.previous.code +
                                    ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val value = (encodedShorts!![cursor.position--].toLong() xor MASK).toInt().toShort()
                            cursor.current = (cursor.previous.code +
                                    ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        builder.append(cursor.current)
                        cursor.previous = cursor.current
                        cursor.counter++
                    }
                }
                // The result goes back through out rather than a return value, so an empty builder
                // yields an empty string.
                out[0] = builder.toString()
            }

            // Builds the name of a looked-up helper method.
            private fun methodName(length: Short, offset: Int, base: Int, out: Array<Any?>) {
                // Characters start from base plus a constant, and each later one subtracts the
                // next table byte. Every call here passes length 0, so size is 1 and the loop
                // stores only the first value and returns before it reads the table. The
                // null-table branch only adjusts that first value and the start index.
                var index = 4 - (offset shl 1)
                val size = (length.toInt() shl 1) + 1
                var value = base + 107
                val table = methodNameTable
                val chars = ByteArray(size)
                var position = 0
                if (table == null) {
                    value = index - value
                    index++
                }
                while (true) {
                    chars[position] = value.toByte()
                    if (++position == size) {
                        // Uses the String(bytes, hibyte) constructor, which turns each byte into a
                        // char with high byte 0.
                        out[0] = java.lang.String(chars, 0).toString()
                        return
                    }
                    value -= table!![index]
                    index++
                }
            }
        }
    }
}
