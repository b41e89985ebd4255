/*
 * Turns open requests into reader scans or openings, and passes reader and HCE connection events
 * on to an event sink, registered listeners and user feedback. Requests arrive through the
 * broadcast receiver that register() installs and go to open(). open() checks, in order, a pending
 * opening, the application precondition, a permission check and scan readiness. It then either
 * starts a burst scan or hands the request to the running scan and arms a timeout. Closed or
 * failed reader connections clear the pending state through stopOpening(). The companion rebuilds
 * log texts, toast texts, intent names and reflective method names at runtime through cached
 * static methods, and offers an indirect dispatch entry point.
 */
package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.assaabloy.lorvotor.android.extensions.ble.BurstScanOpeningTrigger
import com.assaabloy.lorvotor.android.extensions.ble.UnlockActionOpeningTrigger
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.reader.ReaderFeedbackController
import com.assaabloy.lorvotor.api.ble.ReaderConnectionParams
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.api.OrigoReaderConnectionInfoType
import com.selbevia.origo.api.OrigoReaderConnectionController
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy
import com.selbevia.origo.api.ble.OrigoOpeningResult
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoReader
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener
import com.selbevia.origo.api.ble.OrigoReaderConnectionParams
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback
import com.selbevia.origo.api.hce.OrigoHceConnectionListener
import com.selbevia.origo.api.ble.OrigoScanMode
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import javax.inject.Inject
import javax.inject.Singleton
import org.slf4j.Logger

/**
 * Kept as one instance in its injection scope, so the pending flag, the listener set, the timeout
 * and the controller are shared by every caller that gets it.
 */
@Singleton
class OpeningDispatcher @Inject constructor(
    private val context: Context,
    private val lorvoTor: OrigoApiHolder,
    private val feedback: ReaderFeedbackController,
    private val eventSink: OpeningEventSink,
    private val openingRequester: BurstScanOpeningTrigger
) : OrigoReaderConnectionListener, OrigoHceConnectionListener {

    /**
     * The logger name is rebuilt by decodePairs from arguments computed with platform calls and
     * then interned, so this work runs when the instance is constructed.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory().getLogger(
        decodePairs(charArrayOf(), 32 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            (26 - View.MeasureSpec.getSize(0)).toByte()).intern()
    )
    /**
     * Built on first use, with a callback that holds this dispatcher. Both open() and
     * stopOpening() read .value, so whichever runs first creates the timeout.
     */
    private val openingTimeout: Lazy<OpeningTimeout> =
        lazy { OpeningTimeout(OpeningTimeoutCallback(this)) }
    /**
     * The controller is read from the holder once, on the first controller() call, and the same
     * object is reused after that.
     */
    private val keysController: Lazy<OrigoReaderConnectionController> =
        lazy { lorvoTor.connectionController }
    /**
     * Because this is a set, adding the same listener twice keeps one entry, and each reader event
     * reaches it once, in the order listeners were added.
     */
    private val listeners = mutableSetOf<OrigoReaderConnectionListener>()
    /**
     * Holds this dispatcher and is handed to the burst-scan trigger each time open() starts a
     * scan.
     */
    private val requestListener: OpeningRequestListener = OpeningRequestListener(this)
    /**
     * Set only when open() hands a request to a scan that is already running. Cleared by
     * stopOpening() when a reader connection closes or fails. While it is true, open() drops new
     * requests.
     */
    private var openingInProgress: Boolean = false

    /**
     * Installs the open-request receiver and the reader and HCE callbacks that route events to
     * this object. Until this runs, neither requests nor connection events arrive. Each call
     * registers new receivers, so it belongs in a startup path that runs once.
     */
    fun register() {
        logger.debug(
            decodeShifted(intArrayOf(), byteArrayOf(1, 1, 1, 1, 1, 0, 1, 1, 1, 1), false).intern()
        )
        // Three cases. The requested-by extra may be absent, which opens as DEFAULT. It may be
        // present with a string, which opens as that requester. It may be present without a
        // string, which opens nothing.
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The key id may be null. When a scan is already running, open() then asks for the
                // nearest reader.
                val mobileKeyId = intent.getStringExtra(decodeKeyStream(Color.blue(0) + 1, charArrayOf()).intern())
                // When present, the extra's value must name an OrigoOpenRequestedBy constant.
                // Enum.valueOf throws IllegalArgumentException for any other name.
                if (intent.hasExtra(
                        decodeKeyStream((ViewConfiguration.getFadingEdgeLength() shr 16) + 1, charArrayOf()).intern()
                    )
                ) {
                    // This value is used only to compute the argument that picks the extra name
                    // below.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val openRequestedByName =
                        intent.getStringExtra(decodeKeyStream(1 - signum(degrees), charArrayOf()).intern())
                    if (openRequestedByName != null) {
                        open(OrigoOpenRequestedBy.valueOf(openRequestedByName), mobileKeyId)
                    }
                } else {
                    open(OrigoOpenRequestedBy.DEFAULT, mobileKeyId)
                }
            }
        }
        // The action is the package name followed by a rebuilt suffix, so each installed package
        // listens on its own action.
        val broadcastIntentString =
            context.packageName + decodeShifted(intArrayOf(), byteArrayOf(), true).intern()
        // From API 33 (TIRAMISU) on, the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps are not delivered to it. Older releases register it without a
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver,
                IntentFilter(broadcastIntentString), Context.RECEIVER_NOT_EXPORTED)
        } else context.registerReceiver(broadcastReceiver,
            IntentFilter(broadcastIntentString))
        // These callbacks deliver reader and HCE events to the listener overrides below.
        OrigoReaderConnectionCallback(context).registerReceiver(this)
        OrigoHceConnectionCallback(context).registerReceiver(this)
    }

    /**
     * Listeners get only the reader opened, closed and failed events, each after the sink call.
     * The HCE overrides do not forward to them.
     */
    fun addListener(connectionInfo: OrigoReaderConnectionListener) {
        listeners.add(connectionInfo)
    }

    fun removeListener(connectionInfo: OrigoReaderConnectionListener) {
        listeners.remove(connectionInfo)
    }

    /**
     * Starts scanning when canScan() reports setup complete and at least one entry. Otherwise it
     * applies scan state 1 and logs. Before scanning starts, the connection timeout is worked out
     * through the holder and written onto params built from the scan configuration.
     */
    fun updateScanning() {
        if (canScan()) {
            val originalReaderParams: ReaderConnectionParams? =
                controller().scanConfiguration().scanConfiguration.getReaderConnectionParams()
            val readerParams: OrigoReaderConnectionParams? = originalReaderParams?.let {
                OrigoReaderConnectionParams(it)
            }
            val lorvoTorInstance = OrigoApiHolder.getInstance()
            // The timeout already on the params is the input to getConnectionTimeout, and its
            // result replaces it.
            val readerType = readerParams!!.connectionTimeout
            val connectionTimeout = lorvoTorInstance.getConnectionTimeout(readerType)
            readerParams.setConnectionTimeout(connectionTimeout)
            logger.error(decodeShifted(intArrayOf(), byteArrayOf(), true).intern(), readerParams.connectionTimeout)
            controller().startScanning(1)
        } else {
            controller().applyScanState(1)
            logger.debug(
                decodePairs(charArrayOf(), 69 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (110 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte()).intern()
            )
        }
    }

    /**
     * Uses the same applyScanState(1) call as the not-ready branch of updateScanning().
     */
    fun stopScanning() {
        controller().applyScanState(1)
    }

    /**
     * Runs in this order: a short toast, reader-engaged feedback, the sink call, then each
     * listener. If the sink throws, the exception propagates and no listener is called.
     */
    override fun onReaderConnectionOpened(readerInfo: OrigoReader, connectionState: OrigoOpeningType) {
        Toast.makeText(
            context,
            decodePairs(charArrayOf(), 47 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (108 - View.combineMeasuredStates(0, 0)).toByte()).intern(),
            Toast.LENGTH_SHORT
        ).show()
        feedback.readerEngagedIfApplicable()
        // The key picks the cached Method. The lambda builds the class index from platform calls
        // and runs only when nothing is cached under this key yet.
        invokeOnSink(-154392436, arrayOf<Any?>(readerInfo, connectionState)) {
            val first = 13 - (ViewConfiguration.getTapTimeout() shr 16)
            val second = (TextUtils.indexOf("", '0', 0) + 1).toChar()
            val length = PointF.length(0.0f, 0.0f)
            (SinkLookup.classAt(first, second, signum(length)) as Class<*>)
                .getMethod("setMaxEms", OrigoReader::class.java, OrigoOpeningType::class.java)
        }
        listeners.forEach { it.onReaderConnectionOpened(readerInfo, connectionState) }
    }

    /**
     * The sink runs first. stopOpening() then clears the pending flag, so by the time listeners
     * run, open() would accept a new request.
     */
    override fun onReaderConnectionClosed(readerInfo: OrigoReader, connectionType: OrigoOpeningResult) {
        invokeOnSink(423492519, arrayOf<Any?>(readerInfo, connectionType)) {
            val first = 13 - TextUtils.getOffsetBefore("", 0)
            val second = (-1 - MotionEvent.axisFromString("")).toChar()
            val group = ExpandableListView.getPackedPositionForGroup(0)
            (SinkLookup.classAt(first, second, group.compareTo(0L)) as Class<*>)
                .getMethod("", OrigoReader::class.java, OrigoOpeningResult::class.java)
        }
        stopOpening()
        listeners.forEach { it.onReaderConnectionClosed(readerInfo, connectionType) }
    }

    /**
     * Turns the status into a feedback value, informs the sink, ends the pending opening, then
     * informs listeners.
     */
    override fun onReaderConnectionFailed(readerInfo: OrigoReader?, connectionState: OrigoOpeningType, readerConnectionInfoType: OrigoOpeningStatus) {
        // MOTION_NOT_SUPPORTED gives its value for any opening type. OPENING_TYPE_NOT_SUPPORTED
        // gives one only with APPLICATION_SPECIFIC and falls to -1 with any other type.
        // OUT_OF_RANGE gives its own value. Every other status gives -1.
        val messageRes = when {
            readerConnectionInfoType == OrigoOpeningStatus.MOTION_NOT_SUPPORTED -> 2132083390
            readerConnectionInfoType == OrigoOpeningStatus.OPENING_TYPE_NOT_SUPPORTED &&
                connectionState == OrigoOpeningType.APPLICATION_SPECIFIC -> 2132083183
            readerConnectionInfoType == OrigoOpeningStatus.OUT_OF_RANGE -> 2132083182
            else -> -1
        }
        // -1 means no message, so feedback is dispatched only in the three matched cases.
        if (messageRes != -1) {
            // The feedback controller is passed as the first argument, and the chosen value is
            // passed both in the argument array and as the last parameter.
            ReaderFeedbackController.dispatch(arrayOf<Any?>(feedback, messageRes, 0), -2113216671, 2113216671, messageRes)
        }
        invokeOnSink(1290637929, arrayOf<Any?>(readerInfo, connectionState, readerConnectionInfoType)) {
            val threadTime = SystemClock.currentThreadTimeMillis()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val otherFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (SinkLookup.classAt(threadTime.compareTo(-1L) + 12, signum(fraction).toChar(), signum(otherFraction)) as Class<*>)
                .getMethod("setMaxEms", OrigoReader::class.java, OrigoOpeningType::class.java,
                    OrigoOpeningStatus::class.java)
        }
        // Unlike the opened callback, a failure also ends the pending opening, so a later open()
        // is accepted.
        stopOpening()
        listeners.forEach { it.onReaderConnectionFailed(readerInfo, connectionState, readerConnectionInfoType) }
    }

    /**
     * HCE events go only to the sink (this one also shows a toast). None of them changes
     * openingInProgress or reaches the listeners.
     */
    override fun onHceSessionOpened() {
        Toast.makeText(
            context,
            decodePairs(charArrayOf(), 48 - SystemClock.uptimeMillis().compareTo(0L),
                (108 - KeyEvent.keyCodeFromString("")).toByte()).intern(),
            Toast.LENGTH_SHORT
        ).show()
        invokeOnSink(1935023204, emptyArray<Any?>()) {
            (SinkLookup.classAt(13 - Color.argb(0, 0, 0, 0), (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                View.resolveSize(0, 0)) as Class<*>)
                .getMethod("setIconSize")
        }
    }

    /**
     * headerPlugin is passed to the sink unchanged, as its only argument.
     */
    override fun onHceSessionClosed(headerPlugin: Int) {
        feedback.readerEngagedIfApplicable()
        invokeOnSink(-1226573704, arrayOf<Any?>(headerPlugin)) {
            val first = 13 - (ViewConfiguration.getTapTimeout() shr 16)
            val threadTime = SystemClock.currentThreadTimeMillis()
            (SinkLookup.classAt(first, (threadTime.compareTo(-1L) - 1).toChar(),
                ViewConfiguration.getKeyRepeatTimeout() shr 16) as Class<*>)
                .getMethod("createTranslationAppearAnimator", Int::class.javaPrimitiveType)
        }
    }

    override fun onHceSessionInfo(readerConnectionInfoType: OrigoReaderConnectionInfoType) {
        invokeOnSink(-1602160727, arrayOf<Any?>(readerConnectionInfoType)) {
            val first = 13 - (ViewConfiguration.getTouchSlop() shr 8)
            val second = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            (SinkLookup.classAt(first, second, keyTimeout.compareTo(0L) - 1) as Class<*>)
                .getMethod("setMaxEms", OrigoReaderConnectionInfoType::class.java)
        }
    }

    /**
     * Changes the mode on the shared scan configuration. open() overwrites it with
     * OPTIMIZE_PERFORMANCE whenever it starts a scan itself.
     */
    fun setScanMode(listener: OrigoScanMode) {
        controller().scanConfiguration().setScanMode(listener)
    }

    /**
     * Returns the injected trigger, the same one open() drives.
     */
    fun requester(): BurstScanOpeningTrigger = openingRequester

    /**
     * The listener is added to the trigger, not to this dispatcher's listener set.
     */
    fun setRequestCallback(listener: UnlockActionOpeningTrigger.ReadersInRangeListener) {
        openingRequester.addReadersInRangeListener(listener)
    }

    /**
     * Scanning needs both a completed setup step and a non-empty list from the holder's instance.
     * When setup is incomplete, the list is never asked for.
     */
    private fun canScan(): Boolean {
        return try {
            if (!lorvoTor.orCreateOrigoLorvoTor.isJalbeBexComplete()) {
                false
            } else !lorvoTor.orCreateOrigoLorvoTor.listLorvoTor().isEmpty()
        } catch (e: OrigoLorvoTorException) {
            // An OrigoLorvoTorException from either call is logged as a warning and counts as not
            // ready. Other exceptions propagate.
            logger.warn(
                decodePairs(charArrayOf(), 67 - AndroidCharacter.getMirror('0').code,
                    (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 37).toByte()).intern(),
                e
            )
            false
        }
    }

    /**
     * All controller access goes through here, so the lazy field is resolved once.
     */
    private fun controller(): OrigoReaderConnectionController {
        return keysController.value
    }

    /**
     * The as? cast gives null when the application context is not a MobileAccessApplication.
     * open() then skips the precondition gate.
     */
    private fun application(): MobileAccessApplication? {
        return context.applicationContext as? MobileAccessApplication
    }

    /**
     * The flag is cleared before the timeout routine runs, so anything that routine triggers
     * already sees no opening pending. The timeout's identity hash is passed as the last dispatch
     * argument.
     */
    private fun stopOpening() {
        openingInProgress = false
        val timeout = openingTimeout.value
        OpeningTimeout.dispatch(arrayOf<Any?>(timeout), -1351365372, 1351365374, System.identityHashCode(timeout))
    }

    /**
     * Checks its gates in order: a pending opening, the precondition, the permission check, then
     * scan readiness. A WEAR request that fails the precondition or permission gate is reported to
     * the wearable bridge as a failure. Other requesters simply return.
     */
    private fun open(openRequestedBy: OrigoOpenRequestedBy, mobileKeyId: String?) {
        val application = application()
        // A second request while one is pending is logged and dropped, not queued.
        if (openingInProgress) {
            logger.info(
                decodePairs(charArrayOf(), ImageFormat.getBitsPerPixel(0) + 15,
                    (AndroidCharacter.getMirror('0').code + 12).toByte()).intern()
            )
            return
        }
        if (application != null) {
            // A null precondition means there is nothing to check. Only a precondition that exists
            // and is not met blocks the open.
            val precondition = application.openingPrecondition()
            if (precondition != null && !precondition.isMet()) {
                logger.info(
                    decodePairs(charArrayOf(), 24 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        (Color.blue(0) + 76).toByte()).intern()
                )
                if (openRequestedBy == OrigoOpenRequestedBy.WEAR) {
                    application.wearableBridge()?.onReaderConnectionFailed(null, OrigoOpeningType.APPLICATION_SPECIFIC,
                        OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
                }
                return
            }
        }
        // The permission result comes back from PermissionChecker.dispatch as an Any and is cast
        // to Boolean.
        val permissionChecker = PermissionChecker.instance
        if (!(PermissionChecker.dispatch(arrayOf<Any?>(permissionChecker, context), -1251269431, 1251269432,
                System.identityHashCode(permissionChecker)) as Boolean)
        ) {
            logger.info(
                decodePairs(charArrayOf(), 24 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (76 - View.getDefaultSize(0, 0)).toByte()).intern()
            )
            // Non-WEAR requesters stop here, after the log line only.
            if (openRequestedBy != OrigoOpenRequestedBy.WEAR) {
                return
            }
            // application can be null on this path, and then no wearable report is made.
            application?.wearableBridge()?.onReaderConnectionFailed(null, OrigoOpeningType.APPLICATION_SPECIFIC,
                OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
            return
        }
        // There are two cases. With no scan running, a burst scan is requested and started. With a
        // scan running, the request goes straight to the trigger with a pending flag and a
        // timeout.
        if (canScan()) {
            val controller = controller()
            // controller() returns the same lazily held object as controller, so this checks the
            // scanner that is configured below.
            if (!controller().isScanning()) {
                val scanMode: OrigoScanMode = controller.scanConfiguration().scanMode
                // The trigger receives the request listener, the scan mode as it was before the
                // change below, the key id and the requester. Scanning feedback is shown only when
                // the trigger returns true.
                if (BurstScanOpeningTrigger.dispatch(
                        arrayOf<Any?>(openingRequester, requestListener, scanMode, mobileKeyId, openRequestedBy),
                        1808545597, -1808545596, System.identityHashCode(openingRequester)
                    ) as Boolean
                ) {
                    feedback.scanningForReaderIfApplicable()
                }
                // The mode is forced only after the earlier mode was handed to the trigger.
                // Scanning starts whatever the trigger returned, and openingInProgress stays false
                // on this branch.
                controller.scanConfiguration().setScanMode(OrigoScanMode.OPTIMIZE_PERFORMANCE)
                controller.startScanning(1)
            } else {
                // Only this branch marks an opening as pending and arms the timeout.
                openingInProgress = true
                val timeout = openingTimeout.value
                OpeningTimeout.dispatch(arrayOf<Any?>(timeout), 1229658784, -1229658784, System.identityHashCode(timeout))
                // TextUtils.isEmpty treats null and "" alike, so both ask for the nearest reader.
                // Any other id selects a specific reader, which is why the !! below cannot fail.
                if (TextUtils.isEmpty(mobileKeyId)) {
                    openingRequester.onRequestedNearestReader(openRequestedBy)
                    return
                }
                openingRequester.onRequestedOpenReader(mobileKeyId!!, openRequestedBy)
            }
        } else if (openRequestedBy == OrigoOpenRequestedBy.WEAR) {
            // When scanning is not possible, only WEAR requests get an answer: a broadcast with
            // one string extra, sent inside this process through LocalBroadcastManager.
            val intent = Intent(
                decodePairs(charArrayOf(), 24 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 112).toByte()).intern()
            )
            intent.putExtra(
                decodeShifted(intArrayOf(),
                    byteArrayOf(0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0),
                    true).intern(),
                decodePairs(charArrayOf(), 12 - (ViewConfiguration.getTouchSlop() shr 8),
                    (91 - TextUtils.getTrimmedLength("")).toByte()).intern()
            )
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    // Calls a method of the event sink that is resolved by name and cached.
    private inline fun invokeOnSink(key: Int, args: Array<out Any?>, lookup: () -> Method) {
        // On a cache miss the lambda resolves the Method and stores it under key. Later calls with
        // the same key skip the lambda. The method is invoked on eventSink with args spread as its
        // parameters.
        try {
            var method = SinkLookup.methods.get(key)
            if (method == null) {
                method = lookup()
                SinkLookup.methods.put(key, method)
            }
            (method as Method).invoke(eventSink, *args)
        } catch (e: Throwable) {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so rethrowing the cause brings up the sink's own exception. Any caught throwable
            // that has a cause is replaced by that cause.
            throw e.cause ?: e
        }
    }

    companion object {
        private val NAME_BYTES = byteArrayOf()
        /**
         * Read only as NAME_SEED and 5 in decodePairs. 155 is binary 10011011 and 5 is 101, so the
         * result is 1 and the name offset derived from it is 0.
         */
        private const val NAME_SEED = 155
        private val shiftTable: CharArray? = charArrayOf()
        /**
         * Not used as a width directly. decodePairs passes its code through a cipher routine and
         * uses the result as the row width of the pair table.
         */
        private const val pairTableWidth: Char = '\ubad7'
        private val pairTable: CharArray? = charArrayOf()
        private val RECEIVER_NAME_BYTES = byteArrayOf()
        /**
         * decodeKeyStream passes this value, XORed with another constant, to
         * KeyStreamCursor.expand, and passes it unchanged to every per-character cipher call.
         */
        private const val RECEIVER_KEY = -5194028964897469272L
        private val REQUEST_NAME_BYTES = byteArrayOf()
        /**
         * Read only as REQUEST_NAME_SEED and 7. 91 is binary 1011011, so the result is 3 and the
         * name offset derived from it is 0.
         */
        private const val REQUEST_NAME_SEED = 91
        /**
         * Passed through a cipher routine in decodeRequest, and the result is subtracted from
         * every rebuilt character.
         */
        private const val REQUEST_TABLE_SEED = -1707888431
        /**
         * Together with useByteInput, this picks the array decodeRequest reads: bytes when
         * useByteInput is set, otherwise chars when this flag is set, otherwise ints.
         */
        private val useCharInput = true
        private val useByteInput = true
        private val requestTable: CharArray? = charArrayOf()

        // Routes indirect calls made by other components to the matching member.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // The selector mixes arithmetic and bitwise terms on the three ints. Tracing first 1,
            // second 1, third 0: the plain terms give -432 + 434 = 2, the first bitwise term is 0,
            // and the last two give 433 and -433. The selector is 2, so stopOpening() runs.
            val notFirst = first.inv()
            val selector = first * -432 + second * 434 + (third.inv() or notFirst or second).inv() * 433 +
                ((second.inv() or third).inv() or notFirst) * -433 +
                ((first or second).inv() or (third or notFirst).inv()) * 433
            // args[0] must be an OpeningDispatcher, and the later elements are cast case by case,
            // so a wrong type throws ClassCastException.
            val dispatcher = args[0] as OpeningDispatcher
            return when (selector) {
                // Cases 1 to 3 act and return null. Case 4 returns the API holder. Any other
                // selector returns application(), which may itself be null.
                1 -> {
                    dispatcher.openingRequester.addReadersInRangeListener(args[1] as UnlockActionOpeningTrigger.ReadersInRangeListener)
                    null
                }
                2 -> {
                    dispatcher.stopOpening()
                    null
                }
                3 -> {
                    dispatcher.open(args[1] as OrigoOpenRequestedBy, args[2] as String?)
                    null
                }
                4 -> dispatcher.lorvoTor
                else -> dispatcher.application()
            }
        }

        /**
         * Builds an intent whose action is the package name plus a rebuilt suffix. It carries the
         * requester's constant name as a string extra.
         */
        @JvmStatic
        fun openRequestIntent(context: Context, requester: OrigoOpenRequestedBy): Intent {
            val intent: Intent = Intent(
                context.packageName +
                    decodeRequest(byteArrayOf(), null, 127 - ExpandableListView.getPackedPositionType(0L), null).intern()
            )
            // name is the constant's declared name, the form Enum.valueOf accepts when the value
            // is read back.
            val requesterName = requester.name
            intent.putExtra(
                decodeRequest(byteArrayOf(), null, 127 - (ViewConfiguration.getTouchSlop() shr 8), null).intern(),
                requesterName
            )
            if (!TextUtils.isEmpty(null)) {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                intent.putExtra(
                    decodeRequest(byteArrayOf(), null, 127 - signum(fraction), null).intern(),
                    null as String?
                )
            }
            return intent
        }

        /**
         * Uses Context.sendBroadcast, which goes through the system rather than the
         * LocalBroadcastManager used for WEAR in open().
         */
        @JvmStatic
        fun requestOpening(context: Context, openedRequester: OrigoOpenRequestedBy) {
            context.sendBroadcast(openRequestIntent(context, openedRequester))
        }

        /**
         * Returns 1, 0 or -1. NaN fails both comparisons and gives -1, and -0.0f equals 0.0f, so
         * it gives 0.
         */
        private fun signum(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signum(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        // Calls a static decoding routine that is resolved once and cached.
        private inline fun invokeCipher(key: Int, args: Array<out Any?>, lookup: () -> Method): Any? {
            // Caches like invokeOnSink, but invokes with a null receiver, so every resolved method
            // must be static. Call sites sharing a key share one Method. decodePairs uses
            // -1644916490 for both table characters and the width, so whichever lookup runs first
            // decides.
            try {
                var method = CipherLookup.methods.get(key)
                if (method == null) {
                    method = lookup()
                    CipherLookup.methods.put(key, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Restores an encoded string constant from a table of shifted characters.
        private fun decodeShifted(spec: IntArray, mask: ByteArray?, reverse: Boolean): String {
            // The mask loop never advances this cursor itself. It relies on the cipher call that
            // receives the cursor.
            val cursor = TableCursor()
            // spec holds four ints in this order: start index into the table, character count,
            // shift subtracted at the end, and rotation amount.
            val start = spec[0]
            val count = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var table = shiftTable
            // When the table exists, each character is first mapped through a one-argument cipher
            // routine, and the mapped copy replaces the table for the rest of the method.
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = invokeCipher(-1578528811, arrayOf<Any?>(table[index].code)) {
                        val first = ViewConfiguration.getScrollBarSize() shr 8
                        val second = Gravity.getAbsoluteGravity(0, 0) + 21
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        (CipherLookup.classAt(first, second, (threadTime.compareTo(-1L) - 1).toChar()) as Class<*>)
                            .getMethod(decodeName(37, 0, 0), Int::class.javaPrimitiveType)
                    } as Char
                }
                table = decoded
            }
            var chars = CharArray(count)
            // Only count characters from start are used. start + count must stay within the table,
            // or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, start, chars, 0, count)
            // With a mask, each character is rebuilt from itself and the character rebuilt just
            // before it, so each result depends on all earlier ones. Mask value 1 selects one
            // two-argument routine, and any other value selects another.
            if (mask != null) {
                val unmasked = CharArray(count)
                cursor.position = 0
                // The chain starts from character code zero for the first position.
                var previous = '\u0000'
                while (cursor.position < count) {
                    val position = cursor.position
                    if (mask[cursor.position].toInt() == 1) {
                        unmasked[position] = invokeCipher(553110111,
                            arrayOf<Any?>(chars[cursor.position].code, previous.code)) {
                            (CipherLookup.classAt(21 - View.MeasureSpec.getSize(0),
                                AndroidCharacter.getMirror('0').code - 37,
                                (Color.red(0) + 5397).toChar()) as Class<*>)
                                .getMethod(decodeName(40, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        } as Char
                    } else {
                        unmasked[position] = invokeCipher(1440613792,
                            arrayOf<Any?>(chars[cursor.position].code, previous.code)) {
                            val first = ExpandableListView.getPackedPositionGroup(0L) + 21
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            (CipherLookup.classAt(first, 12 - threadTime.compareTo(-1L),
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 5397).toChar()) as Class<*>)
                                .getMethod(decodeName(41, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        } as Char
                    }
                    previous = unmasked[cursor.position]
                    // This call receives the cursor twice and is the only step in the loop that
                    // can move cursor.position, so the loop ends only if it advances it.
                    invokeCipher(323526561, arrayOf<Any?>(cursor, cursor)) {
                        val first = ImageFormat.getBitsPerPixel(0) + 22
                        val maxVolume = AudioTrack.getMaxVolume()
                        (CipherLookup.classAt(first, 12 - signum(maxVolume),
                            (5397 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()) as Class<*>)
                            .getMethod(decodeName(42, 0, 0), Any::class.java, Any::class.java)
                    }
                }
                chars = unmasked
            }
            // Rotation moves the first rotation characters to the end. For count 5 and rotation 2,
            // split is 3. copy[0..1] lands at 3 and 4 and copy[2..4] at 0..2, so abcde becomes
            // cdeab.
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // The steps always run in this order: unmask, rotate, reverse, then subtract the
            // shift.
            if (reverse) {
                val reversed = CharArray(count)
                cursor.position = 0
                while (cursor.position < count) {
                    reversed[cursor.position] = chars[count - cursor.position - 1]
                    cursor.position = cursor.position + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < count) {
                    // For shift 3, code 100 becomes 97. A code below the shift gives a negative
                    // Int, and toChar() wraps it to the low 16 bits.
                    chars[cursor.position] = (chars[cursor.position].code - shift).toChar()
                    cursor.position = cursor.position + 1
                }
            }
            return String(chars)
        }

        // Restores an encoded string constant that was stored as character pairs of a table.
        private fun decodePairs(input: CharArray, length: Int, key: Byte): String {
            // The cursor carries the position and both characters of the current pair. Its row and
            // column fields are read here but never assigned in this method, so they hold what the
            // cipher routines leave in them.
            val cursor = PairCursor()
            var table = pairTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = invokeCipher(-1644916490, arrayOf<Any?>(table[index].code)) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        (CipherLookup.classAt(signum(fraction) + 21, 11 - Drawable.resolveOpacity(0, 0),
                            (5397 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()) as Class<*>)
                            .getMethod(decodeName(56, 0, 0), Int::class.javaPrimitiveType)
                    } as Char
                }
                table = decoded
            }
            // The row width comes from passing pairTableWidth's code through the routine used for
            // the table, under the same cache key.
            val width = (invokeCipher(-1644916490, arrayOf<Any?>(pairTableWidth.code)) {
                val first = 21 - TextUtils.getTrimmedLength("")
                val child = ExpandableListView.getPackedPositionForChild(0, 0)
                (CipherLookup.classAt(first, 10 - child.compareTo(0L),
                    (Gravity.getAbsoluteGravity(0, 0) + 5397).toChar()) as Class<*>)
                    .getMethod(decodeName(56, 0, 0), Int::class.javaPrimitiveType)
            } as Char).code
            val output = CharArray(length)
            val pairedLength: Int
            // With an odd length, the last character has no partner and is rebuilt alone by
            // subtracting key. For length 5, the pairs cover indices 0 to 3 and index 4 is handled
            // here.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                cursor.position = 0
                while (cursor.position < pairedLength) {
                    cursor.first = input[cursor.position]
                    cursor.second = input[cursor.position + 1]
                    // A pair of identical characters skips the table and is rebuilt by subtracting
                    // key from both.
                    if (cursor.first == cursor.second) {
                        output[cursor.position] = (cursor.first.code - key).toChar()
                        output[cursor.position + 1] = (cursor.second.code - key).toChar()
                    } else {
                        // For distinct characters, a cipher routine given the cursor and width
                        // several times returns a column. That column is compared with the second
                        // character's column to choose one of the three cases.
                        val column = invokeCipher(-1234418852, arrayOf<Any?>(cursor, cursor, width, cursor, cursor,
                            width, cursor, cursor, width, cursor, cursor, width, cursor)) {
                            val child = ExpandableListView.getPackedPositionForChild(0, 0)
                            val objectType = Any::class.java
                            val intType = Int::class.javaPrimitiveType
                            val nameSeed = (NAME_SEED and 5).toByte()
                            val nameOffset = (nameSeed - 1).toByte()
                            (CipherLookup.classAt(child.compareTo(0L) + 1, Color.rgb(0, 0, 0) + 16777237,
                                TextUtils.getTrimmedLength("").toChar()) as Class<*>)
                                .getMethod(decodeName(nameSeed.toInt(), nameOffset.toInt(), nameOffset.toInt()),
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType)
                        } as Int
                        // Same column: the first index comes from a cipher routine, and the second
                        // is secondRow * width + secondColumn.
                        if (column == cursor.secondColumn) {
                            val firstIndex = invokeCipher(-956692562, arrayOf<Any?>(cursor, cursor, width, width,
                                cursor, cursor, width, width, cursor, width, cursor)) {
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                (CipherLookup.classAt((ViewConfiguration.getTouchSlop() shr 8) + 21,
                                    11 - Color.argb(0, 0, 0, 0),
                                    (5397 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()) as Class<*>)
                                    .getMethod(decodeName(0, 0, 0), objectType, objectType, intType, intType,
                                        objectType, objectType, intType, intType, objectType, intType, objectType)
                            } as Int
                            val secondIndex = cursor.secondRow * width + cursor.secondColumn
                            output[cursor.position] = table!![firstIndex]
                            output[cursor.position + 1] = table[secondIndex]
                        } else if (cursor.firstRow == cursor.secondRow) {
                            // Same row: both columns step one place left and wrap at the edge.
                            // With width 5, column 0 becomes (0 + 4) % 5 = 4, and column 3 becomes
                            // 2.
                            cursor.firstColumn = (cursor.firstColumn + width - 1) % width
                            cursor.secondColumn = (cursor.secondColumn + width - 1) % width
                            val firstIndex = cursor.firstRow * width + cursor.firstColumn
                            val secondIndex = cursor.secondRow * width + cursor.secondColumn
                            output[cursor.position] = table!![firstIndex]
                            output[cursor.position + 1] = table[secondIndex]
                        } else {
                            // Otherwise the characters swap columns and keep their rows. With
                            // width 5, (row 1, column 2) and (row 3, column 4) give indices 1*5+4
                            // = 9 and 3*5+2 = 17.
                            val firstIndex = cursor.firstRow * width + cursor.secondColumn
                            val secondIndex = cursor.secondRow * width + cursor.firstColumn
                            output[cursor.position] = table!![firstIndex]
                            output[cursor.position + 1] = table[secondIndex]
                        }
                    }
                    cursor.position += 2
                }
            }
            // Every output character, including a lone last one, is finally XORed with 0x359a,
            // after all the cases above.
            for (index in 0 until length) {
                output[index] = (output[index].code xor 0x359a).toChar()
            }
            return String(output)
        }

        // Restores a method name used by the string decoders.
        private fun decodeName(first: Int, second: Int, third: Int): String {
            // The array length is 1 - 3 * third, and the loop stops at the last slot. Every call
            // in this file passes third 0, so one byte holding first + 66 is written and the
            // method returns before reading source.
            val source: ByteArray? = NAME_BYTES
            val scaled = third * 3
            var value = first + 66
            var index = 4 - second * 3
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position = 0
            if (source == null) {
                val previous = index
                index++
                value = last + previous
            }
            while (true) {
                // Bytes are read back as ISO-8859-1, so each byte maps to the character with the
                // same unsigned code. A value from 128 to 255 becomes a negative byte but still
                // decodes to that code.
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += source!![index]
                index++
            }
        }

        // Restores an intent extra name read by the open request receiver.
        private fun decodeKeyStream(offset: Int, input: CharArray): String {
            val cursor = KeyStreamCursor()
            // expand builds the working array from the XORed key, the input and the offset. Its
            // first four characters act as a repeating key block and are left out of the result.
            val chars = KeyStreamCursor.expand(RECEIVER_KEY xor 0x3b32830517ec9b9bL, input, offset)
            cursor.position = 4
            // From index 4 on, each character is XORed with the block entry at position % 4. It is
            // then passed, with its offset into the payload and RECEIVER_KEY, to a three-long
            // cipher routine whose result replaces it. For position 6, the block entry is chars[2]
            // and the offset is 2.
            while (cursor.position < chars.size) {
                cursor.offset = cursor.position - 4
                val position = cursor.position
                val mixed = (chars[cursor.position].code xor chars[cursor.position % 4].code).toLong()
                val streamOffset = cursor.offset.toLong()
                chars[position] = invokeCipher(692344195, arrayOf<Any?>(mixed, streamOffset, RECEIVER_KEY)) {
                    (CipherLookup.classAt(ViewConfiguration.getKeyRepeatDelay() shr 16,
                        TextUtils.indexOf("", "", 0, 0) + 21,
                        View.MeasureSpec.getMode(0).toChar()) as Class<*>)
                        .getMethod(decodeReceiverName(0, 0, 0), Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                } as Char
                // As in decodeShifted, only this call can advance cursor.position.
                invokeCipher(506099884, arrayOf<Any?>(cursor, cursor)) {
                    (CipherLookup.classAt(21 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (5396 - TextUtils.indexOf("", '0', 0)).toChar()) as Class<*>)
                        .getMethod(decodeReceiverName(0, 1, 0), Any::class.java, Any::class.java)
                }
            }
            // Returns only the payload after the four-character block, so its length is chars.size
            // - 4.
            return String(chars, 4, chars.size - 4)
        }

        /**
         * Starts from 120 - second. The array length is 1 - 3 * third, and deltas come from
         * RECEIVER_NAME_BYTES from index 4 - 3 * first. Both calls pass third 0, so one byte is
         * written and the method returns before reading the array.
         */
        private fun decodeReceiverName(first: Int, second: Int, third: Int): String {
            var value = 120 - second
            val source: ByteArray? = RECEIVER_NAME_BYTES
            var index = 4 - first * 3
            val length = 1 - third * 3
            val bytes = ByteArray(length)
            if (source == null) {
                value += length
                index++
            }
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += source!![index]
                index++
                position = next
            }
        }

        // Restores a string used for open request broadcasts.
        private fun decodeRequest(bytes: ByteArray?, ints: IntArray?, offset: Int, chars: CharArray?): String {
            // The byte and char loops rely on the cipher call that receives this cursor to advance
            // position. The int loop increments it directly.
            val cursor = ArrayCursor()
            var table = requestTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = invokeCipher(-1578707557, arrayOf<Any?>(table[index].code)) {
                        val first = (Process.getThreadPriority(0) + 20) shr 6
                        val second = 21 - ((Process.getThreadPriority(0) + 20) shr 6)
                        val child = ExpandableListView.getPackedPositionForChild(0, 0)
                        val nameSeed = REQUEST_NAME_BYTES.size.toByte()
                        val nameOffset = (nameSeed - 4).toByte()
                        (CipherLookup.classAt(first, second, (child.compareTo(0L) + 1).toChar()) as Class<*>)
                            .getMethod(decodeRequestName(nameSeed.toInt(), nameOffset.toInt(), nameOffset.toInt()),
                                Int::class.javaPrimitiveType)
                    } as Char
                }
                table = decoded
            }
            // seed is obtained once per call from REQUEST_TABLE_SEED through a cipher routine and
            // is subtracted from every rebuilt character.
            val seed = invokeCipher(-1645542101, arrayOf<Any?>(REQUEST_TABLE_SEED)) {
                val maxVolume = AudioTrack.getMaxVolume()
                (CipherLookup.classAt(signum(maxVolume) + 20, 10 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (5397 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()) as Class<*>)
                    .getMethod(decodeRequestName(0, 0, 0), Int::class.javaPrimitiveType)
            } as Int
            // The byte path reads input from the last element to the first. Each signed byte plus
            // offset is a table index, and seed is subtracted from the table character. For a
            // three-byte input, output[0] comes from bytes[2].
            if (useByteInput) {
                cursor.length = bytes!!.size
                val output = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    output[cursor.position] =
                        (table!![bytes[cursor.length - 1 - cursor.position] + offset].code - seed).toChar()
                    invokeCipher(-405646549, arrayOf<Any?>(cursor, cursor)) {
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val nameSeed = (REQUEST_NAME_SEED and 7).toByte()
                        val nameOffset = (nameSeed - 3).toByte()
                        (CipherLookup.classAt(1 - zoomTimeout.compareTo(0L),
                            21 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>)
                            .getMethod(decodeRequestName(nameSeed.toInt(), nameOffset.toInt(), nameOffset.toInt()),
                                Any::class.java, Any::class.java)
                    }
                }
                return String(output)
            }
            // The char path differs by subtracting offset from the character code instead of
            // adding it.
            if (useCharInput) {
                cursor.length = chars!!.size
                val output = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    output[cursor.position] =
                        (table!![chars[cursor.length - 1 - cursor.position].code - offset].code - seed).toChar()
                    invokeCipher(-405646549, arrayOf<Any?>(cursor, cursor)) {
                        val elapsed = SystemClock.elapsedRealtime()
                        val nameSeed = (REQUEST_NAME_SEED and 7).toByte()
                        val nameOffset = (nameSeed - 3).toByte()
                        (CipherLookup.classAt(1 - elapsed.compareTo(0L),
                            21 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod(decodeRequestName(nameSeed.toInt(), nameOffset.toInt(), nameOffset.toInt()),
                                Any::class.java, Any::class.java)
                    }
                }
                return String(output)
            }
            // The int path also subtracts offset, and it advances its own position.
            cursor.length = ints!!.size
            val output = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                output[cursor.position] =
                    (table!![ints[cursor.length - 1 - cursor.position] - offset].code - seed).toChar()
                cursor.position++
            }
            return String(output)
        }

        /**
         * Starts from 101 - first. The array length is 1 - 4 * third, and index is advanced before
         * each read from REQUEST_NAME_BYTES, starting from 3 - 4 * second. With third 0, one byte
         * is returned without reading the array.
         */
        private fun decodeRequestName(first: Int, second: Int, third: Int): String {
            val source: ByteArray? = REQUEST_NAME_BYTES
            val scaled = third * 4
            var value = 101 - first
            var index = 3 - second * 4
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position = 0
            if (source == null) {
                value += last
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += source!![index]
            }
        }
    }
}
