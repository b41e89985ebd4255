/*
 * Coordinates Bluetooth LE reader scanning and at most one reader session, with the work
 * serialized on the eventBus executor. The public entry points (enable, disable, refresh,
 * resumeScanning, open) post their work onto that executor. initialize builds a ConnectionContext
 * that holds the scanner, reader tracker, opening-trigger mediator, GATT connector and statistics
 * reporter, and later methods reach these through connection(). A scan result goes to
 * registerFeature, then to the mediator's decision, then to openReader, which takes the shared
 * SessionLock, creates a session and connects. Session callbacks update sessionReport, post
 * ReaderConnectionEvents and call finishSession, which releases the lock and then either finishes
 * a deferred disable or restarts scanning.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.content.Context
import android.content.IntentFilter
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.lorvotor.api.ble.Device
import com.assaabloy.lorvotor.api.ble.NetworkTriggerHelper
import com.assaabloy.lorvotor.api.ble.OpeningResult
import com.assaabloy.lorvotor.api.ble.OpeningStatus
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction
import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.lorvotor.api.ble.ReaderConnectionEvent
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener
import com.assaabloy.lorvotor.api.ble.ReaderVisibilityEvent
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.lorvotor.api.ble.ScanStateEvent
import com.assaabloy.lorvotor.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator
import com.assaabloy.mobilekeys.api.ble.session.config.ScanDefaults
import com.assaabloy.mobilekeys.api.ble.gatt.callback.SessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.callback.BleConstants
import com.assaabloy.mobilekeys.api.ble.gatt.callback.BleGattSession
import com.assaabloy.mobilekeys.api.ble.gatt.connect.GattConnector
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession
import com.assaabloy.mobilekeys.api.ble.core.session.ApduHandler
import com.assaabloy.mobilekeys.api.ble.session.state.BleStateHelper
import com.assaabloy.mobilekeys.api.ble.session.task.holder.DataPacket
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleController
import com.assaabloy.mobilekeys.api.ble.scan.core.cache.control.ScanControl
import com.assaabloy.mobilekeys.api.ble.scan.cache.AdvertisementData
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase
import com.assaabloy.mobilekeys.api.ble.scan.cache.FeatureHandler
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.BleModeListener
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.EventSink
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.MobileKeysImpl
import com.assaabloy.mobilekeys.api.internal.ReaderConnectionControllerImpl
import com.assaabloy.mobilekeys.api.internal.ReflectionTable
import com.assaabloy.mobilekeys.api.internal.SessionLock
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.mobilekeys.api.internal.looper.LooperExecutor
import com.assaabloy.mobilekeys.api.internal.statistics.Milestones
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.cipher.state.Cursor
import com.selbevia.origo.R
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Responsible for scanner and connection services.
 */
class BleScanController(

        private val eventBus: LooperExecutor,

        private val listener: BleModeListener,

        private val paramsProvider: ScanDefaults,

        private val connectionFactory: BleConstants,

        private val sessionFactory: BleStateHelper,

        private val signalFilter: ApduSession,

        private var readerHandler: BleModeController.ReferenceHolder

) : BleScanner, ReaderConnectionListener, BleModeListener,
        EventSink, FeatureHandler, ApduHandler, SessionListener {

    /**
     * Assigned only in initialize, which runs on the executor, so any method that calls
     * connection() before enable has run throws UninitializedPropertyAccessException.
     */
    private lateinit var session: ConnectionContext

    // time of last scan
    private var lastScanTime: Long = 0

    /**
     * Holds the callback of a disable request that arrived while this controller held the session
     * lock; the next finishDisable that tears down invokes it and clears it.
     */
    private var onStopCallback: (() -> Unit)? = null

    /**
     * Set only after connect succeeds in openReader, and never cleared here. Session callbacks
     * read the reader, address and opening type from it, so after a session ends it still holds
     * the last action.
     */
    private var pendingAction: OpeningTriggerAction? = null

    /**
     * A new report is created for each connection attempt in openReader. Callbacks that touch it
     * before the first attempt would throw, because the property is lateinit.
     */
    private lateinit var sessionReport: BleSessionReport

    /**
     * True while a disable waits for the current session to end; finishSession checks it to run
     * disable(null) instead of resuming scanning.
     */
    private var closing = false

    /**
     * Obtained through callHidden: the method is resolved on the class returned by
     * ReflectionTable.classFor, cached under this key, and invoked with no receiver and this
     * controller's class as its argument.
     */
    private val logger: Log4KeysLogger = callHidden(
            -1993214679,
            {
                ReflectionTable.classFor(
                        (Process.getThreadPriority(0) + 20 shr 6) + 43,
                        AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 759)
            },
            { "" },
            arrayOf(Class::class.java),
            null,
            BleScanController::class.java
    ) as Log4KeysLogger

    /**
     * Single accessor for the lateinit context, so every caller shares the same initialization
     * precondition.
     */
    private fun connection(): ConnectionContext = session

    private fun isScanning() = connection().readerOps.isRunning()

    /**
     * Returns false when no readers are tracked, because any on an empty list is false.
     */
    fun isEnhancedTapSupported(): Boolean =
            listReaders().any { it.isEnhancedTapSupported() }

    /**
     * Returns at once; the context exists only after the posted initialize has run on the
     * executor.
     */
    fun enable(context: Context, configuration: ScanConfiguration) {
        eventBus.execute { initialize(context, configuration) }
    }

    /**
     * Runs on the executor. It builds the GATT connector with this controller as its listener,
     * registers with the opening trigger, builds the tracker and scanner, starts the scanner's
     * receiver, and only then assigns session.
     */
    private fun initialize(context: Context, configuration: ScanConfiguration) {
        val defaults = ScanDefaults()
        val readerConnection = GattConnector(
                context,
                eventBus,
                configuration.lockServiceCodeUuids(),
                this,
                configuration.readerConnectionParams as AccessResult,
                defaults.connectionSettings())
        // Hands this controller to the configured opening trigger as its BleScanner. This happens
        // before session is assigned.
        configuration.rootOpeningTrigger.create(this as BleScanner)
        val signalFilterCreator: SignalFilterCreator = configuration.readerScanningParams.signalFilterCreator
        // The tracker receives this controller for two of its constructor arguments, so tracker
        // callbacks arrive back here.
        val readers = createReaderTracker(configuration, eventBus, signalFilterCreator)
        val rootOpeningTrigger: OpeningTriggerMediator = configuration.rootOpeningTrigger
        val statistics = EventReporter(statisticsCollector())
        val scanner: BleController = ScanControl(
                context, eventBus, this, configuration)
        scanner.startReceiver()
        // The new context starts with idle set to false, so each enable clears the idle mark left
        // by an earlier disable.
        session = ConnectionContext(defaults, context, readers, rootOpeningTrigger, statistics, configuration,
                scanner, readerConnection)

        val filter = IntentFilter(decodeString(
                (8141 - KeyEvent.normalizeMetaState(0)).toChar(),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 517,
                94 - TextUtils.getCapsMode("", 0, 0)).intern())
        filter.addAction(decodeString(
                (View.MeasureSpec.makeMeasureSpec(0, 0) + 14274).toChar(),
                610 - Process.getGidForName(""),
                48 - (ViewConfiguration.getTouchSlop() shr 8)).intern())

        // Links the shared holder to this tracker; finishDisable sets it back to null.
        readerHandler.session = connection().readerTracker


        logger.info(decodeString(
                (SystemClock.uptimeMillis().compareTo(0L) - 1).toChar(),
                659 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                31 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern())
    }

    /**
     * Restarts scanning only when the scanner is not already running, so repeated resumeScanning
     * calls do not restart an active scan.
     */
    private fun startScanIfIdle() {
        if (!isScanning()) {
            logger.info(decodeString(
                    (MotionEvent.axisFromString("") + 1).toChar(),
                    TextUtils.indexOf("", "") + 690,
                    31 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern())
            // Recorded with elapsedRealtime, which keeps counting during deep sleep; reportSession
            // receives it with each finished session.
            lastScanTime = SystemClock.elapsedRealtime()
            connection().readerOps.restartScan()
        }
    }

    /**
     * Can be called from any thread. When the LooperExecutor.dispatch result, read as a Boolean,
     * is false and a context exists, the scanner is marked as stopping at once. The teardown
     * itself always runs later on the executor.
     */
    fun disable(function: (() -> Unit)?) {
        val onExecutor = LooperExecutor.dispatch(arrayOf<Any?>(eventBus), 1737162328, -1737162328,
                System.identityHashCode(eventBus)) as Boolean
        if (!onExecutor && this::session.isInitialized) {
            connection().readerOps.setStopping(true)
        }
        eventBus.execute { finishDisable(function) }
    }

    /**
     * Tears down only when this controller does not hold the session lock. Otherwise it defers:
     * closing is set and the callback is stored, and finishSession calls disable(null) once the
     * lock has been released.
     */
    private fun finishDisable(function: (() -> Unit)?) {
        if (!sessionLock().isHeldBy(this)) {
            connection().readerOps.cancelTasks()
            logger.info(decodeString(
                    (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 789,
                    33 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern())

            // Teardown order: scan tasks are cancelled first, the context is marked idle so
            // registerFeature drops late results, then the mediator, scanner and connection are
            // shut down and the tracker is emptied.
            val context = connection()
            context.markIdle()
            context.mediator.destroy()
            context.readerOps.shutdown()
            context.connectionOps.release()
            val readers = context.readerTracker
            readers.clear()

            readerHandler.session = null


            // Only one callback runs. A deferred callback wins over the current argument. Example:
            // disable(A) during a session stores A; when the session ends, disable(null) reaches
            // this point and invokes A.
            val callback = onStopCallback
            // Both deferral fields are reset before the callback runs, so a callback that calls
            // disable again starts with no pending state.
            closing = false
            onStopCallback = null
            if (callback != null) {
                callback.invoke()
            } else {
                function?.invoke()
            }
            // The stopping mark is cleared only after the callback has returned.
            connection().readerOps.setStopping(false)
            return
        }

        // A reader session is still running; disabling resumes once it has finished
        logger.debug(decodeString(
                (11153 - Process.getGidForName("")).toChar(),
                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 722,
                67 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
        // A second disable during the same session replaces the stored callback, so the earlier
        // callback is never invoked.
        closing = true
        onStopCallback = function
    }

    /**
     * Handles each scan result. Results are dropped while the scanner is clearing, after the
     * context is marked idle, or when Bluetooth is off. Otherwise the tracker records the reader
     * and the mediator decides between a network opening and a BLE opening.
     */
    override fun registerFeature(result: AdvertisementData) {
        if (connection().readerOps.isClearing()) {
            logger.warn(decodeString(
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    ViewConfiguration.getScrollDefaultDelay() shr 16,
                    TextUtils.indexOf("", '0') + 47).intern())
            return
        }

        if (connection().isIdle() || !BleSupportHelper.isBleEnabled(connection().context)) {
            logger.warn(decodeString(
                    (12920 - TextUtils.getOffsetAfter("", 0)).toChar(),
                    46 - Gravity.getAbsoluteGravity(0, 0),
                    57 - View.getDefaultSize(0, 0)).intern())
            return
        }

        val context = connection()
        val active = context.connectionOps.isActive()
        // The result is tracked before the active check, so reader visibility stays current while
        // a session runs, even though no opening is attempted.
        val reader = context.readerTracker.processScanResult(result) as Reader

        if (active) {
            logger.warn(decodeString(
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 103,
                    54 - SystemClock.uptimeMillis().compareTo(0L)).intern())
            return
        }

        val evaluation = context.mediator.onScanReceivedInternal(context.context, reader)
        val decision = evaluation.decision()
        val action = evaluation.action()

        // NETWORK passes false as the fallback flag, so a failed network opening stops there;
        // NETWORK_WITH_BLE_FALLBACK passes true, so openNetwork may fall back to a BLE open.
        if (decision in arrayOf(OpeningDecision.NETWORK, OpeningDecision.NETWORK_WITH_BLE_FALLBACK)) {
            openNetwork(reader, action.openingType(), decision == OpeningDecision.NETWORK_WITH_BLE_FALLBACK)
            return
        }
        if (decision == OpeningDecision.BLE) {
            // Any other decision value falls through and does nothing.
            if (!isSessionActive(reader)) {
                openReader(action)
                return
            }
            // A BLE decision that arrives while a session is active is reported back to the
            // mediator as BUSY for this reader's address.
            context.mediator.sessionFinished(action.getReaderAddress(), OpeningStatus.BUSY, action.openingType())
        }
    }

    /**
     * The tracker is shut down before the mediator starts, and the scanningStarted event is posted
     * last.
     */
    override fun onScanStarted() {
        val context = connection()
        context.readerTracker.shutdown()
        context.mediator.start()
        EventBus.getInstance(context.context).post(ScanStateEvent.scanningStarted())
    }

    /**
     * Mirrors onScanStarted: tracking stops, the mediator stops, then scanningStopped is posted.
     */
    override fun onScanStopped() {
        val context = connection()
        context.readerTracker.stopTracking()
        context.mediator.stop()
        EventBus.getInstance(context.context).post(ScanStateEvent.scanningStopped())
    }

    /**
     * Entries that are not Reader instances are dropped; the tracker's sort order is kept.
     */
    override fun listReaders(): List<Reader> = connection().readerTracker.getSortedEntries().filterIsInstance<Reader>()

    /**
     * The check on the caller's thread only filters early. openReader checks again on the
     * executor, because a session may start in between.
     */
    override fun open(reader: Reader, type: OpeningType) {
        if (canOpen(reader)) {
            eventBus.execute { openReader(OpeningTriggerAction.openReader(reader, type)) }
        }
    }

    /**
     * Runs on the executor. The BLE open happens only when the network opening returned false and
     * all is true. A successful network opening, or all false, ends the request.
     */
    override fun openNetwork(reader: Reader, type: OpeningType, all: Boolean) {
        eventBus.execute {
            if (!isNetworkReader(reader) && all) {
                open(reader, type)
            }
        }
    }

    /**
     * A network opening is attempted only for readers that support it while a network is
     * available. The URI is built from the resource scheme, a decoded separator and the reader's
     * network address, and the controller's synchronous result is returned. Every other case
     * returns false.
     */
    private fun isNetworkReader(reader: Reader): Boolean {
        if (reader.isNetworkSupported() && NetworkTriggerHelper.isNetworkAvailable(connection().context)) {
            val controller = (LorvoTorApi.getInstance().readerConnectionController as ReaderConnectionControllerImpl)
                    .networkReaderController()
            val builder = StringBuilder().append(connection().context.getString(R.string.networkreaderscheme))
            val separator = decodeString(
                    ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 64716).toChar(),
                    AudioTrack.getMinVolume().compareTo(0.0f) + 156,
                    3 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()
            return controller.openNetworkReaderSynchronous(
                    Uri.parse(builder.append(separator).append(reader.networkAddress()).toString()))
        }
        return false
    }

    /**
     * True when no connection is active, whichever reader that connection belongs to.
     */
    private fun canOpen(reader: Reader) = !isSessionActive(reader)

    /**
     * Returns false when the connection has no current Reader. Otherwise it returns whether the
     * connection is active, for any reader; the argument is used only in the log line. Example: a
     * session to reader A makes this true for reader B as well.
     */
    private fun isSessionActive(reader: Reader): Boolean {
        val current = connection().connectionOps.currentReader() as? Reader ?: return false
        val active = connection().connectionOps.isActive()
        if (active) {
            logger.warn(decodeString(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    159 - (KeyEvent.getMaxKeyCode() shr 16),
                    77 - TextUtils.indexOf("", '0', 0)).intern(), current, reader)
        }
        return active
    }

    /**
     * Opens a BLE session on the executor. The lock is taken first. The attempt needs canOpen and
     * the configuration's attemptBle predicate. On a successful connect, the method returns while
     * still holding the lock, and finishSession releases it later.
     */
    private fun openReader(action: OpeningTriggerAction) {
        val reader = action.reader()
        val type = action.openingType()
        logger.debug(StringBuilder()
                .append(decodeString(
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 237,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 28).intern())
                .append(action.action())
                .append(decodeString(
                        (TextUtils.getTrimmedLength("") + 27293).toChar(),
                        265 - ExpandableListView.getPackedPositionGroup(0L),
                        13 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)).intern())
                .append(type)
                .toString())

        // The lock is shared through the LorvoTor instance. When another holder has it, a BUSY
        // failure event is posted and nothing is released, because this controller never acquired
        // it.
        if (!sessionLock().tryAcquire(this)) {
            logger.warn(decodeString(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    View.MeasureSpec.getSize(0) + 278,
                    54 - KeyEvent.normalizeMetaState(0)).intern())
            onReaderConnectionFailed(reader, type, OpeningStatus.BUSY)
            return
        }

        if (canOpen(reader) && getScanConfiguration().attemptBlePredicate().attemptBle(reader, type)) {
            // When the configuration requires it, scan tasks are cancelled before connecting;
            // otherwise scanning continues alongside the connection.
            if (connection().configuration.connectingToReaderStopsScanning()) {
                connection().readerOps.cancelTasks()
            } else {
                logger.info(decodeString(
                        (24518 - TextUtils.indexOf("", "", 0)).toChar(),
                        332 - TextUtils.getOffsetBefore("", 0),
                        52 - (ViewConfiguration.getEdgeSlop() shr 16)).intern())
            }
            // A fresh report is created per attempt; later callbacks write into this instance.
            sessionReport = BleSessionReport(action)
            val readerSession = sessionFactory.create(
                    getScanConfiguration().readerConnectionParams as AccessResult,
                    this,
                    eventBus,
                    signalFilter)
            // pendingAction is set only after connect returns true. Both the CONNECT and SESSION
            // milestones are marked at this same moment, before the opened event is posted.
            if (connection().connectionOps.connect(reader as ReaderBase, readerSession)) {
                pendingAction = action
                val statistics = connection().util
                statistics.timer.mark(Milestones.Stage.CONNECT)
                statistics.timer.mark(Milestones.Stage.SESSION)
                onReaderConnectionOpened(reader, type)
                return
            }
            // A failed connect restarts scanning, then falls through to release the lock. When the
            // predicate rejects the attempt, only the lock is released and scanning is not resumed
            // here.
            resumeScanning()
        }
        SessionLock.release(sessionLock(), this)
    }

    /**
     * Passes the code to the report and always returns true.
     */
    override fun onWriteAccepted(device: ReaderBase, code: Int): Boolean {
        sessionReport.onConnect(code)
        return true
    }

    /**
     * CLOSED closes the report. Any other state is logged with a label built from its name: the
     * first letter in upper case, the rest in lower case with one decoded substring replaced.
     * Example: a name such as ABC becomes Abc. Locale.ROOT keeps the case mapping independent of
     * the device language.
     */
    override fun onStateChanged(state: SessionState) {
        if (state == SessionState.CLOSED) {
            sessionReport.onClose()
            return
        }
        val report = sessionReport
        val format = decodeString(
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 46409).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 385,
                17 - AudioTrack.getMinVolume().compareTo(0.0f)).intern()
        val label = StringBuilder()
                .append(state.name.substring(0, 1).uppercase(Locale.ROOT))
                .append(state.name.lowercase(Locale.ROOT).substring(1).replace(
                        decodeString(
                                (KeyEvent.getModifierMetaStateMask().toByte() + 53407).toChar(),
                                400 - TextUtils.indexOf("", '0'),
                                ExpandableListView.getPackedPositionType(0L) + 1).intern(),
                        decodeString(
                                (ExpandableListView.getPackedPositionType(0L) + 26775).toChar(),
                                403 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                                -TextUtils.indexOf("", '0')).intern()))
                .toString()
        report.logEvent(String.format(format, label))
    }

    /**
     * Treated here as a failed session. A failure event is posted, the report is closed with
     * BLUETOOTH_COMMUNICATION_FAILED and sent to statistics, the mediator is told, and
     * finishSession releases the lock. The device must be a non-null Reader, or the cast throws.
     */
    override fun onSessionOpened(device: ReaderBase?, state: SessionState) {
        val address = (device as Device?)?.address()
        logger.warn(StringBuilder()
                .append(decodeString(
                        (48051 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        402 - TextUtils.indexOf("", '0', 0),
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 41).intern())
                .append(address)
                .append(decodeString(
                        (48923 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                        444 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (Process.getThreadPriority(0) + 20 shr 6) + 10).intern())
                .append(state.name)
                .toString())
        val reader = device as Reader
        onReaderConnectionFailed(reader, pendingAction?.openingType(), OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
        sessionReport.onDisconnect(state)
        sessionReport.onClose(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
        connection().util.reportSession(sessionReport, lastScanTime)
        connection().mediator.sessionFinished(address, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED,
                pendingAction?.openingType())
        finishSession()
    }

    /**
     * Records only the disconnect and finishes the session. No connection event is posted from
     * here.
     */
    override fun onSessionClosed(device: ReaderBase?, state: SessionState) {
        val address = (device as Device?)?.address()
        logger.debug(StringBuilder()
                .append(decodeString(
                        (Drawable.resolveOpacity(0, 0) + 35680).toChar(),
                        453 - TextUtils.lastIndexOf("", '0'),
                        39 - KeyEvent.normalizeMetaState(0)).intern())
                .append(address)
                .append(decodeString(
                        (48923 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        444 - TextUtils.indexOf("", ""),
                        Gravity.getAbsoluteGravity(0, 0) + 10).intern())
                .append(state.name)
                .toString())
        sessionReport.onDisconnect(state)
        finishSession()
    }

    /**
     * Parses the end-of-transmission bytes and disconnects. It reports the session and passes the
     * report's status to the mediator. Then it posts a closed event on SUCCESS or a failed event
     * with the response status. It does not call finishSession itself.
     */
    override fun onEotReceived(bytes: ByteArray) {
        val message = OpeningResponse(bytes)
        sessionReport.onEotReceived(message)
        connection().connectionOps.disconnect()
        connection().util.reportSession(sessionReport, lastScanTime)
        connection().mediator.sessionFinished(pendingAction?.getReaderAddress(), sessionReport.getOpeningStatus(),
                pendingAction?.openingType())
        if (message.status == OpeningStatus.SUCCESS) {
            onReaderConnectionClosed(pendingAction?.reader(),
                    OpeningResult(message.status, message.payload, pendingAction?.openingType()))
            return
        }
        onReaderConnectionFailed(pendingAction?.reader(), pendingAction?.openingType(), message.status)
    }

    /**
     * Fragments in both directions are only recorded in the report.
     */
    override fun onFragmentReceived(bytes: ByteArray) {
        sessionReport.fragmentReceived(bytes)
    }

    override fun sendFragment(bytes: ByteArray) {
        sessionReport.sendingFragment(bytes)
    }

    /**
     * Handles a session timeout. The connection is disconnected and released, and a TIMED_OUT
     * failure is posted before finishSession. Unlike the other endings, this path does not report
     * to the mediator or statistics.
     */
    override fun onDeviceStateChanged(timeout: DataPacket) {
        sessionReport.onTimeout(timeout)
        connection().connectionOps.disconnect()
        connection().connectionOps.release()
        onReaderConnectionFailed(pendingAction?.reader(), pendingAction?.openingType(), OpeningStatus.TIMED_OUT)
        logger.debug(decodeString(
                (21530 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                493 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 24).intern())
        finishSession()
    }

    // Releases the session and either completes a deferred disable or resumes scanning
    private fun finishSession() {
        // The lock is released before the closing check, so the finishDisable started by
        // disable(null) sees it free and tears down instead of deferring again.
        SessionLock.release(sessionLock(), this)
        if (closing) {
            // The null argument lets finishDisable invoke the callback stored when the disable was
            // deferred.
            disable(null)
            return
        }
        resumeScanning()
    }

    fun refresh() {
        eventBus.execute { refreshIfNoSession() }
    }

    /**
     * Runs only while no connection is active and passes the scanner to
     * BleController.fetchAdapter.
     */
    private fun refreshIfNoSession() {
        if (!connection().connectionOps.isActive()) {
            val scanner = connection().readerOps
            BleController.fetchAdapter(arrayOf<Any?>(scanner), -714519159, 714519160, System.identityHashCode(scanner))
        }
    }

    /**
     * Posts the idle check, so it can be called from any thread and from session callbacks.
     */
    fun resumeScanning() {
        eventBus.execute { startScanIfIdle() }
    }

    /**
     * Calls the mediator, then the scanner, then the outer listener, in that order; onPause
     * follows the same order.
     */
    override fun onDeactivate() {
        connection().mediator.readersInRange()
        connection().readerOps.onDeactivate()
        listener.onDeactivate()
    }

    override fun onPause() {
        connection().mediator.noReadersInRange()
        connection().readerOps.onPause()
        listener.onPause()
    }

    /**
     * Only forwards to the outer listener, as does onActivate.
     */
    override fun doIdle() {
        listener.doIdle()
    }

    override fun onActivate() {
        listener.onActivate()
    }

    /**
     * Visibility callbacks cast to Reader, so a device that is not a Reader throws
     * ClassCastException before any event is posted.
     */
    override fun onAdded(device: ReaderBase) {
        post(ReaderVisibilityEvent.readerAppeared(device as Reader))
    }

    override fun onUpdated(device: ReaderBase) {
        post(ReaderVisibilityEvent.readerUpdated(device as Reader))
    }

    override fun onRemoved(device: ReaderBase) {
        post(ReaderVisibilityEvent.readerDisappeared(device as Reader))
    }

    /**
     * Connection events go to the same EventBus as visibility and scan-state events.
     */
    override fun onReaderConnectionOpened(reader: Reader?, type: OpeningType) {
        post(ReaderConnectionEvent.opened(reader, type))
    }

    override fun onReaderConnectionClosed(reader: Reader?, result: OpeningResult) {
        post(ReaderConnectionEvent.closed(reader, result))
    }

    override fun onReaderConnectionFailed(reader: Reader?, type: OpeningType?, status: OpeningStatus) {
        post(ReaderConnectionEvent.failed(reader, type, status))
    }

    /**
     * Resolves the EventBus from the context on each call, so posting needs an initialized
     * session.
     */
    private fun post(event: Any) {
        EventBus.getInstance(connection().context).post(event)
    }

    override fun getReaderConnectionListener(): ReaderConnectionListener = this

    /**
     * Comes from the context, so it is available only after initialize has run.
     */
    override fun getScanConfiguration(): ScanConfiguration = connection().configuration

    private fun createReaderTracker(
            configuration: ScanConfiguration,
            executor: LooperExecutor,
            creator: SignalFilterCreator
    ): ReaderFactory = ReaderFactory(configuration, executor, this, this, creator)

    /**
     * Groups the per-enable collaborators. idle only moves from false to true, through markIdle; a
     * new context from initialize starts with it false again.
     */
    data class ConnectionContext(
            private val defaults: ScanDefaults,
            val context: Context,
            val readerTracker: ReaderFactory,
            val mediator: OpeningTriggerMediator,
            val util: EventReporter,
            val configuration: ScanConfiguration,
            val readerOps: BleController,
            val connectionOps: BleGattSession,
            private var idle: Boolean = false
    ) {

        fun markIdle() {
            idle = true
        }

        fun isIdle() = idle
    }

    companion object {

        /**
         * nameTable, stringTable and stringKey are filled once by the companion init, which sets
         * nameTable before it loads the string table.
         */
        private var nameTable: ByteArray? = null
        private var stringTable: CharArray? = null
        private var stringKey: Long = 0

        init {
            nameTable = byteArrayOf()
            loadStringTable()
        }

        /**
         * Both lorvoTor helpers go through the LorvoTorApi singleton; statisticsCollector also
         * requires that instance to be a MobileKeysImpl, or the cast throws.
         */
        private fun lorvoTor(): LorvoTor = LorvoTorApi.getInstance().lorvoTor

        private fun statisticsCollector(): StatisticsCollector = (lorvoTor() as MobileKeysImpl).statistics()

        /**
         * Invokes a no-argument method with the LorvoTor instance as receiver and casts the
         * result; the method is resolved once and then cached under its key.
         */
        private fun sessionLock(): SessionLock {
            val keys = lorvoTor()
            return callHidden(
                    -1655194451,
                    {
                        ReflectionTable.classFor(
                                45 - View.resolveSizeAndState(0, 0, 0),
                                (Process.myPid() shr 22).toChar(),
                                TextUtils.indexOf("", "") + 45)
                    },
                    { "" },
                    arrayOf(),
                    keys
            ) as SessionLock
        }

        // Looks up a method through the shared reflection table and invokes it, surfacing the target's own exception
        private fun callHidden(
                key: Int,
                owner: () -> Any?,
                name: () -> String,
                parameterTypes: Array<Class<*>>,
                receiver: Any?,
                vararg args: Any?
        ): Any? {
            try {
                // Methods are cached by integer key, so owner and name are evaluated only on the
                // first call for each key. Two different targets given the same key would share a
                // method.
                var method = ReflectionTable.methods.get(key)
                if (method == null) {
                    method = (owner() as Class<*>).getMethod(name(), *parameterTypes)
                    ReflectionTable.methods.put(key, method)
                }
                return (method as Method).invoke(receiver, *args)
            } catch (e: Throwable) {
                // Any throwable that has a cause is rethrown as that cause. This unwraps
                // InvocationTargetException, and also lookup failures that carry a cause.
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string of length chars from stringTable[offset] to stringTable[offset + length
         * - 1]; for example, offset 659 and length 31 read indices 659 to 689. The first pass
         * turns each table char into a Long through two reflective calls, mixing in the position,
         * stringKey and key.
         */
        private fun decodeString(key: Char, offset: Int, length: Int): String {
            val cursor = Cursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                val encoded = stringTable!![offset + cursor.index]
                val mapped = callHidden(
                        1669980602,
                        {
                            ReflectionTable.classFor(
                                    View.MeasureSpec.getSize(0) + 18,
                                    ((Process.getThreadPriority(0) + 20 shr 6) + 35539).toChar(),
                                    1774 - PointF.length(0.0f, 0.0f).compareTo(0.0f))
                        },
                        { decodeName(0, 0, -1) },
                        arrayOf(Int::class.javaPrimitiveType!!),
                        null,
                        encoded.code
                ) as Long
                values[position] = callHidden(
                        -187995844,
                        {
                            ReflectionTable.classFor(
                                    19 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    (59260 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                    1624 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L))
                        },
                        { decodeName(0, 1, -1) },
                        arrayOf(Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                        null,
                        mapped, cursor.index.toLong(), stringKey, key.code
                ) as Long
                // The loop body never increments cursor.index itself. Both loops end only because
                // this reflective call, given the cursor twice, advances it.
                callHidden(
                        580285982,
                        {
                            ReflectionTable.classFor(
                                    TextUtils.lastIndexOf("", '0', 0) + 20,
                                    (46516 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                                    1893 - (ViewConfiguration.getLongPressTimeout() shr 16))
                        },
                        { decodeName(0, 7, -1) },
                        arrayOf(Any::class.java, Any::class.java),
                        null,
                        cursor, cursor)
            }

            // The second pass keeps the low 16 bits of each Long, through toInt and toChar.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                callHidden(
                        580285982,
                        {
                            ReflectionTable.classFor(
                                    20 - AudioTrack.getMaxVolume().compareTo(0.0f),
                                    ((ViewConfiguration.getScrollBarSize() shr 8) + 46516).toChar(),
                                    TextUtils.getCapsMode("", 0, 0) + 1893)
                        },
                        { decodeName(0, 7, -1) },
                        arrayOf(Any::class.java, Any::class.java),
                        null,
                        cursor, cursor)
            }
            return String(chars)
        }

        /**
         * Produces length * 4 + 1 bytes. Each byte after the first adds the next nameTable entry
         * to a running value, and ISO-8859-1 maps each byte to exactly one char. With length 0, as
         * every call here passes, it writes one byte and returns before reading the table.
         */
        private fun decodeName(length: Int, first: Short, offset: Short): String {
            val last = length shl 2
            val table = nameTable
            var index = offset + 4
            val bytes = ByteArray(last + 1)
            var value = if (table == null) last + index else first + 103
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = table!![index]
                position++
                value += step
            }
        }

        /**
         * Fills an 822-char table from a byte buffer read as big-endian chars, the ByteBuffer
         * default, then sets the key that decodeString mixes in. get throws
         * BufferUnderflowException if fewer than 822 chars are available.
         */
        private fun loadStringTable() {
            val table = CharArray(822)
            ByteBuffer.wrap(("" as java.lang.String).getBytes("")).asCharBuffer().get(table, 0, 822)
            stringTable = table
            stringKey = 6082985203871059970L
        }
    }
}
