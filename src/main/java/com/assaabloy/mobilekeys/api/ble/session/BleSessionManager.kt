/*
 * Runs reader sessions where the phone acts as a Bluetooth LE peripheral, and turns their
 * callbacks into reader connection events and statistics. start and stop post their work to the
 * looper executor. initialize builds the connection controller and a GATT-side monitor chosen by
 * SDK level, and registers two receivers. getDeviceSession takes the session lock, records an
 * ActiveSession and returns the session object; later callbacks feed its report and post opened,
 * closed or failed events. A stop asked for while the tracked device holds the lock waits for
 * handleSessionState to release the lock and reset. Log texts come from decode, which reads a
 * packed table through cached reflective methods.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.lorvotor.api.ble.BluetoothMode
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver
import com.assaabloy.lorvotor.api.ble.Device
import com.assaabloy.lorvotor.api.ble.OpeningResult
import com.assaabloy.lorvotor.api.ble.OpeningStatus
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.lorvotor.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.core.session.ApduHandler
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult
import com.assaabloy.mobilekeys.api.ble.session.state.BleStateHelper
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession
import com.assaabloy.mobilekeys.api.ble.session.task.holder.DataPacket
import com.assaabloy.mobilekeys.api.ble.gattserver.BleGattUtils
import com.assaabloy.mobilekeys.api.ble.gattserver.BleMonitor
import com.assaabloy.mobilekeys.api.ble.gattserver.BleSessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.callback2.BleGattServerHandler
import com.assaabloy.mobilekeys.api.ble.gatt.notify.CharacteristicNotifier
import com.assaabloy.mobilekeys.api.ble.connection.BleConnectionController
import com.assaabloy.mobilekeys.api.ble.connection.BleSessionEvent
import com.assaabloy.mobilekeys.api.ble.connection.BluetoothModeSettings
import com.assaabloy.mobilekeys.api.ble.connection.SessionEventListener
import com.assaabloy.mobilekeys.api.ble.advertising.BleAdvertiser
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.lorvotor.api.hce.NfcParameters
import com.assaabloy.lorvotor.api.hce.NfcSupportHelper
import com.assaabloy.lorvotor.api.ble.ReaderConnectionEvent
import com.assaabloy.mobilekeys.api.internal.SessionLock
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.broadcast.ActionReceiver
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.mobilekeys.api.internal.looper.LooperExecutor
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent2
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.strings.codec.DecodeCursor
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale

/**
 * executor runs initialize, stopAll and stopSession on its looper and is handed to the created
 * components. readerFactory.create builds the session result from readerRepository, and
 * sessionProvider.session is the reader cache searched by address.
 */
class BleSessionManager(
    private val executor: LooperExecutor,
    private val connectionFactory: BleGattUtils,
    private val readerFactory: BleStateHelper,
    private val readerRepository: ApduSession,
    private val sessionProvider: BleModeController.ReferenceHolder
) : BluetoothStateChangeReceiver.BluetoothStateChangedListener, ReaderConnectionListener, SessionEventListener, ApduHandler, BleSessionListener,
    ActionReceiver.StateListener {

    companion object {
        private val methodNameBytes: ByteArray? = byteArrayOf()
        /**
         * Holds the 558 packed chars. decode reads encoded[offset + i] for i below length, so
         * offset + length must stay within 558.
         */
        private val encoded = CharArray(558)
        /**
         * Passed unchanged to the second reflective call for every character decode handles.
         */
        private const val DECODE_KEY = -2641624054218110581L

        init {
            // asCharBuffer reads the bytes as big-endian UTF-16 pairs. get throws
            // BufferUnderflowException if fewer than 558 chars remain, which fails class
            // initialization.
            ByteBuffer.wrap("".toByteArray(charset(""))).asCharBuffer().get(encoded, 0, 558)
        }

        /**
         * Returns 1, 0 or -1. NaN fails both tests and gives -1.
         */
        private fun sign(value: Float): Int = if (value > 0.0F) 1 else if (value == 0.0F) 0 else -1

        /**
         * Same rule for doubles: sign(2.5) is 1, sign(-0.0) is 0 because -0.0 == 0.0, and
         * sign(NaN) is -1.
         */
        private fun sign(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        // Reflective failures are rethrown as their underlying cause.
        private fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so
                // rethrowing the cause surfaces the real exception. Any other throwable that has a
                // cause also loses its outer wrapper. One with no cause is rethrown as is.
                throw e.cause ?: e
            }

        /**
         * Reads ReflectionCache.methods by key and runs lookup only on a miss, storing its result.
         * Key 580285982 is used at two sites in decode, so whichever lookup runs first supplies
         * the Method for both.
         */
        private fun cachedMethod(key: Int, lookup: () -> Method): Method {
            var method = ReflectionCache.methods[key]
            if (method == null) {
                method = lookup()
                ReflectionCache.methods[key] = method
            }
            return method as Method
        }

        // Decodes a message from the packed character table.
        private fun decode(key: Char, offset: Int, length: Int): String = unwrapped {
            // Decodes in two passes. The first pass maps each packed char through two reflective
            // static calls, the second taking the char's index, DECODE_KEY and key. The second
            // pass narrows each Long to a char.
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.index = 0
            // The loop body never increments cursor.index itself. The third reflective call, given
            // the cursor twice, is the only thing that can move it forward to end the loop.
            while (cursor.index < length) {
                // Captured before the calls so the result goes into the slot for this char even
                // though the cursor changes afterwards.
                val position = cursor.index
                val encodedChar = encoded[offset + cursor.index]
                val mixed = cachedMethod(1669980602) {
                    (ReflectionCache.classFor(
                        18 - sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                        (35539 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        1774 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod(methodName(7, 0, -1), Int::class.java)
                }.invoke(null, encodedChar.code) as Long
                val decoded = cachedMethod(-187995844) {
                    (ReflectionCache.classFor(
                        ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 18,
                        (Process.getGidForName("") + 59261).toChar(),
                        1624 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
                    ) as Class<*>).getMethod(methodName(6, 0, -1), Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                }.invoke(null, mixed, cursor.index.toLong(), DECODE_KEY, key.code) as Long
                // Values are buffered as Longs and only narrowed in the second pass.
                values[position] = decoded
                cachedMethod(580285982) {
                    (ReflectionCache.classFor(
                        19 - Color.red(0),
                        (MotionEvent.axisFromString("") + 46517).toChar(),
                        1893 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    ) as Class<*>).getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                }.invoke(null, cursor, cursor)
            }
            // The second pass resets the cursor and advances it through the same cached method.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // toInt then toChar keeps the low 16 bits, so any higher bits in the decoded Long
                // are dropped.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                cachedMethod(580285982) {
                    (ReflectionCache.classFor(
                        View.MeasureSpec.getMode(0) + 19,
                        (46516 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 1894
                    ) as Class<*>).getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                }.invoke(null, cursor, cursor)
            }
            // The result is as long as the length argument; a length of 0 yields an empty string.
            String(chars)
        }

        // Builds a reflective method name from the seed bytes.
        private fun methodName(seed: Int, half: Short, start: Byte): String {
            // Writes last + 1 bytes. The first is 110 - seed, and each later one subtracts the
            // next source byte, starting at source index start + 5. Every call here passes half =
            // 0, so last is 0 and the loop returns after one byte without reading source; the name
            // is then one char whose code is 110 - seed.
            var index = start + 4
            val last = half.toInt() shl 1
            var value = 110 - seed
            val source = methodNameBytes
            val out = ByteArray(last + 1)
            var position = 0
            // A null source lowers the first value by last. Any half above 0 would then reach
            // source!! and throw.
            if (source == null) {
                value -= last
            }
            while (true) {
                index++
                out[position] = value.toByte()
                if (position == last) {
                    // Each byte is masked with 0xff, so values wrapped by toByte map back to codes
                    // 0 to 255.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                value -= source!![index]
                position++
            }
        }
    }

    /**
     * Fetched once per instance by reflectively calling a static method with this class. unwrapped
     * surfaces any failure from the constructor.
     */
    private val logger: Log4KeysLogger = unwrapped {
        cachedMethod(-1993214679) {
            (ReflectionCache.classFor(
                43 - (Process.myTid() shr 22),
                (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar(),
                759 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>).getMethod("", Class::class.java)
        }.invoke(null, BleSessionManager::class.java) as Log4KeysLogger
    }

    /**
     * Set in initialize. The reader connection callbacks dereference it with !!, so they need
     * initialize to have run first.
     */
    private var context: Context? = null
    /**
     * Checked with isInitialized in stopAll, pause, isBusy and the Bluetooth callbacks.
     * stopSession uses it without a check, so it needs initialize to have run.
     */
    private lateinit var sessionHandler: BleConnectionController
    private var bleConnection: BleMonitor? = null

    /**
     * Set by getDeviceSession and cleared only by stopSession. stopAll compares its device against
     * the lock holder.
     */
    private var activeSession: ActiveSession? = null
    /**
     * Set when stopSession disconnects, and passed with each report to reportSession.
     */
    private var startTime: Long = 0
    private lateinit var statisticsReporter: EventReporter
    private lateinit var readerFilter: ConnectionConfig
    private var scanConfiguration: ScanConfiguration? = null
    /**
     * Set by stopAll when it has to wait for the lock holder. handleSessionState then calls
     * resetSession once the device disconnects. Only initialize clears it.
     */
    private var connecting = false
    /**
     * A callback stored by a deferred stop. When the stop finishes, it runs instead of the
     * callback given to that later call.
     */
    private var stopCallback: (() -> Unit)? = null
    /**
     * These flags are set from the caller's thread while startup is incomplete, and reset when
     * stopAll completes.
     */
    private var startPending = false
    private var interrupted = false
    private var bleAdvertiser: ActionReceiver? = null
    private var bluetoothStateChangeReceiver: BluetoothStateChangeReceiver? = null

    /**
     * Unregisters both receivers before anything else, even on a deferred stop.
     */
    private fun stopAll(callback: (() -> Unit)?) {
        bleAdvertiser?.unregister()
        bluetoothStateChangeReceiver?.unRegister()

        // If the tracked device still holds the lock, teardown waits. The first such call logs,
        // sets connecting and keeps the callback. A repeat while connecting only logs, and its
        // callback is dropped.
        if (activeSession != null && connectionSupervisor.isHeldBy(activeSession!!.device)) {
            if (connecting) {
                logger.debug(
                    decode(
                        (36148 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 418,
                        (ViewConfiguration.getTapTimeout() shr 16) + 36
                    )
                )
            } else {
                logger.debug(
                    decode(
                        (SystemClock.elapsedRealtime().compareTo(0L) + 33237).toChar(),
                        KeyEvent.keyCodeFromString("") + 454,
                        TextUtils.getOffsetBefore("", 0) + 68
                    )
                )
                connecting = true
                stopCallback = callback
            }
            return
        }

        // The rest runs only when no tracked device holds the lock. It releases the controller if
        // it was created and hands the monitor to BleMonitor.dispatch before dropping it.
        if (::sessionHandler.isInitialized) sessionHandler.release()
        logger.info(
            decode(
                TextUtils.getCapsMode("", 0, 0).toChar(),
                sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 522,
                36 - TextUtils.indexOf("", "", 0)
            )
        )
        bleConnection?.let {
            BleMonitor.dispatch(arrayOf<Any?>(it), -1586308973, 1586308973, System.identityHashCode(it))
            bleConnection = null
        }

        // A deferred stop finishes through resetSession, which passes a null callback, so the
        // stored one must take precedence here.
        if (stopCallback != null) stopCallback?.invoke() else callback?.invoke()

        stopCallback = null
        startPending = false
        interrupted = false
    }

    // True when every cached reader that supports enhanced tap prefers NFC taps.
    private val isReaderAvailable: Boolean
        get() = scanCache?.getSortedEntries()?.filterIsInstance<Reader>()
            ?.filter { reader -> reader.isEnhancedTapSupported }
            ?.all { it.isNfcTapPreferred } == true

    private val isNfcAttemptEnabled: Boolean
        get() = nfcParameters.attemptNfcPredicate().attemptNfc()

    /**
     * Read from the API singleton on every access, so nfcParameters, lorvoTor and
     * isNfcAttemptEnabled reflect its current state.
     */
    private val nfcParameters: NfcParameters
        get() = LorvoTorApi.getInstance().readerConnectionController.nfcParameters

    private val lorvoTor: LorvoTor
        get() = LorvoTorApi.getInstance().lorvoTor

    /**
     * Null when the instance is not an InternalMobileKeys. initialize uses !! on it, so it throws
     * there in that case.
     */
    private val internalLorvoTor: InternalMobileKeys?
        get() {
            val mk = lorvoTor
            return if (mk is InternalMobileKeys) mk else null
        }

    /**
     * Obtained on every access by reflectively calling a no-argument method on the current
     * lorvoTor.
     */
    private val connectionSupervisor: SessionLock
        get() {
            val keys = lorvoTor
            return unwrapped {
                cachedMethod(-1655194451) {
                    (ReflectionCache.classFor(
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 45,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        45 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>).getMethod("")
                }.invoke(keys) as SessionLock
            }
        }

    private val isStartupComplete: Boolean
        get() = LooperExecutor.dispatch(arrayOf<Any?>(executor), 1737162328, -1737162328, System.identityHashCode(executor)) as Boolean

    /**
     * May be null. The address lookups then fall back to CachedReader, and isReaderAvailable
     * returns false.
     */
    private val scanCache: ReaderFactory?
        get() = sessionProvider.session

    /**
     * The pending flag is set on the calling thread before posting, so isStartPending can be true
     * before initialize has run.
     */
    fun start(context: Context, configuration: ScanConfiguration) {
        if (!isStartupComplete) startPending = true
        executor.post {
            initialize(context, configuration)
        }
    }

    /**
     * Runs on the executor's looper. Calling it again replaces every component and clears
     * connecting.
     */
    private fun initialize(context: Context, configuration: ScanConfiguration) {
        logger.info(
            decode(
                (sign(ViewConfiguration.getScrollFriction()) + 188).toChar(),
                350 - ExpandableListView.getPackedPositionGroup(0L),
                33 - TextUtils.lastIndexOf("", '0', 0, 0)
            )
        )
        this.context = context
        connecting = false
        scanConfiguration = configuration
        val readerConnectionSettings = LorvoTorApi.getInstance().readerConnectionController.getScanConfiguration()
        // The reader filter is built from the lock service code UUIDs and shared by the controller
        // and the monitor.
        readerFilter = ConnectionConfig(readerConnectionSettings.lockServiceCodeUuids())

        // bluetoothMode is read from configuration on each call rather than copied.
        sessionHandler = BleAdvertiser(context, executor, readerFilter, object : BluetoothModeSettings {
            override fun bluetoothMode() = configuration.bluetoothMode()
        }, this)
        statisticsReporter = EventReporter(internalLorvoTor!!.statistics())

        // On API 33 and above the monitor is a CharacteristicNotifier; below that it is a
        // BleGattServerHandler.
        val bleConnection: BleMonitor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CharacteristicNotifier(executor, context, this, readerFilter)
        } else {
            BleGattServerHandler(executor, context, this, readerFilter)
        }
        // begin runs before the field is set, and the receivers are registered last. Their
        // callbacks therefore find the monitor already present.
        bleConnection.begin()
        this.bleConnection = bleConnection

        val bleAdvertiser = ActionReceiver(context, this)
        bleAdvertiser.register()
        this.bleAdvertiser = bleAdvertiser

        val bluetoothStateChangeReceiver = BluetoothStateChangeReceiver(this, context)
        bluetoothStateChangeReceiver.register()
        this.bluetoothStateChangeReceiver = bluetoothStateChangeReceiver
    }

    fun stop(callback: (() -> Unit)?) {
        executor.post {
            stopAll(callback)
        }
    }

    /**
     * Goes through stop, so the teardown is posted to the executor and never runs inline.
     */
    fun resetSession() {
        stop(null)
    }

    /**
     * Clears the active session before disconnecting, and stamps startTime for the next report.
     */
    private fun stopSession() {
        logger.info(
            decode(
                (Process.getElapsedCpuTime().compareTo(0L) + 55284).toChar(),
                383 - ImageFormat.getBitsPerPixel(0),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 34
            )
        )
        val handler = sessionHandler
        activeSession = null
        startTime = SystemClock.elapsedRealtime()
        handler.disconnect()
    }

    fun restart() {
        // interrupted is set only while startup is incomplete and is reset by stopAll.
        if (!isStartupComplete) interrupted = true
        executor.post {
            stopSession()
        }
    }

    /**
     * Runs on the caller's thread, not posted. The receivers and the active session are left in
     * place.
     */
    fun pause() {
        bleConnection?.release()
        if (::sessionHandler.isInitialized) sessionHandler.shutdown()
    }

    /**
     * False until initialize has created the controller.
     */
    fun isBusy(): Boolean = if (::sessionHandler.isInitialized) sessionHandler.isConnected() else false
    val isStartPending: Boolean get() = startPending
    val isInterrupted: Boolean get() = interrupted

    override fun onReset() {
        logger.debug(
            decode(
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 1,
                Color.rgb(0, 0, 0) + 16777229
            )
        )
    }

    /**
     * In DUAL mode, only cached readers that support enhanced tap are accepted; unknown addresses
     * are rejected. Every other mode, or no configuration, accepts any address.
     */
    override fun isAddressKnown(resultAddress: String): Boolean {
        if (scanConfiguration?.bluetoothMode() == BluetoothMode.DUAL) {
            val reader = scanCache?.findByAddress(resultAddress) as Reader?
            if (reader != null) {
                return reader.isEnhancedTapSupported
            } else {
                return false
            }
        }
        return true
    }

    /**
     * An uncached address is wrapped in a CachedReader from the event's address and name. Without
     * a configuration or predicate, DEFAULT_ATTEMPT_BLE decides.
     */
    override fun isDeviceAuthorized(sessionEvent: BleSessionEvent): Boolean {
        val scanCache = scanCache
        val result: Reader
        result = scanCache?.findByAddress(sessionEvent.address()) as Reader?
            ?: CachedReader(sessionEvent.address(), sessionEvent.getName(), null)
        return scanConfiguration?.attemptBlePredicate()?.attemptBle(result, OpeningType.PROXIMITY_ENHANCED) ?: ScanConfiguration.DEFAULT_ATTEMPT_BLE
    }

    /**
     * Returns null when the lock is held elsewhere, so no session starts. On success it replaces
     * any earlier activeSession, counts the session in both statistics counters and posts an
     * opened event before building the result.
     */
    override fun getDeviceSession(sessionEvent: BleSessionEvent): BleSessionResult? {
        if (!connectionSupervisor.tryAcquire(sessionEvent)) {
            return null
        }
        val triggerAction: OpeningTriggerAction
        val scanCache = scanCache
        val result: Reader
        result = scanCache?.findByAddress(sessionEvent.address()) as Reader?
            ?: CachedReader(sessionEvent.address(), sessionEvent.getName(), null)
        triggerAction = OpeningTriggerAction.openReader(result, OpeningType.PROXIMITY_ENHANCED)
        activeSession = ActiveSession(sessionEvent as Device, triggerAction, BleSessionReport(triggerAction))
        val reporter = statisticsReporter
        reporter.collector.increment(StatisticsEvent2.Counter.BLE_SESSION)
        reporter.collector.increment(StatisticsEvent2.Counter.PROXIMITY_ENHANCED)
        logger.debug(
            decode(
                Color.green(0).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 26,
                34 - (ViewConfiguration.getEdgeSlop() shr 16)
            ),
            sessionEvent.address()
        )
        onReaderConnectionOpened(triggerAction.reader(), triggerAction.openingType())
        // The configuration and its connection params must be present; the !! and the cast throw
        // otherwise.
        return readerFactory.create(scanConfiguration!!.readerConnectionParams as AccessResult, this, executor, readerRepository)
    }

    /**
     * CLOSED closes the report. Other states are logged to it as readable text; for example, a
     * constant named AB_CD becomes "Ab cd". With no active session, the state is only logged as an
     * error.
     */
    override fun setSessionState(s: SessionState) {
        val session = activeSession
        if (session != null) {
            if (s == SessionState.CLOSED) {
                session.report.onClose()
            } else {
                val sessionString = s.name[0].toString().uppercase(Locale.ROOT) + s.name.drop(1).lowercase(Locale.ROOT).replace('_', ' ')
                session.report.logEvent(
                    decode(
                        (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 102,
                        15 - (ViewConfiguration.getTapTimeout() shr 16)
                    ) + sessionString
                )
            }
        } else {
            logger.error(
                decode(
                    (Process.myPid() shr 22).toChar(),
                    Color.green(0) + 60,
                    41 - (KeyEvent.getMaxKeyCode() shr 16)
                )
            )
        }
    }

    /**
     * Every disconnect is recorded on the current report. The lock is released only when the same
     * device instance is the tracked one.
     */
    override fun handleSessionState(device: BleSessionEvent?, lastState: SessionState) {
        val deviceStr = (device as Device?)?.address()
        logger.debug(
            decode(
                (14482 - (Process.myTid() shr 22)).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 116,
                sign(AudioTrack.getMaxVolume()) + 40
            ),
            deviceStr
        )

        activeSession?.let {
            it.report.onDisconnect(lastState)
            if (device === it.device) {
                SessionLock.release(connectionSupervisor, device)
                // This completes a stop that stopAll deferred while the device held the lock.
                if (connecting) resetSession()
            }
        }
    }

    override fun onStateChange() {
        logger.debug(
            decode(
                (54484 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                324 - Color.red(0),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 26
            )
        )
    }

    /**
     * SUCCESS posts a closed event carrying the payload; any other status posts a failed event
     * with that status. Either way the report is sent with startTime, and activeSession stays set.
     */
    override fun onEotReceived(bleResponse: ByteArray) {
        val session = activeSession
        if (session != null) {
            val response = OpeningResponse(bleResponse)
            session.report.onEotReceived(response)

            if (response.status == OpeningStatus.SUCCESS) {
                onReaderConnectionClosed(session.triggerAction.reader(), OpeningResult(response.status, response.payload, session.triggerAction.openingType()))
            } else {
                onReaderConnectionFailed(session.triggerAction.reader(), session.triggerAction.openingType(), response.status)
            }
            statisticsReporter.reportSession(session.report, startTime)
        } else {
            logger.error(
                decode(
                    (View.resolveSize(0, 0) + 29365).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 157,
                    48 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                )
            )
        }
    }

    /**
     * Fragments in both directions are recorded on the report only while a session is active.
     */
    override fun onFragmentReceived(fragment: ByteArray) {
        if (activeSession != null) {
            val bleSessionReport = activeSession!!.report
            bleSessionReport?.fragmentReceived(fragment)
        }
    }

    override fun sendFragment(fragment: ByteArray) {
        if (activeSession != null) {
            val sessionReport = activeSession!!.report
            sessionReport?.sendingFragment(fragment)
        }
    }

    override fun onSessionEnd() {
        logger.debug(
            decode(
                (TextUtils.lastIndexOf("", '0', 0) + 54111).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 204,
                Color.alpha(0) + 20
            )
        )
    }

    override fun onRelease() {
        logger.debug(
            decode(
                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                Drawable.resolveOpacity(0, 0) + 224,
                sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 20
            )
        )
    }

    override fun onSessionReset() {
        logger.debug(
            decode(
                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) + 244,
                KeyEvent.getModifierMetaStateMask().toByte() + 25
            )
        )
    }

    /**
     * Resets the session in DUAL mode when NFC HCE is enabled, the NFC predicate allows an attempt
     * and the cached readers prefer NFC. resetSession stops everything through stopAll.
     */
    override fun onSessionStart() {
        if (scanConfiguration?.bluetoothMode() == BluetoothMode.DUAL
            && NfcSupportHelper.isNfcHceEnabled(context)
            && isNfcAttemptEnabled && isReaderAvailable
        ) {
            resetSession()
        }
    }

    /**
     * The three reader connection callbacks post events on the context's EventBus and need context
     * to be set.
     */
    override fun onReaderConnectionOpened(reader: Reader, type: OpeningType) {
        EventBus.getInstance(context!!).post(ReaderConnectionEvent.opened(reader, type))
    }

    override fun onReaderConnectionClosed(connectedReader: Reader?, result: OpeningResult) {
        EventBus.getInstance(context!!).post(ReaderConnectionEvent.closed(connectedReader, result))
    }

    override fun onReaderConnectionFailed(connectedReader: Reader?, type: OpeningType?, status: OpeningStatus) {
        EventBus.getInstance(context!!).post(ReaderConnectionEvent.failed(connectedReader, type, status))
    }

    /**
     * DUAL stops everything. PERIPHERAL only hands the monitor to dispatch and releases the
     * controller, keeping both receivers so onBluetoothEnabled can resume. Any other mode does
     * nothing.
     */
    override fun onBluetoothDisabling() {
        if (scanConfiguration?.bluetoothMode() == BluetoothMode.DUAL) {
            resetSession()
        } else if (scanConfiguration?.bluetoothMode() == BluetoothMode.PERIPHERAL) {
            bleConnection?.let {
                BleMonitor.dispatch(arrayOf<Any?>(it), -1586308973, 1586308973, System.identityHashCode(it))
            }

            if (::sessionHandler.isInitialized) {
                sessionHandler.release()
            }
        }
    }

    override fun onBluetoothDisabled() {
        // NOP
    }

    /**
     * In PERIPHERAL mode the same monitor is begun again and the controller is disconnected. The
     * other modes do nothing here.
     */
    override fun onBluetoothEnabled() {
        if (scanConfiguration?.bluetoothMode() == BluetoothMode.PERIPHERAL) {
            bleConnection?.begin()
            if (::sessionHandler.isInitialized) {
                sessionHandler.disconnect()
            }
        }
    }

    /**
     * Resets the monitor and records the timeout. It posts a TIMED_OUT failure even without an
     * active session; reader and type are then null.
     */
    override fun onDeviceStateChanged(state: DataPacket) {
        bleConnection?.reset()
        activeSession?.report?.onTimeout(state)
        onReaderConnectionFailed(activeSession?.triggerAction?.reader(), activeSession?.triggerAction?.openingType(), OpeningStatus.TIMED_OUT)
    }

    override fun onSessionClosed() {
        logger.debug(
            decode(
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                13 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                ImageFormat.getBitsPerPixel(0) + 14
            )
        )
    }

    // The device, trigger action and report of the session in progress.
    internal data class ActiveSession(
        val device: Device,
        val triggerAction: OpeningTriggerAction,
        val report: BleSessionReport
    )
}
