/*
 * Records one BLE session for an OpeningTriggerAction. It logs a start banner on construction,
 * timed event lines for connection, fragments, timeouts and closing, and an end banner. It also
 * keeps the latest attempt count, opening status, disconnect state, reader close code and timeout
 * kind for the getters and the report property. All output goes through logMessage, which runs
 * five reflective stages before calling the shared LOGGER: each stage reuses or rebuilds a result
 * object held in a static field, checks counts in it, and feeds values into the offsets used for
 * the log call. Names for these stages come from the companion's decode helpers, which read the
 * tables, seed and flags the companion initializer sets up. Durations count from the first
 * logEvent call, not from construction, and the companion counters flowState and flowIndex are
 * shared by every instance.
 */
package com.assaabloy.mobilekeys.api.ble

import com.assaabloy.lorvotor.api.ble.OpeningStatus
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.lorvotor.api.ble.SessionState
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.assaabloy.mobilekeys.api.ble.session.OpeningResponse
import com.assaabloy.mobilekeys.api.ble.session.task.holder.DataPacket
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.seos.access.internal.util.HexUtils
import com.decoder.support.CharCursor2
import java.lang.reflect.Method

/**
 * Class logging all information relevant to a BLE session.
 * It also handles timeouts during session.
 */
class BleSessionReport(private val openingRequest: OpeningTriggerAction) {
    /**
     * Attempt number passed to the latest onConnect; 0 until then. onDisconnect logs it as
     * attempts remaining and the report prints it on its own line.
     */
    private var connectionAttempts = 0
    /**
     * elapsedRealtime of the first logEvent call. The value 0 means no event has been timed yet,
     * and the constructor's start banner does not set it.
     */
    private var startTime: Long = 0
    /**
     * Time of the previous logged event, used to compute the delta; logEvent overwrites it after
     * every message.
     */
    private var lastEventTime: Long = 0
    /**
     * Starts as BLUETOOTH_COMMUNICATION_FAILED, so a session that never reaches onEotReceived,
     * onTimeout or onClose(status) reports that status. Those three methods overwrite it and the
     * last call wins. It is nullable because onClose(status) may store null, which hides the
     * status line in the report.
     */
    private var openingStatus: OpeningStatus? = OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED
    /**
     * Set only by onDisconnect; stays null until then, and the report omits its line while it is
     * null.
     */
    private var disconnectState: SessionState? = null
    /**
     * Full response from the last onEotReceived. onDisconnect prints it inline, so a disconnect
     * logged before any EOT shows null there.
     */
    private var readerDisconnectCode: OpeningResponse? = null
    /**
     * NONE until onTimeout maps a packet kind to a reader timeout type; a kind outside that
     * mapping leaves the previous value in place.
     */
    private var readerTimeoutType: TIMEOUT_TYPE = TIMEOUT_TYPE.NONE

    /**
     * Runs after the companion initializer, so LOGGER and the decode tables are ready. The banner
     * goes straight to logMessage and not through logEvent, so it leaves startTime at 0 and
     * carries no duration.
     */
    init {
        // A null address is printed as null by the string template instead of failing.
        val openingTriggerAction: String? = openingRequest.readerAddress
        val msg =
            "======== Start BLe session with device $openingTriggerAction ========"
        logMessage(msg)
    }

    /**
     * Log a BLE event.
     *
     * @param event the current Event.
     */
    fun logEvent(event: String?) {
        // Both parity branches below run the same timing statements.
        val step = flowIndex + 105
        flowState = step % 128
        val now: Long
        if (step % 2 != 0) {
            now = android.os.SystemClock.elapsedRealtime()
            // The first call pins startTime and lastEventTime to now, so it logs duration 0ms and
            // delta 0. Example: events at 1000, 1250 and 1400 ms log durations 0, 250 and 400 and
            // deltas 0, 250 and 150.
            if (startTime == 0L) {
                startTime = now
                lastEventTime = now
                flowIndex = (flowState + 81) % 128
            }
        } else {
            now = android.os.SystemClock.elapsedRealtime()
            if (startTime == 0L) {
                startTime = now
                lastEventTime = now
                flowIndex = (flowState + 81) % 128
            }
        }

        // Duration is measured from startTime and carries an ms suffix; the delta from the
        // previous event is printed without a unit. Both are based on elapsedRealtime, which keeps
        // counting while the device sleeps.
        logMessage(
            "Event: " + event + ", duration: " + (now - startTime) + "ms"
                    + ", delta: " + (now - lastEventTime) + ""
        )

        // Updated only after the message is built, so the delta just logged measures the gap from
        // the previous event rather than zero.
        lastEventTime = now
    }

    /**
     * BLe state: When connected.
     *
     */
    fun onConnect(connectionAttempts: Int) {
        // Stored before the event is logged; onDisconnect and the report read this field later.
        this.connectionAttempts = connectionAttempts
        // Logs the device address together with the attempt number just stored.
        logEvent("Connect to device: " + openingRequest.getReaderAddress() + ", attempt: " + connectionAttempts)
        val step = flowIndex + 19
        flowState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * BLe state: Disconnecting.
     *
     */
    fun onDisconnect(disconnectState: SessionState?) {
        // Stored first so the report sees it. The log text reads connectionAttempts from the last
        // onConnect and the close code from onEotReceived, so the order of those calls decides
        // what appears here.
        this.disconnectState = disconnectState
        logEvent("Disconnecting from device, with " + connectionAttempts + " connections attempts remaining, reader close code: " + readerDisconnectCode)
        val step = flowState + 105
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Fragment received.
     *
     * @param data Data.
     */
    fun fragmentReceived(data: ByteArray) {
        // Whichever parity branch runs, the line is handed to logEvent, so each received fragment
        // is timed against the session start and the previous event like any other event.
        val step = flowState + 59
        flowIndex = step % 128
        if (step % 2 == 0) {
            val hex = HexUtils.toHex(data)
            val args = arrayOfNulls<Any>(4)
            args[0] = RECEIVED_PREFIX
            args[0] = data.size
            args[3] = hex
            logEvent(String.format("", *args))
        } else {
            // RECEIVED_PREFIX marks the reader-to-phone direction; the byte count and hex dump of
            // data are the other arguments.
            logEvent(String.format("", RECEIVED_PREFIX, data.size, HexUtils.toHex(data)))
        }
    }

    /**
     * Fragment sending.
     *
     * @param data Data.
     */
    fun sendingFragment(data: ByteArray?) {
        flowState = (flowIndex + 99) % 128
        val hex = HexUtils.toHex(data)
        val length: Int
        // A null payload is logged with length 0 instead of throwing; the hex text is computed
        // before this check and receives the null as given.
        if (data != null) {
            flowIndex = (flowState + 59) % 128
            length = data.size
        } else {
            length = 0
        }
        // SENT_PREFIX marks the phone-to-reader direction, mirroring fragmentReceived, and
        // logEvent adds the timing.
        logEvent(String.format("", SENT_PREFIX, length, hex))
    }

    /**
     * PeripheralDevice close code received.
     *
     * @param readerCloseCode Reader code.
     */
    fun onEotReceived(readerCloseCode: OpeningResponse) {
        val step = flowState + 53
        flowIndex = step % 128
        if (step % 2 == 0) {
            openingStatus = readerCloseCode.status
            readerDisconnectCode = readerCloseCode
            throw ArithmeticException()
        }
        // The status and the whole response are both kept. The status drives getOpeningStatus and
        // the report; the response is printed by onDisconnect and the report. A later onTimeout or
        // onClose(status) replaces the status but leaves the response.
        openingStatus = readerCloseCode.status

        readerDisconnectCode = readerCloseCode
    }

    /**
     * BLe state: Closed.
     */
    fun onClose() {
        val step = flowState + 101
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val openingTriggerAction: String?

        if (openingRequest != null) {
            // The reader address names the device in the end banner, matching the start banner.
            openingTriggerAction = openingRequest.getReaderAddress()
            flowIndex = (flowState + 53) % 128
        } else {
            openingTriggerAction = ""
        }

        // Like the start banner, this bypasses logEvent, so the end of the session carries no
        // duration or delta.
        val msg =
            "======== End BLe session with device " + openingTriggerAction + " ========"
        logMessage(msg)
    }

    /**
     * PeripheralDevice state: Timeout.
     *
     * @param dataTimeout Timeout kind.
     */
    fun onTimeout(dataTimeout: DataPacket) {
        val step = flowIndex + 49
        flowState = step % 128
        if (step % 2 != 0) {
            dataTimeout.ordinal
            throw NullPointerException()
        }
        // Maps the packet kind to a reader timeout type: APDU to READER_APDU, FRAGMENT to
        // READER_FRAGMENT, and both BLE_CONNECTION and BLE_TRANSFER to READER_BLE. Any other kind
        // falls into the empty else and keeps the earlier readerTimeoutType.
        when (dataTimeout) {
            DataPacket.APDU -> readerTimeoutType = TIMEOUT_TYPE.READER_APDU
            DataPacket.FRAGMENT -> readerTimeoutType = TIMEOUT_TYPE.READER_FRAGMENT
            DataPacket.BLE_CONNECTION, DataPacket.BLE_TRANSFER -> {
                readerTimeoutType = TIMEOUT_TYPE.READER_BLE
                flowState = (flowIndex + 75) % 128
            }
            else -> {
            }
        }

        // Set for every kind, including those the when ignores, so reaching this line replaces any
        // status stored earlier by onEotReceived.
        openingStatus = OpeningStatus.TIMED_OUT

        // Logs the enum constant name through logEvent, so the timeout is timed relative to the
        // session start.
        logEvent("Timeout: " + dataTimeout.name)
        val endStep = flowIndex + 87
        flowState = endStep % 128
        if (endStep % 2 != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * BLe state: Opening status received.
     *
     * @param status Status of response.
     */
    fun onClose(status: OpeningStatus?) {
        flowState = (flowIndex + 27) % 128
        // Overwrites any status from onEotReceived or onTimeout. Null is accepted and hides the
        // status line in the report.
        openingStatus = status

        // The template prints null for a null status.
        logEvent("Closing with opening status: $status")
        flowState = (flowIndex + 83) % 128
    }

    // Reflective state is reused while its timestamp is recent, otherwise rebuilt, then checked before logging.
    private fun logMessage(message: String?) {
        // Passed as the second int argument of every key-method call below.
        val zero: Int = 0
        // The time-source class and method names are decoded first. Every freshness check and
        // every new stamp below calls that method through Class.forName, getDeclaredMethod and
        // invoke(null) and casts the result to Long, so it must be a static method with no
        // parameters that returns a long.
        val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
        val timeClassResult = arrayOfNulls<Any>(1)
        decodeString(126 - bitsPerPixel, null, null, "", timeClassResult)
        val timeClassName = timeClassResult[0] as String?
        val indexOfEmpty = TextUtils.indexOf("", "", 0)
        val timeMethodResult = arrayOfNulls<Any>(1)
        decodeString(indexOfEmpty + 127, null, null, "", timeMethodResult)
        val timeMethodName = timeMethodResult[0] as String?

        val stateNeedsRefresh: Boolean = try {
            val ownerIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 18
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val owner = ReflectionCache.loadClass(
                ownerIndex,
                (globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 1121
            ) as Class<*>
            val stampName = arrayOfNulls<Any>(1)
            decodeName(0, 0, 6, stampName)
            val stamp = owner.getField(stampName[0] as String).getLong(null)
            // A stamp of -1 forces a rebuild. Otherwise the stored state counts as stale once
            // stamp plus 1885 falls below the current time-source reading. Example: stamp 10000
            // and a reading of 11000 gives 11885, which is not below, so the state is reused; a
            // reading of 12000 forces a rebuild.
            stamp == -1L || stamp + 1885L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any failure in this lookup, including a missing field or time method, surfaces as a
            // RuntimeException without the original cause.
            throw RuntimeException()
        }

        val state: Any?
        if (!stateNeedsRefresh) {
            // Reuse path. Both parity branches read the stored object from the same decoded field,
            // turn the constant 2058478099 into a key and pass both to the load method. They
            // differ only in how the owner-class arguments are computed.
            val step = flowState + 59
            flowIndex = step % 128
            if (step % 2 == 0) {
                val uptimeMillis = SystemClock.uptimeMillis()
                val owner = ReflectionCache.loadClass(
                    uptimeMillis.compareTo(0L) + 17,
                    (Process.myTid() shr 22).toChar(),
                    1121 - KeyEvent.keyCodeFromString("")
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 5, name)
                val stored = owner.getField(name[0] as String).get(null)
                state = try {
                    val keyArgs = arrayOf<Any?>(2058478099, zero)
                    // Method objects are fetched from ReflectionCache.cache under a fixed integer
                    // key and resolved by name only on a miss, then stored. Every branch uses the
                    // same key, so whichever branch runs first fills the entry for all later calls
                    // and instances.
                    var keyMethod = ReflectionCache.cache[-1453903103]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            (ViewConfiguration.getTouchSlop() shr 8) + 18,
                            Color.green(0).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 1121
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 3, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1453903103] = keyMethod
                    }
                    // The key method takes two ints and returns an int. That int and the stored
                    // object are the two arguments of the load method, whose first parameter type
                    // is a second runtime-loaded class.
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(stored, key)
                    var loadMethod = ReflectionCache.cache[1825198949]
                    if (loadMethod == null) {
                        loadMethod = (ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionGroup(0L) + 19,
                            (Color.blue(0) + 59551).toChar(),
                            TextUtils.indexOf("", "", 0) + 2576
                        ) as Class<*>).getMethod(
                            "",
                            ReflectionCache.loadClass(
                                View.resolveSize(0, 0) + 19,
                                (Color.rgb(0, 0, 0) + 16828535).toChar(),
                                2557 - KeyEvent.normalizeMetaState(0)
                            ) as Class<*>,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[1825198949] = loadMethod
                    }
                    (loadMethod as Method).invoke(null, *loadArgs)
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException.
                    // Rethrowing the cause lets callers see the original exception, and the
                    // fallback to e covers failures that have no cause.
                    throw e.cause ?: e
                }
            } else {
                val owner = ReflectionCache.loadClass(
                    18 - KeyEvent.getDeadChar(0, 0),
                    (Process.myPid() shr 22).toChar(),
                    1121 - TextUtils.getTrimmedLength("")
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 5, name)
                val stored = owner.getField(name[0] as String).get(null)
                state = try {
                    val keyArgs = arrayOf<Any?>(2058478099, zero)
                    var keyMethod = ReflectionCache.cache[-1453903103]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 18,
                            (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                            1121 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 3, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1453903103] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(stored, key)
                    var loadMethod = ReflectionCache.cache[1825198949]
                    if (loadMethod == null) {
                        val ownerIndex = 18 - ImageFormat.getBitsPerPixel(0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        loadMethod = (ReflectionCache.loadClass(
                            ownerIndex,
                            (59552 - globalActionKeyTimeout.compareTo(0L)).toChar(),
                            TextUtils.getOffsetAfter("", 0) + 2576
                        ) as Class<*>).getMethod(
                            "",
                            ReflectionCache.loadClass(
                                19 - Color.alpha(0),
                                (Gravity.getAbsoluteGravity(0, 0) + 51319).toChar(),
                                Process.getGidForName("") + 2558
                            ) as Class<*>,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[1825198949] = loadMethod
                    }
                    (loadMethod as Method).invoke(null, *loadArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        } else {
            // Rebuild path. A new state object is created from the message length (0 for a null
            // message) and the constant 2058478099, so the length of the message that triggered
            // the rebuild becomes part of the state until the next rebuild.
            val length = if (message != null) message.length else 0
            state = try {
                val createArgs = arrayOf<Any?>(length, 2058478099)
                var createMethod = ReflectionCache.cache[1953560512]
                if (createMethod == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val createOwner = ReflectionCache.loadClass(
                        uptimeMillis.compareTo(0L) + 17,
                        TextUtils.getTrimmedLength("").toChar(),
                        (Process.myPid() shr 22) + 1121
                    ) as Class<*>
                    // The name seed is the size of encodedBytesA narrowed to a byte, so changing
                    // that table's length changes which name decodeName produces here.
                    val size = encodedBytesA!!.size.toByte()
                    val createName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, size.toShort(), createName)
                    createMethod = createOwner.getMethod(createName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1953560512] = createMethod
                }
                (createMethod as Method).invoke(null, *createArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new object replaces the static field before the stamp is written, so a failure
            // between the two steps leaves the new object paired with the old stamp.
            val owner = ReflectionCache.loadClass(
                TextUtils.indexOf("", '0', 0) + 19,
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                ImageFormat.getBitsPerPixel(0) + 1122
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, 5, name)
            owner.getField(name[0] as String).set(null, state)
            // The stamp is a fresh reading taken after creation, not the reading used in the
            // freshness test, so the reuse window starts once the object is stored.
            val now: Long = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val ownerIndex = elapsedRealtime.compareTo(0L) + 17
            val ownerKey = View.resolveSize(0, 0).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val stampOwner = ReflectionCache.loadClass(
                ownerIndex,
                ownerKey,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1121
            ) as Class<*>
            val stampName = arrayOfNulls<Any>(1)
            decodeName(0, 0, 6, stampName)
            stampOwner.getField(stampName[0] as String).set(null, now)
        }

        // A mismatch between the two counts aborts with a NullPointerException.
        val checkObject: Any? = try {
            // The count method is a no-argument method looked up on a runtime-loaded class and
            // invoked on state. Its result is the expected count that a second method is checked
            // against below.
            var countMethod = ReflectionCache.cache[-469122324]
            if (countMethod == null) {
                val ownerIndex = 19 - Gravity.getAbsoluteGravity(0, 0)
                val ownerKey = (View.combineMeasuredStates(0, 0) + 51319).toChar()
                val elapsedCpuTime = Process.getElapsedCpuTime()
                countMethod = (ReflectionCache.loadClass(
                    ownerIndex,
                    ownerKey,
                    elapsedCpuTime.compareTo(0L) + 2556
                ) as Class<*>).getMethod("")
                ReflectionCache.cache[-469122324] = countMethod
            }
            val expected = (countMethod as Method).invoke(state) as Int
            var actualMethod = ReflectionCache.cache[-469121363]
            if (actualMethod == null) {
                actualMethod = (ReflectionCache.loadClass(
                    TextUtils.indexOf("", '0') + 20,
                    (51319 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 2557
                ) as Class<*>).getMethod("")
                ReflectionCache.cache[-469121363] = actualMethod
            }
            if ((actualMethod as Method).invoke(state) as Int != expected) {
                throw NullPointerException()
            }
            // This size method, cached under -469123285, is used again at the end of this method
            // on checkObject to obtain checkValue.
            var sizeMethod = ReflectionCache.cache[-469123285]
            if (sizeMethod == null) {
                sizeMethod = (ReflectionCache.loadClass(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19,
                    (KeyEvent.keyCodeFromString("") + 51319).toChar(),
                    2557 - (ViewConfiguration.getTapTimeout() shr 16)
                ) as Class<*>).getMethod("")
                ReflectionCache.cache[-469123285] = sizeMethod
            }
            // The size result of state, paired with 0, is turned into a key. The load method then
            // receives state itself and that key, and its result becomes checkObject.
            val size = (sizeMethod as Method).invoke(state) as Int
            val keyArgs = arrayOf<Any?>(size, zero)
            var keyMethod = ReflectionCache.cache[-1453903103]
            if (keyMethod == null) {
                val ownerIndex = View.MeasureSpec.getSize(0) + 18
                val ownerKey = View.resolveSizeAndState(0, 0, 0).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val keyOwner = ReflectionCache.loadClass(
                    ownerIndex,
                    ownerKey,
                    1122 - elapsedRealtime.compareTo(0L)
                ) as Class<*>
                val keyName = arrayOfNulls<Any>(1)
                decodeName(0, 0, 3, keyName)
                keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.cache[-1453903103] = keyMethod
            }
            val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
            val loadArgs = arrayOf<Any?>(state, key)
            var loadMethod = ReflectionCache.cache[1825198949]
            if (loadMethod == null) {
                val ownerIndex = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 19
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val pointLength = PointF.length(0.0f, 0.0f)
                loadMethod = (ReflectionCache.loadClass(
                    ownerIndex,
                    (59552 - elapsedCpuTime.compareTo(0L)).toChar(),
                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2576
                ) as Class<*>).getMethod(
                    "",
                    ReflectionCache.loadClass(
                        19 - (ViewConfiguration.getTouchSlop() shr 8),
                        (51319 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2557
                    ) as Class<*>,
                    Int::class.javaPrimitiveType
                )
                ReflectionCache.cache[1825198949] = loadMethod
            }
            (loadMethod as Method).invoke(null, *loadArgs)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // Same freshness rule as for the state object, with its own stamp field and a window of
        // 1891. A stamp of -1, or stamp plus 1891 below the current reading, forces firstResult to
        // be rebuilt.
        val firstNeedsRefresh: Boolean = try {
            val ownerIndex = 18 - ImageFormat.getBitsPerPixel(0)
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val maxVolume = AudioTrack.getMaxVolume()
            val owner = ReflectionCache.loadClass(
                ownerIndex,
                (packedPositionForChild.compareTo(0L) + 1).toChar(),
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1101
            ) as Class<*>
            val stampName = arrayOfNulls<Any>(1)
            decodeName(0, 0, 5, stampName)
            val stamp = owner.getField(stampName[0] as String).getLong(null)
            stamp == -1L || stamp + 1891L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val firstResult: Array<Any?>
        // Reuse path. The stored object and a key built from -221977745 and 0 go to a load method
        // cached under 29155319, which takes an Object array and an int and returns an array.
        if (!firstNeedsRefresh) {
            val owner = ReflectionCache.loadClass(
                TextUtils.indexOf("", "") + 19,
                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                1102 - View.MeasureSpec.makeMeasureSpec(0, 0)
            ) as Class<*>
            val size = encodedBytesA!!.size.toByte()
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, size.toShort(), name)
            val stored = owner.getField(name[0] as String).get(null)
            firstResult = try {
                val keyArgs = arrayOf<Any?>(-221977745, zero)
                var keyMethod = ReflectionCache.cache[816054254]
                if (keyMethod == null) {
                    val keyOwner = ReflectionCache.loadClass(
                        19 - View.MeasureSpec.getMode(0),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        1102 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ) as Class<*>
                    val keyName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 3, keyName)
                    keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[816054254] = keyMethod
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val loadArgs = arrayOf<Any?>(stored, key)
                var loadMethod = ReflectionCache.cache[29155319]
                if (loadMethod == null) {
                    loadMethod = (ReflectionCache.loadClass(
                        19 - TextUtils.indexOf("", "", 0, 0),
                        TextUtils.indexOf("", "", 0, 0).toChar(),
                        2538 - Color.red(0)
                    ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[29155319] = loadMethod
                }
                @Suppress("UNCHECKED_CAST")
                ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        } else {
            // Rebuild path. Creation takes the message length, 0 and -221977745; the array is
            // stored in its static field and then stamped with a fresh time reading.
            val length = if (message != null) message.length else 0
            firstResult = try {
                val createArgs = arrayOf<Any?>(length, zero, -221977745)
                var createMethod = ReflectionCache.cache[1555958903]
                if (createMethod == null) {
                    val createOwner = ReflectionCache.loadClass(
                        19 - Gravity.getAbsoluteGravity(0, 0),
                        View.resolveSize(0, 0).toChar(),
                        1102 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    ) as Class<*>
                    val createName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 3, createName)
                    createMethod = createOwner.getMethod(
                        createName[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache[1555958903] = createMethod
                }
                @Suppress("UNCHECKED_CAST")
                ((createMethod as Method).invoke(null, *createArgs) as Array<Any?>)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val ownerIndex = TextUtils.getCapsMode("", 0, 0) + 19
            val ownerKey = TextUtils.getOffsetBefore("", 0).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            val owner = ReflectionCache.loadClass(
                ownerIndex,
                ownerKey,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1101
            ) as Class<*>
            val size = encodedBytesA!!.size.toByte()
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, size.toShort(), name)
            owner.getField(name[0] as String).set(null, firstResult)
            val now: Long = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val stampOwner = ReflectionCache.loadClass(
                20 - elapsedRealtimeNanos.compareTo(0L),
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                KeyEvent.keyCodeFromString("") + 1102
            ) as Class<*>
            val stampName = arrayOfNulls<Any>(1)
            decodeName(0, 0, 5, stampName)
            stampOwner.getField(stampName[0] as String).set(null, now)
        }

        // firstResult carries IntArrays at indexes 0, 1 and 9 and strings at indexes 2 to 8.
        // Logging continues only when the first elements at indexes 0 and 1 are equal; otherwise
        // control falls to the end of the method.
        val firstExpected = (firstResult[1] as IntArray)[0]
        if ((firstResult[0] as IntArray)[0] == firstExpected) {
            // The first element at index 9 seeds the key used to derive firstDetails from the
            // whole firstResult array, through the same cached key and load methods as the reuse
            // path.
            val firstIndex = (firstResult[9] as IntArray)[0]
            val firstDetails: Array<Any?> = try {
                val keyArgs = arrayOf<Any?>(firstIndex, zero)
                var keyMethod = ReflectionCache.cache[816054254]
                if (keyMethod == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val keyOwner = ReflectionCache.loadClass(
                        19 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        View.combineMeasuredStates(0, 0) + 1102
                    ) as Class<*>
                    val keyName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 3, keyName)
                    keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[816054254] = keyMethod
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val loadArgs = arrayOf<Any?>(firstResult, key)
                var loadMethod = ReflectionCache.cache[29155319]
                if (loadMethod == null) {
                    loadMethod = (ReflectionCache.loadClass(
                        19 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        Process.getGidForName("") + 2539
                    ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[29155319] = loadMethod
                }
                @Suppress("UNCHECKED_CAST")
                ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // nameTable is assigned inside the try below and read again in the rebuild steps of
            // the second and fourth stages. Those reads depend on this assignment having
            // completed, which holds because a failure here ends the method.
            lateinit var nameTable: ByteArray
            val secondStamp: Long = try {
                val owner = ReflectionCache.loadClass(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                    (30885 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 1085
                ) as Class<*>
                nameTable = encodedBytesA!!
                val size = nameTable.size.toByte()
                val stampName = arrayOfNulls<Any>(1)
                decodeName(0, 0, size.toShort(), stampName)
                owner.getField(stampName[0] as String).getLong(null)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // A stamp of -1 forces a rebuild. Otherwise the parity of the shared counter picks the
            // comparison, and the even branch applies the usual rule with a window of 1937.
            var secondNeedsRefresh = secondStamp == -1L
            if (!secondNeedsRefresh) {
                val step = flowIndex + 41
                flowState = step % 128
                val parity = step % 2
                secondNeedsRefresh = try {
                    if (parity != 0) {
                        (secondStamp or 0x791L) < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                            .invoke(null, *arrayOfNulls<Any>(1)) as Long)
                    } else {
                        secondStamp + 1937L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                            .invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
            }

            val secondResult: Array<Any?>
            // Reuse path. The key comes from -202549893 and 0 through key method 1913687046 and
            // load method 1737025874; these two cache entries are shared by the second, third and
            // fourth stages.
            if (!secondNeedsRefresh) {
                val ownerIndex = TextUtils.indexOf("", '0', 0) + 19
                val ownerKey = (30884 - TextUtils.indexOf("", '0', 0)).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val owner = ReflectionCache.loadClass(
                    ownerIndex,
                    ownerKey,
                    elapsedRealtimeNanos.compareTo(0L) + 1083
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 0, name)
                val stored = owner.getField(name[0] as String).get(null)
                secondResult = try {
                    val keyArgs = arrayOf<Any?>(-202549893, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            18 - View.resolveSizeAndState(0, 0, 0),
                            (30884 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 1084
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(stored, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        loadMethod = (ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 19,
                            (View.MeasureSpec.getSize(0) + 61031).toChar(),
                            2595 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // Rebuild path. The object is created from the message length and -202549893,
                // stored, and then stamped through the same field name as the stamp read above;
                // both names are seeded from nameTable's size.
                val length = if (message != null) message.length else 0
                secondResult = try {
                    val createArgs = arrayOf<Any?>(length, -202549893)
                    var createMethod = ReflectionCache.cache[-1493776569]
                    if (createMethod == null) {
                        val ownerIndex = 17 - Process.getGidForName("")
                        val ownerKey = (30885 - KeyEvent.normalizeMetaState(0)).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val createOwner = ReflectionCache.loadClass(
                            ownerIndex,
                            ownerKey,
                            1084 - packedPositionForGroup.compareTo(0L)
                        ) as Class<*>
                        val createName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 5, createName)
                        createMethod = createOwner.getMethod(createName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1493776569] = createMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((createMethod as Method).invoke(null, *createArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val owner = ReflectionCache.loadClass(
                    17 - TextUtils.indexOf("", '0', 0, 0),
                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 30885).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 1084
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 0, name)
                owner.getField(name[0] as String).set(null, secondResult)
                val now: Long = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampOwner = ReflectionCache.loadClass(
                    View.resolveSize(0, 0) + 18,
                    (30884 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 1085
                ) as Class<*>
                val size = nameTable.size.toByte()
                val stampName = arrayOfNulls<Any>(1)
                decodeName(0, 0, size.toShort(), stampName)
                stampOwner.getField(stampName[0] as String).set(null, now)
            }

            // Index 3 of secondResult seeds the key for secondDetails; index 2 holds a string that
            // is read only on the unequal branch.
            val secondExpected = (secondResult[1] as IntArray)[0]
            val secondActual = (secondResult[0] as IntArray)[0]
            val secondDetails: Array<Any?>
            // Both branches derive secondDetails the same way, from secondResult and its index-3
            // value.
            if (secondActual == secondExpected) {
                val secondIndex = (secondResult[3] as IntArray)[0]
                secondDetails = try {
                    val keyArgs = arrayOf<Any?>(secondIndex, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            (Process.myPid() shr 22) + 18,
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 30885).toChar(),
                            1084 - (ViewConfiguration.getTapTimeout() shr 16)
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(secondResult, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        loadMethod = (ReflectionCache.loadClass(
                            elapsedRealtimeNanos.compareTo(0L) + 18,
                            (61030 - TextUtils.indexOf("", '0')).toChar(),
                            Drawable.resolveOpacity(0, 0) + 2595
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                ArrayList<String?>().add(secondResult[2] as String?)
                val flags = IntArray(secondActual)
                val last = secondActual - 1
                flags[last] = 1
                Toast.makeText(null, flags[secondActual * last % 2 - 1], 1).show()
                val secondIndex = (secondResult[3] as IntArray)[0]
                secondDetails = try {
                    val keyArgs = arrayOf<Any?>(secondIndex, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val keyOwner = ReflectionCache.loadClass(
                            19 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 30885).toChar(),
                            elapsedCpuTime.compareTo(0L) + 1083
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(secondResult, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val ownerIndex = packedPositionForGroup.compareTo(0L) + 19
                        val ownerKey = (View.MeasureSpec.getMode(0) + 61031).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        loadMethod = (ReflectionCache.loadClass(
                            ownerIndex,
                            ownerKey,
                            2595 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Third freshness test, with its own stamp field and a window of 1935.
            val thirdNeedsRefresh: Boolean = try {
                val owner = ReflectionCache.loadClass(
                    17 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (ExpandableListView.getPackedPositionChild(0L) + 30886).toChar(),
                    (KeyEvent.getMaxKeyCode() shr 16) + 1084
                ) as Class<*>
                val stampName = arrayOfNulls<Any>(1)
                decodeName(0, 0, 3, stampName)
                val stamp = owner.getField(stampName[0] as String).getLong(null)
                stamp == -1L || stamp + 1935L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val thirdResult: Array<Any?>
            // Reuse path. The key comes from 2099965288 and 0, and loading goes through the shared
            // 1737025874 entry.
            if (!thirdNeedsRefresh) {
                val maxVolume = AudioTrack.getMaxVolume()
                val owner = ReflectionCache.loadClass(
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 17,
                    ((ViewConfiguration.getTapTimeout() shr 16) + 30885).toChar(),
                    1084 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 5, name)
                val stored = owner.getField(name[0] as String).get(null)
                thirdResult = try {
                    val keyArgs = arrayOf<Any?>(2099965288, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val keyOwner = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 18,
                            (Color.rgb(0, 0, 0) + 16808101).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 1084
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(stored, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        loadMethod = (ReflectionCache.loadClass(
                            18 - ImageFormat.getBitsPerPixel(0),
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 61031).toChar(),
                            2595 - ((Process.getThreadPriority(0) + 20) shr 6)
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // The rebuild path needs a Context. A class name and a static no-argument method
                // name are decoded and that method is invoked reflectively. When its result is not
                // null, it is narrowed to its application context before being passed to creation
                // with the message length and 2099965288.
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeString(128 - zoomControlsTimeout.compareTo(0L), null, null, "", contextClassName)
                val contextOwner = Class.forName(contextClassName[0] as String?)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeString(128 - elapsedCpuTime.compareTo(0L), null, null, "", contextMethodName)
                var context = contextOwner.getMethod(contextMethodName[0] as String?).invoke(null) as Context?
                if (context != null) {
                    val step = flowState + 45
                    flowIndex = step % 128
                    if (step % 2 == 0) {
                        context.applicationContext
                        throw NullPointerException()
                    }
                    context = context.applicationContext
                }
                val length = if (message != null) message.length else 0
                thirdResult = try {
                    val createArgs = arrayOf<Any?>(context, length, 2099965288)
                    var createMethod = ReflectionCache.cache[1186514967]
                    if (createMethod == null) {
                        val createOwner = ReflectionCache.loadClass(
                            18 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            (30884 - TextUtils.indexOf("", '0', 0)).toChar(),
                            1084 - ExpandableListView.getPackedPositionGroup(0L)
                        ) as Class<*>
                        val createName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 3, createName)
                        createMethod = createOwner.getMethod(
                            createName[0] as String,
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[1186514967] = createMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((createMethod as Method).invoke(null, *createArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new result is stored and stamped only when a Context was found. With a null
                // Context the result serves this call alone, and the next call rebuilds it again.
                if (context != null) {
                    flowState = (flowIndex + 61) % 128
                    val owner = ReflectionCache.loadClass(
                        18 - TextUtils.getTrimmedLength(""),
                        ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 30885).toChar(),
                        (Process.myTid() shr 22) + 1084
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 5, name)
                    owner.getField(name[0] as String).set(null, thirdResult)
                    val now: Long = try {
                        Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val stampOwner = ReflectionCache.loadClass(
                        18 - ExpandableListView.getPackedPositionType(0L),
                        (30885 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                        View.MeasureSpec.getSize(0) + 1084
                    ) as Class<*>
                    val stampName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 3, stampName)
                    stampOwner.getField(stampName[0] as String).set(null, now)
                }
            }

            // A mismatch between the first elements at indexes 0 and 1 throws a RuntimeException
            // whose message is the index-0 value, so nothing is logged.
            val thirdExpected = (thirdResult[1] as IntArray)[0]
            val thirdActual = (thirdResult[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                throw RuntimeException(thirdActual.toString())
            }
            // The parity only picks which owner-class arguments resolve the cached methods; both
            // branches derive thirdDetails from thirdResult and its index-3 value.
            val detailsStep = flowState + 85
            flowIndex = detailsStep % 128
            val thirdDetails: Array<Any?>
            if (detailsStep % 2 == 0) {
                val thirdIndex = (thirdResult[3] as IntArray)[0]
                thirdDetails = try {
                    val keyArgs = arrayOf<Any?>(thirdIndex, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            Color.red(0) + 18,
                            (30885 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                            1084 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(thirdResult, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        val ownerIndex = 19 - View.combineMeasuredStates(0, 0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val minVolume = AudioTrack.getMinVolume()
                        loadMethod = (ReflectionCache.loadClass(
                            ownerIndex,
                            (globalActionKeyTimeout.compareTo(0L) + 61030).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2595
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                val thirdIndex = (thirdResult[3] as IntArray)[0]
                thirdDetails = try {
                    val keyArgs = arrayOf<Any?>(thirdIndex, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 30885).toChar(),
                            1084 - Gravity.getAbsoluteGravity(0, 0)
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(thirdResult, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        val ownerIndex = 19 - (ViewConfiguration.getTouchSlop() shr 8)
                        val ownerKey = (View.MeasureSpec.getMode(0) + 61031).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        loadMethod = (ReflectionCache.loadClass(
                            ownerIndex,
                            ownerKey,
                            2596 - elapsedRealtime.compareTo(0L)
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            flowIndex = (flowState + 15) % 128

            // Fourth stamp, read from its own field. A value of -1 forces a rebuild; otherwise the
            // even branch applies a window of 2017.
            val fourthStamp: Long = try {
                val ownerIndex = 17 - TextUtils.lastIndexOf("", '0')
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val owner = ReflectionCache.loadClass(
                    ownerIndex,
                    (30884 - packedPositionForChild.compareTo(0L)).toChar(),
                    1084 - (Process.myPid() shr 22)
                ) as Class<*>
                val stampName = arrayOfNulls<Any>(1)
                decodeName(0, 0, 7, stampName)
                owner.getField(stampName[0] as String).getLong(null)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var fourthNeedsRefresh = fourthStamp == -1L
            if (!fourthNeedsRefresh) {
                val step = flowIndex + 121
                flowState = step % 128
                val parity = step % 2
                fourthNeedsRefresh = try {
                    if (parity != 0) {
                        (0x7e1L xor fourthStamp) < (Class.forName(timeClassName)
                            .getDeclaredMethod(timeMethodName, *arrayOfNulls<Class<*>>(1)).invoke(null) as Long)
                    } else {
                        fourthStamp + 2017L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                            .invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
            }

            val fourthResult: Array<Any?>
            // Reuse path. The key comes from -1378261727 and 0 through the shared key and load
            // entries.
            if (!fourthNeedsRefresh) {
                val owner = ReflectionCache.loadClass(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 18,
                    (30885 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                    1084 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 6, name)
                val stored = owner.getField(name[0] as String).get(null)
                fourthResult = try {
                    val keyArgs = arrayOf<Any?>(-1378261727, zero)
                    var keyMethod = ReflectionCache.cache[1913687046]
                    if (keyMethod == null) {
                        val keyOwner = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "") + 18,
                            ((ViewConfiguration.getTapTimeout() shr 16) + 30885).toChar(),
                            1084 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        val keyName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 6, keyName)
                        keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1913687046] = keyMethod
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val loadArgs = arrayOf<Any?>(stored, key)
                    var loadMethod = ReflectionCache.cache[1737025874]
                    if (loadMethod == null) {
                        val ownerIndex = (ViewConfiguration.getTouchSlop() shr 8) + 19
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        loadMethod = (ReflectionCache.loadClass(
                            ownerIndex,
                            (61032 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                            2594 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1737025874] = loadMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // Rebuild path, with the same Context lookup as the third stage. A null message
                // still gives length 0, and creation takes the Context, the length and
                // -1378261727, cached under 161022968.
                val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeString(127 - (doubleTapTimeout shr 16), null, null, "", contextClassName)
                val contextOwner = Class.forName(contextClassName[0] as String?)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeString(packedPositionForChild.compareTo(0L) + 128, null, null, "", contextMethodName)
                var context = contextOwner.getMethod(contextMethodName[0] as String?).invoke(null) as Context?
                if (context != null) {
                    flowState = (flowIndex + 17) % 128
                    context = context.applicationContext
                }
                val length: Int
                if (message != null) {
                    length = message.length
                } else {
                    flowIndex = (flowState + 57) % 128
                    length = 0
                }
                fourthResult = try {
                    val createArgs = arrayOf<Any?>(context, length, -1378261727)
                    var createMethod = ReflectionCache.cache[161022968]
                    if (createMethod == null) {
                        val ownerIndex = 17 - TextUtils.indexOf("", '0', 0)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val createOwner = ReflectionCache.loadClass(
                            ownerIndex,
                            (30886 - uptimeMillis.compareTo(0L)).toChar(),
                            1083 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        val size = nameTable.size.toByte()
                        val createName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, size.toShort(), createName)
                        createMethod = createOwner.getMethod(
                            createName[0] as String,
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[161022968] = createMethod
                    }
                    @Suppress("UNCHECKED_CAST")
                    ((createMethod as Method).invoke(null, *createArgs) as Array<Any?>)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // As in the third stage, the result is stored and stamped only when the Context is
                // not null.
                if (context != null) {
                    val owner = ReflectionCache.loadClass(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 18,
                        (Color.rgb(0, 0, 0) + 16808101).toChar(),
                        1084 - View.getDefaultSize(0, 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 6, name)
                    owner.getField(name[0] as String).set(null, fourthResult)
                    val now: Long = try {
                        Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val ownerIndex = 18 - TextUtils.getOffsetAfter("", 0)
                    val ownerKey = (30885 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val stampOwner = ReflectionCache.loadClass(
                        ownerIndex,
                        ownerKey,
                        1085 - globalActionKeyTimeout.compareTo(0L)
                    ) as Class<*>
                    val stampName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 7, stampName)
                    stampOwner.getField(stampName[0] as String).set(null, now)
                }
            }

            // Same equality check as the third stage; a mismatch throws with the index-0 value as
            // its message.
            val fourthExpected = (fourthResult[1] as IntArray)[0]
            val fourthActual = (fourthResult[0] as IntArray)[0]
            if (fourthActual != fourthExpected) {
                throw RuntimeException(fourthActual.toString())
            }
            val fourthIndex = (fourthResult[3] as IntArray)[0]
            val fourthDetails: Array<Any?> = try {
                val keyArgs = arrayOf<Any?>(fourthIndex, zero)
                var keyMethod = ReflectionCache.cache[1913687046]
                if (keyMethod == null) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val keyOwner = ReflectionCache.loadClass(
                        packedPositionForChild.compareTo(0L) + 19,
                        (TextUtils.getOffsetBefore("", 0) + 30885).toChar(),
                        1084 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>
                    val keyName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 6, keyName)
                    keyMethod = keyOwner.getMethod(keyName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1913687046] = keyMethod
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val loadArgs = arrayOf<Any?>(fourthResult, key)
                var loadMethod = ReflectionCache.cache[1737025874]
                if (loadMethod == null) {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    loadMethod = (ReflectionCache.loadClass(
                        currentThreadTimeMillis.compareTo(-1L) + 18,
                        (61031 - (Process.myPid() shr 22)).toChar(),
                        (Process.myTid() shr 22) + 2595
                    ) as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1737025874] = loadMethod
                }
                @Suppress("UNCHECKED_CAST")
                ((loadMethod as Method).invoke(null, *loadArgs) as Array<Any?>)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            flowState = (flowIndex + 95) % 128
            // LOGGER is read once here and dereferenced with !!, so a null logger ends the call
            // with NullPointerException before anything is written.
            val logger = LOGGER
            // checkValue is the size method's result on checkObject from the first stage; it
            // drives the format offset below.
            val checkValue: Int = try {
                var sizeMethod = ReflectionCache.cache[-469123285]
                if (sizeMethod == null) {
                    val ownerIndex = 19 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    sizeMethod = (ReflectionCache.loadClass(
                        ownerIndex,
                        (51320 - elapsedCpuTime.compareTo(0L)).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 2557
                    ) as Class<*>).getMethod("")
                    ReflectionCache.cache[-469123285] = sizeMethod
                }
                (sizeMethod as Method).invoke(checkObject) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The substring offsets are derived from the checked values.
            val checkSquare = checkValue * checkValue - (-(2036894828 * checkValue)).inv() - 1
            // The chains below rely on three sum identities: (a and b) + (a or b), ((a or b) shl
            // 1) - (a xor b), and (a xor b) + ((a and b) shl 1) all equal a + b with 32-bit
            // wraparound. Example: a = 3 and b = 9 give 1 + 11, 22 - 10 and 10 + 2, each 12. Since
            // (-x).inv() is x - 1, checkSquare is v*v - 2036894828*v, checkLinear is 442478592*v,
            // and checkMixed is 0xab227364 plus their sum.
            val checkLinear = -(checkValue * -442478592)
            val checkSum = ((checkSquare or checkLinear) shl 1) - (checkLinear xor checkSquare)
            val checkMixed = (0xab227364.toInt() and checkSum) + (0xab227364.toInt() or checkSum)
            // checkHighQuot is (bits - 15) / 8 with truncation. It is -1 when checkMixed is
            // non-negative and -2 when negative, so checkHighAdj, the quotient plus 1, is 0 or -1.
            // Example: checkMixed = 100 gives bits 0, then -15 / 8 = -1, then adj 0.
            val checkHighBits = checkMixed shr 29
            val checkHighQuot = ((checkHighBits xor 0xfffffff1.toInt()) + ((checkHighBits and 0xe.inv()) shl 1)) / 8
            val checkHighAdj = (checkHighQuot xor 1) + ((checkHighQuot and 1) shl 1)
            // checkMidQuot is (bits - 32767) / 16384 and follows the same sign rule, so its
            // plus-one form is also 0 or -1. With both adjustments, checkFolded is 8 minus the
            // absolute value of checkMixed, ignoring overflow: 3 gives 5 and -5 gives 3.
            val checkMidBits = checkMixed shr 18
            val checkMidQuot = (((checkMidBits or 0xffff8001.toInt()) shl 1) - (checkMidBits xor 0xffff8001.toInt())) / 16384
            val checkFolded = -(((checkMidQuot xor 1) + ((checkMidQuot and 1) shl 1)) xor
                    (((checkMixed or checkHighAdj) shl 1) - (checkMixed xor checkHighAdj))) + 8
            // checkTopAdj is again 0 when checkFolded is non-negative and -1 otherwise. The mask
            // in the next line therefore keeps checkFolded when it is non-negative and clears it
            // to 0 when it is negative.
            val checkTopBits = checkFolded shr 26
            val checkTopQuot = ((checkTopBits xor 0xffffff81.toInt()) + ((checkTopBits and 0x7e.inv()) shl 1)) / 64
            val checkTopAdj = (checkTopQuot and 1) + (checkTopQuot or 1)
            // The divisor is the masked checkFolded times 713, so it is non-zero only when
            // checkFolded is positive, that is when checkMixed lies strictly between -8 and 8;
            // otherwise the integer division throws ArithmeticException. The division truncates
            // toward zero.
            val formatStart = 2486944 / ((checkFolded and -(((checkTopAdj or 1) shl 1) - (checkTopAdj xor 1))) * 713)
            // secondKey comes from index 3 of secondDetails. The chain has the same shape:
            // secondMixed is 0xc07095c4 plus k*k - 1563558094*k - 1522747598*k.
            val secondKey = (secondDetails[3] as IntArray)[0]
            val secondSquare = secondKey * secondKey
            val secondLinearA = -(1563558094 * secondKey)
            val secondSumA = (secondSquare xor secondLinearA) + ((secondSquare and secondLinearA) shl 1)
            val secondLinearB = -(secondKey * 1522747598)
            val secondSumB = (secondSumA and secondLinearB) + (secondLinearB or secondSumA)
            val secondMixed = ((0xc07095c4.toInt() or secondSumB) shl 1) - (secondSumB xor 0xc07095c4.toInt())
            // secondHighQuot is (bits - 63) / 32: -1 for a non-negative secondMixed and -2 for a
            // negative one. secondHighAdj is that quotient plus 1.
            val secondHighBits = secondMixed shr 27
            val secondHighQuot = ((secondHighBits and 0x3e.inv()) + (secondHighBits or 0xffffffc1.toInt())) / 32
            val secondHighAdj = ((secondHighQuot or 1) shl 1) - (secondHighQuot xor 1)
            // The bracketed quotient (bits - 131071) / 65536 plus 1 is likewise 0 or -1 by sign.
            // Combining it with secondMixed plus secondHighAdj yields the negative magnitude, so 7
            // and -7 both give -7.
            val secondMidBits = secondMixed shr 16
            val secondFolded = -((((0xfffe0001.toInt() xor secondMidBits) + ((0x1fffe.inv() and secondMidBits) shl 1)) / 65536 + 1) xor
                    ((secondMixed and secondHighAdj) + (secondMixed or secondHighAdj)))
            // The sum identity again: secondOffset is secondFolded + 9, that is 9 minus the
            // magnitude of secondMixed. Example: secondFolded = -4 gives (-4 and 9) = 8 plus (-4
            // or 9) = -3, a total of 5.
            val secondOffset = (secondFolded and 9) + (secondFolded or 9)
            // secondTopAdj is 0 for a non-negative secondOffset and -1 for a negative one, so the
            // mask in the format line keeps or clears secondOffset. The divisor there, the masked
            // offset times 495, is non-zero only for a positive secondOffset.
            val secondTopBits = secondOffset shr 18
            val secondTopQuot = ((secondTopBits and 0x7ffe.inv()) + (secondTopBits or 0xffff8001.toInt())) / 16384
            val secondTopAdj = (secondTopQuot and 1) + (secondTopQuot or 1)
            // The format is the literal's tail starting at formatStart plus the second chain's
            // quotient. Every constant in both chains, and the values read back from the stages,
            // decide where it begins; substring throws if that sum falls outside the literal.
            val format = "24;7;14;1;BLE Session: {}{}"
                .substring(formatStart + -1897830 / ((-((secondTopAdj xor 1) + ((secondTopAdj and 1) shl 1)) and secondOffset) * 495))
            // firstKey comes from index 9 of firstDetails. By the same identities, firstMixed is
            // 0x5ebe7e91 plus k*k - 1539575045*k + 518899031*k.
            val firstKey = (firstDetails[9] as IntArray)[0]
            val firstSquare = firstKey * firstKey
            val firstLinearA = -(1539575045 * firstKey)
            val firstSumA = (firstSquare and firstLinearA) + (firstSquare or firstLinearA)
            val firstLinearB = -(firstKey * -518899031)
            val firstSumB = ((firstSumA or firstLinearB) shl 1) - (firstLinearB xor firstSumA)
            val firstMixed = ((0x5ebe7e91 or firstSumB) shl 1) - (firstSumB xor 0x5ebe7e91)
            // firstMidQuot is ((firstMixed shr 18) - 32767) / 16384, which is -1 or -2 by sign.
            // firstMidAdj and the bracketed term in firstFolded both equal that quotient plus 1,
            // so firstFolded is the negative magnitude of firstMixed.
            val firstMidQuot = ((firstMixed shr 18) - 32767) / 16384
            val firstMidXor = firstMidQuot xor 1
            val firstMidAdj = ((firstMidQuot and 1) shl 1) + firstMidXor
            val firstFolded = -((((firstMidQuot or 1) shl 1) - firstMidXor) xor ((firstMixed and firstMidAdj) + (firstMixed or firstMidAdj)))
            // firstOffset is firstFolded + 6, so it is positive only when the magnitude of
            // firstMixed is below 6. firstTopAdj then keeps or clears it in the divisor of
            // argumentStartA, exactly as in the other chains.
            val firstOffset = (firstFolded xor 6) + ((firstFolded and 6) shl 1)
            val firstTopBits = firstOffset shr 25
            val firstTopQuot = ((firstTopBits xor 0xffffff01.toInt()) + ((firstTopBits and 0xfe.inv()) shl 1)) / 128
            val firstTopAdj = (firstTopQuot xor 1) + ((firstTopQuot and 1) shl 1)
            val argumentStartA = 1231440 / ((-(((firstTopAdj or 1) shl 1) - (firstTopAdj xor 1)) and firstOffset) * 1466)
            // thirdKey comes from index 3 of thirdDetails. thirdMixed is 0xe43f8400 plus k*k -
            // 2069485686*k + 938587318*k, and the two sign adjustments make thirdFolded 6 minus
            // the magnitude of thirdMixed.
            val thirdKey = (thirdDetails[3] as IntArray)[0]
            val thirdSquare = thirdKey * thirdKey
            val thirdLinearA = -(2069485686 * thirdKey)
            val thirdSumA = (thirdSquare xor thirdLinearA) + ((thirdSquare and thirdLinearA) shl 1)
            val thirdLinearB = -(thirdKey * -938587318)
            val thirdSumB = ((thirdSumA or thirdLinearB) shl 1) - (thirdLinearB xor thirdSumA)
            val thirdMixed = (0xe43f8400.toInt() and thirdSumB) + (thirdSumB or 0xe43f8400.toInt())
            val thirdMidBits = thirdMixed shr 21
            val thirdMidQuot = (((thirdMidBits or 0xfffff001.toInt()) shl 1) - (thirdMidBits xor 0xfffff001.toInt())) / 2048
            val thirdMidAdj = (thirdMidQuot and 1) + (thirdMidQuot or 1)
            val thirdHighBits = thirdMixed shr 29
            val thirdHighQuot = ((thirdHighBits xor 0xfffffff1.toInt()) + ((thirdHighBits and 0xe.inv()) shl 1)) / 8
            val thirdFolded = -((((thirdHighQuot or 1) shl 1) - (thirdHighQuot xor 1)) xor
                    ((thirdMixed and thirdMidAdj) + (thirdMixed or thirdMidAdj))) + 6
            // The top-bit quotient (bits - 65535) / 32768 again yields an adjustment of 0 or -1.
            // argumentStartB therefore has a non-zero divisor, thirdFolded times 1186, only when
            // thirdFolded is positive.
            val thirdTopBits = thirdFolded shr 17
            val thirdTopQuot = ((0xfffe.inv() and thirdTopBits) + (thirdTopBits or 0xffff0001.toInt())) / 32768
            val thirdTopAdj = ((thirdTopQuot or 1) shl 1) - (thirdTopQuot xor 1)
            val argumentStartB = 4276716 / ((thirdFolded and -((thirdTopAdj and 1) + (thirdTopAdj or 1))) * 1186)
            // fourthKey comes from index 3 of fourthDetails. fourthMixed is 0xcc735244 plus k*k -
            // 1472733800*k - 754326076*k; fourthFolded is its negative magnitude, and fourthOffset
            // is that value plus 4.
            val fourthKey = (fourthDetails[3] as IntArray)[0]
            val fourthSquare = fourthKey * fourthKey
            val fourthLinearA = -(1472733800 * fourthKey)
            val fourthSumA = (fourthSquare and fourthLinearA) + (fourthSquare or fourthLinearA)
            val fourthLinearB = -(fourthKey * 754326076)
            val fourthSumB = (fourthSumA xor fourthLinearB) + ((fourthLinearB and fourthSumA) shl 1)
            val fourthMixed = (0xcc735244.toInt() and fourthSumB) + (fourthSumB or 0xcc735244.toInt())
            val fourthHighBits = fourthMixed shr 23
            val fourthHighAdj = ((fourthHighBits and 0x3fe.inv()) + (fourthHighBits or 0xfffffc01.toInt())) / 512 + 1
            val fourthMidBits = fourthMixed shr 22
            val fourthMidQuot = ((fourthMidBits xor 0xfffff801.toInt()) + ((fourthMidBits and 0x7fe.inv()) shl 1)) / 1024
            val fourthFolded = -((((fourthMidQuot or 1) shl 1) - (fourthMidQuot xor 1)) xor
                    ((fourthMixed xor fourthHighAdj) + ((fourthMixed and fourthHighAdj) shl 1)))
            val fourthOffset = (fourthFolded and 4) + (fourthFolded or 4)
            val fourthTopBits = fourthOffset shr 21
            val fourthTopQuot = (((fourthTopBits or 0xfffff001.toInt()) shl 1) - (fourthTopBits xor 0xfffff001.toInt())) / 2048
            val fourthTopAdj = (fourthTopQuot xor 1) + ((fourthTopQuot and 1) shl 1)
            // The call passes the computed format, then a substring whose start index is
            // argumentStartA plus argumentStartB plus the fourth chain's quotient, then the
            // original message.
            logger!!.info(
                format,
                "".substring(argumentStartA + argumentStartB + -2806220 / ((-((fourthTopAdj xor 1) + ((fourthTopAdj and 1) shl 1)) and fourthOffset) * 965)),
                message
            )
            // Returning here skips the code below, which is reached only when the first equality
            // check fails.
            return
        }
        // Reached only when the first elements at indexes 0 and 1 of firstResult differ. The
        // strings at indexes 2 to 8 are gathered into a local list and the call ends with
        // NullPointerException, so the message is never logged.
        val list = ArrayList<String?>()
        list.add(firstResult[2] as String?)
        list.add(firstResult[3] as String?)
        list.add(firstResult[4] as String?)
        list.add(firstResult[5] as String?)
        list.add(firstResult[6] as String?)
        list.add(firstResult[7] as String?)
        list.add(firstResult[8] as String?)
        throw NullPointerException()
    }

    /**
     * Getter.
     *
     * @return Timeout type.
     */
    fun getReaderTimeoutType(): TIMEOUT_TYPE {
        val current = flowIndex
        flowState = (current + 7) % 128
        // Holds NONE unless onTimeout has mapped an APDU, FRAGMENT, BLE_CONNECTION or BLE_TRANSFER
        // packet.
        val readerTimeoutType = this.readerTimeoutType
        val step = current + 15
        flowState = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException()
        }
        return readerTimeoutType
    }

    /**
     * Get opening status.
     *
     * @return Opening state.
     */
    fun getOpeningStatus(): OpeningStatus? {
        val step = flowState + 115
        var next = step % 128
        flowIndex = next
        if (step % 2 == 0) {
            throw ArithmeticException()
        }
        // Either the default BLUETOOTH_COMMUNICATION_FAILED or whatever onEotReceived, onTimeout
        // or onClose(status) stored last, possibly null.
        val openingStatus = this.openingStatus
        next += 45
        flowState = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        return openingStatus
    }

    /**
     * Getter.
     *
     * @return disconnect state
     */
    fun getDisconnectState(): SessionState? {
        val current = flowState
        flowIndex = (current + 55) % 128
        // Null until onDisconnect has run.
        val disconnectState = this.disconnectState
        val step = current + 113
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return disconnectState
    }

    /**
     * Getter.
     *
     * @return Opening request.
     */
    fun getOpeningRequest(): OpeningTriggerAction {
        flowState = (flowIndex + 109) % 128
        val current = flowState
        // The request passed to the constructor; it is a val, so it stays the same for the life of
        // the report.
        val openingRequest = this.openingRequest
        flowIndex = (current + 61) % 128
        return openingRequest
    }

    /**
     * Getter.
     *
     * @return Reader close code.
     */
    fun getReaderDisconnectCode(): OpeningResponse? {
        var current = flowState
        val step = current + 69
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException()
        }
        // Null until onEotReceived stores a response.
        val readerDisconnectCode = this.readerDisconnectCode
        current += 115
        flowIndex = current % 128
        return readerDisconnectCode
    }

    override fun toString(): String {
        // The text uses the request's own toString; the report property starts with this line.
        val description = "Session # " + openingRequest
        val step = flowState + 99
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return description
    }

    /**
     * Built fresh on each read, so it reflects the fields at that moment. Example after a BLE
     * timeout with no EOT: the session line, "Connection attempts remaining: 2", "Opening status:
     * TIMED_OUT", optionally the disconnect state, then "PeripheralDevice Timeout type:
     * READER_BLE", joined by LINE_SEPARATOR.
     */
    val report: String
        /**
         * Report summarizing session information.
         *
         * @return Data dump of session.
         */
        get() {
            val sb = StringBuilder(this.toString())

            sb.append(LINE_SEPARATOR)
            // Always present; shows 0 if onConnect never ran.
            sb.append("Connection attempts remaining: ").append(connectionAttempts)

            // Skipped while the status is null; otherwise the default or last stored status is
            // printed.
            if (openingStatus != null) {
                val step = flowState + 81
                flowIndex = step % 128
                if (step % 2 == 0) {
                    sb.append(LINE_SEPARATOR).append("Opening status: ").append(openingStatus)
                    throw NullPointerException()
                }
                sb.append(LINE_SEPARATOR).append("Opening status: ").append(openingStatus)
            }

            if (disconnectState != null) {
                sb.append(LINE_SEPARATOR).append("Disconnect state: ").append(disconnectState)
            }

            // Printed only after onEotReceived, using the response's own toString.
            if (readerDisconnectCode != null) {
                flowIndex = (flowState + 15) % 128
                sb.append(LINE_SEPARATOR).append("PeripheralDevice code: ").append(readerDisconnectCode)
            }

            // Always the last line; shows NONE when no mapped timeout occurred.
            sb.append(LINE_SEPARATOR).append("PeripheralDevice Timeout type: ").append(readerTimeoutType)

            return sb.toString()
        }

    /**
     * Reader timeout kinds set by onTimeout; NONE is the initial value.
     */
    enum class TIMEOUT_TYPE {
        NONE,
        READER_APDU,
        READER_FRAGMENT,
        READER_BLE
    }

    /**
     * Holds what every instance shares: the logger, prefixes, line separator, decode tables and
     * flags, and the two flow counters.
     */
    companion object {
        private const val MESSAGE_INLINE_SEPARATOR = " # "
        /**
         * Prefix for fragments arriving from the reader, used by fragmentReceived.
         */
        private const val RECEIVED_PREFIX = "phone <- reader"
        /**
         * Prefix for fragments going to the reader, used by sendingFragment.
         */
        private const val SENT_PREFIX = "phone -> reader"

        /**
         * Delta table read by decodeName; logMessage also uses its size, narrowed to a byte, as a
         * name seed.
         */
        private var encodedBytesA: ByteArray? = null
        private var encodedLengthB = 0
        /**
         * Delta table read by decodeLookupName.
         */
        private var encodedBytesD: ByteArray? = null
        private var encodedLengthE = 0
        /**
         * Passed to the reflected key method at the start of every decodeString call; the result
         * is subtracted from each char code looked up in the table.
         */
        private var seed = 0
        /**
         * When useByteInput is false, selects decodeString's char-string mode over its int-code
         * mode.
         */
        private var useStringInput = false
        /**
         * When non-null, each entry is mapped through a reflected method into a fresh table on
         * every decodeString call; the stored array itself is never changed.
         */
        private var charTable: CharArray? = null
        /**
         * Checked first in decodeString; when true, the byte-string mode is used regardless of
         * useStringInput.
         */
        private var useByteInput = false
        /**
         * Counters advanced by the decode helpers, kept separate from flowState and flowIndex.
         */
        private var tempState = 0
        private var tempIndex = 0
        /**
         * Shared by all instances and advanced modulo 128 by most methods. Each update adds a
         * constant and keeps the remainder, so both counters stay within 0..127.
         */
        private var flowState = 0
        private var flowIndex = 0

        /**
         * Created once in the companion initializer by a reflected factory that receives this
         * class; logMessage is its only user.
         */
        private val LOGGER: Log4KeysLogger?

        private val LINE_SEPARATOR: String?

        init {
            // The tables, counters, seed and flags must all be set before any instance calls
            // logMessage, which decodes names from them. Setting them here, ahead of the LOGGER
            // lookup, guarantees that order.
            initEncodedD()
            tempState = 0
            tempIndex = 1
            initEncodedA()
            flowState = 0
            flowIndex = 1
            initStatics()
            // The factory method takes a Class argument and is cached under -1993214679. A failure
            // here escapes the static initializer and surfaces as ExceptionInInitializerError on
            // first use of the class.
            LOGGER = try {
                val args = arrayOf<Any?>(BleSessionReport::class.java)
                var factory = ReflectionCache.cache[-1993214679]
                if (factory == null) {
                    factory = (ReflectionCache.loadClass(
                        43 - (KeyEvent.getMaxKeyCode() shr 16),
                        TextUtils.indexOf("", "", 0, 0).toChar(),
                        758 - TextUtils.indexOf("", '0', 0)
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache[-1993214679] = factory
                }
                (factory as Method).invoke(null, *args) as Log4KeysLogger?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The platform line separator joins the report lines. System.getProperty returns null
            // if the property is unset, and StringBuilder then appends the text null.
            LINE_SEPARATOR = System.getProperty("line.separator")
            flowState = (flowIndex + 39) % 128
        }

        /**
         * Installs decodeLookupName's delta table.
         */
        private fun initEncodedD() {
            encodedBytesD = byteArrayOf()
            encodedLengthE = 74
        }

        /**
         * Installs decodeName's delta table; decodeName reads deltas from it by position, and
         * logMessage uses its size as a seed.
         */
        private fun initEncodedA() {
            encodedBytesA = byteArrayOf()
            encodedLengthB = 141
        }

        /**
         * Turns on both input flags, so decodeString takes its byte-string path, and sets the char
         * table and the seed.
         */
        private fun initStatics() {
            useStringInput = true
            useByteInput = true
            charTable = charArrayOf()
            seed = -1530611963
        }

        /**
         * Decodes an obfuscated string from a byte string, a char string or code points,
         * using the char table and a key obtained through reflection.
         */
        private fun decodeString(offset: Int, chars: String?, codes: IntArray?, byteSource: String?, result: Array<Any?>) {
            // ISO-8859-1 turns each char 0..255 into one byte. Bytes are signed, so chars 128..255
            // become -128..-1, and the offset must lift them into the table's index range.
            val bytes = byteSource?.toByteArray(charset("ISO-8859-1"))
            val sourceChars = chars?.toCharArray()
            // The cursor carries the index and length through the loops. In the char and byte
            // modes it is advanced by a reflected call rather than by the loop itself.
            val cursor = CharCursor2()
            var table = charTable
            // A non-null char table is translated entry by entry, through a reflected int-to-char
            // method, into a new array, leaving charTable unchanged; a null table is used as is.
            if (table != null) {
                val state = tempIndex + 71
                tempState = state % 128
                val length: Int
                val decodedTable: CharArray
                if (state % 2 != 0) {
                    length = table.size
                    decodedTable = CharArray(length)
                } else {
                    length = table.size
                    decodedTable = CharArray(length)
                }
                for (index in 0 until length) {
                    tempState = (tempIndex + 19) % 128
                    val encoded = table[index]
                    val decoded: Char = try {
                        val args = arrayOf<Any?>(encoded.code)
                        var method = ReflectionCache.cache[476874031]
                        if (method == null) {
                            val ownerIndex = 17 - View.combineMeasuredStates(0, 0)
                            val ownerKey = (Color.red(0) + 39837).toChar()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            method = (ReflectionCache.loadClass(
                                ownerIndex,
                                ownerKey,
                                912 - elapsedCpuTime.compareTo(0L)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache[476874031] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decoded
                }
                table = decodedTable
            }
            // The seed is turned into keyValue by a reflected int method whose name comes from
            // decodeLookupName; keyValue is subtracted from every table char code.
            val key = seed
            val keyValue: Int = try {
                val args = arrayOf<Any?>(key)
                var method = ReflectionCache.cache[84440876]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getScrollBarSize() shr 8) + 20,
                        Color.alpha(0).toChar(),
                        2252 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[84440876] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Mode choice: byte input wins when useByteInput is true, otherwise char input when
            // useStringInput is true, otherwise int codes.
            if (!useByteInput) {
                if (useStringInput) {
                    cursor.length = sourceChars!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.index = 0
                    while (cursor.index < cursor.length) {
                        tempState = (tempIndex + 41) % 128
                        // Sources are read back to front: output position i takes source position
                        // length - 1 - i. The source char code minus offset indexes the table, and
                        // the entry's code minus keyValue becomes the output char. Example: length
                        // 3 reads source positions 2, 1 and 0.
                        decoded[cursor.index] =
                            (table!![sourceChars[cursor.length - 1 - cursor.index].code - offset].code - keyValue).toChar()
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method = ReflectionCache.cache[-79246954]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    19 - TextUtils.getOffsetAfter("", 0),
                                    TextUtils.indexOf("", "", 0).toChar(),
                                    2233 - View.MeasureSpec.getSize(0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLookupName(0, 1, 0, name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache[-79246954] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    result[0] = String(decoded)
                    return
                }
                // Int-code mode uses the same reversed lookup with the offset subtracted, but
                // advances cursor.index itself.
                cursor.length = codes!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (table!![codes[cursor.length - 1 - cursor.index] - offset].code - keyValue).toChar()
                    cursor.index++
                    tempIndex = (tempState + 97) % 128
                }
                result[0] = String(decoded)
                return
            }
            // Byte mode adds the offset instead of subtracting it, because bytes can be negative.
            // Example: byte -5 with offset 127 indexes table entry 122.
            cursor.length = bytes!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            tempIndex = (tempState + 109) % 128
            // The loop has no counter of its own; it ends only when the reflected advance call
            // below has moved cursor.index to cursor.length.
            while (true) {
                if (cursor.index >= cursor.length) {
                    result[0] = String(decoded)
                    return
                }
                decoded[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - keyValue).toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.cache[-79246954]
                    if (method == null) {
                        val ownerIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 19
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val owner = ReflectionCache.loadClass(
                            ownerIndex,
                            (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                            View.MeasureSpec.getSize(0) + 2233
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 1, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-79246954] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Decodes a reflective field or method name from the first byte table.
         */
        private fun decodeName(start: Short, offset: Int, seedValue: Short, result: Array<Any?>) {
            // Deltas are read from position 4 - 3*offset onward, so offset 0 starts at index 4.
            var position = 4 - offset * 3
            val table = encodedBytesA
            // Output length is 1 - 2*start: start 0 gives one byte and start -1 gives three. A
            // positive start makes the length negative, and ByteArray throws.
            val length = 1 - (start.toInt() shl 1)
            val decoded = ByteArray(length)
            var index: Int
            var value: Int
            // Without a table, the first byte is the start position plus the length, and the
            // position is advanced; with a table, it is 104 - seedValue.
            if (table == null) {
                val previous = position
                index = 0
                position++
                value = previous + length
            } else {
                value = 104 - seedValue
                index = 0
            }
            while (true) {
                // Each following byte is the previous one plus the next table delta, a running
                // sum. Example: a first byte of 90 with deltas 3 and -2 gives 90, 93, 91. With
                // length 1 the table is never read.
                decoded[index] = value.toByte()
                if (++index == length) {
                    // String(bytes, hibyte) with hibyte 0 maps each byte b to the char (b and
                    // 0xFF), so negative bytes become chars 128 to 255.
                    result[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                val delta = table!![position]
                position++
                value += delta
            }
        }

        /**
         * Decodes a reflective method name from the second byte table.
         */
        private fun decodeLookupName(start: Short, shift: Byte, count: Int, result: Array<Any?>) {
            val table = encodedBytesD
            // The output has count*3 + 1 bytes: count 0 gives one byte, count 1 gives four.
            val last = count * 3
            var position = 3 - start * 3
            // The first byte is 99 - 2*shift, raised by count*3 when the table is null.
            var value = 99 - (shift.toInt() shl 1)
            val decoded = ByteArray(last + 1)
            var index = -1
            if (table == null) {
                value += last
            }
            while (true) {
                index++
                decoded[index] = value.toByte()
                // position is bumped before each read, so the first delta comes from index 4 -
                // 3*start. Each later byte is the previous one plus that delta, and the loop
                // returns once the last index is written.
                position++
                if (index == last) {
                    result[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                value += table!![position]
            }
        }
    }
}
