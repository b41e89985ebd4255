/*
 * Runs an Android host card emulation service that answers reader command APDUs through a
 * SeosSession and limits how often readers may connect. processCommandApdu checks the NFC
 * parameters and the ConnectionSupervisor, opens a session for the first command of a connection,
 * and arms a timer that closes the session if no further command arrives. closeSession and
 * unlockTransactionTimeout share a companion-level transaction counter: once it reaches
 * numberOfNfcTransactionsNeeded, a back-off applies before the next connection. Several
 * collaborators and all names are looked up by reflection through a method cache and a string
 * decoder in the companion.
 */
package com.assaabloy.mobilekeys.api.internal.nfcservice

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.ReaderConnectionEventType
import com.assaabloy.lorvotor.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent
import com.assaabloy.lorvotor.api.hce.NfcParameters
import com.assaabloy.mobilekeys.api.internal.ConnectionSupervisor
import com.assaabloy.mobilekeys.api.internal.SeosSession
import com.assaabloy.mobilekeys.api.internal.SeosSessionFactory
import com.assaabloy.mobilekeys.api.internal.SessionType
import com.assaabloy.mobilekeys.api.internal.HceHost
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCategory
import com.assaabloy.mobilekeys.api.internal.statistics.ConnectionStatisticsEvent
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.assaabloy.mobilekeys.common.lifecycle.PowerHelper
import com.assaabloy.seos.access.apdu.StatusWord
import com.codec.runtime.Cursor2
import java.lang.reflect.Method

open class HceService2 : HostApduService(), HceHost {

    /**
     * Created in processCommandApdu when the supervisor is activated, and closed in closeSession.
     */
    private lateinit var session: SeosSession
    /**
     * The reader's deactivation reason from onDeactivated, or -1 before any deactivation; CLOSED
     * events report it.
     */
    private var reason = -1

    /**
     * Logger included to enable logging to file etc
     */
    override val logger: Log4KeysLogger = loggerFor(HceService2::class.java)
        get() {
            return field
        }

    /**
     * Runs the SessionCloser for the open session; every new command cancels and re-arms it.
     */
    private val timeoutHandler = Handler()

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Only calls super, but is widened to public.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override val eventBroadcaster: EventBus
        get() = EventBus.getInstance(this)

    protected open fun getLorvoTor(): LorvoTor {
        return LorvoTorApi.getInstance().lorvoTor
    }

    protected open val nfcParameters: NfcParameters
        get() = LorvoTorApi.getInstance().readerConnectionController.nfcParameters

    /**
     * True if it is allowed to attempt NFC when the screen is off.
     */
    private val attemptNfcWithScreenOff: Boolean
        get() = nfcParameters.attemptNfcWithScreenOff()

    private val attemptNfc: Boolean
        get() = nfcParameters.attemptNfcPredicate().attemptNfc()

    /**
     * Returns the ConnectionSupervisor.
     *
     * @return the ConnectionSupervisor.
     */
    private val connectionSupervisor: ConnectionSupervisor
        get() {
            // Looks up a no-argument method through the reflection cache and invokes it on the
            // LorvoTor instance; a failure inside the invoked method is rethrown as its own cause,
            // not wrapped.
            val lorvoTor = getLorvoTor()
            try {
                val method = cachedMethod(-1655194451) {
                    (ReflectionCache.classFor(Drawable.resolveOpacity(0, 0) + 45,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        Color.alpha(0) + 45) as Class<*>).getMethod("")
                }
                return method.invoke(lorvoTor) as ConnectionSupervisor
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

    /**
     * A zero or negative timeout means Int.MAX_VALUE milliseconds, so the session is in effect
     * never closed by the timer. For example, timeout 0 gives 2147483647, and 500 gives 500.
     */
    private val nfcParameterTimeout: Long
        get() = nfcParameters.timeout().takeIf { it.toInt() > 0 }?.toInt()?.toLong() ?: Int.MAX_VALUE.toLong()

    /**
     * Checks if should attempt NFC.
     *
     * @return True if attempting should be tried.
     */
    protected open fun shouldAttemptNfc(): Boolean {
        // Requires personalized keys and the NFC predicate. The screen must also be interactive,
        // unless the parameters allow NFC with the screen off.
        return hasKeys() && attemptNfc &&
            (PowerHelper.isScreenInteractive(applicationContext) || attemptNfcWithScreenOff)
    }

    private val transactionBackOffConfigured: Long
        get() = nfcParameters.transactionBackOff().toLong()

    /**
     * The number of milliseconds the HceService is required to wait between each consecutive
     * connection to a reader.
     */
    private val transactionBackOff: Long
        get() {
            // The configured back-off applies only once the required number of transactions has
            // happened. For example, if two are needed, the first deactivation uses 0 ms and the
            // second uses the configured value.
            if (numberOfNfcTransactionsOccurred >= numberOfNfcTransactionsNeeded) {
                return transactionBackOffConfigured
            }

            return 0L
        }

    private val numberOfNfcTransactionsNeeded: Int
        get() = nfcParameters.numberOfNfcTransactionsNeeded()

    private fun hasKeys(): Boolean {
        // Any exception while reading the endpoint info or the list counts as having no keys, so
        // processCommandApdu answers null.
        return try {
            getLorvoTor().endpointInfo.isPersonalized &&
                !getLorvoTor().listLorvoTor().isEmpty()
        } catch (e: Exception) {
            false
        }
    }

    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray? {
        // Returning null sends no response, so the reader gets nothing while NFC should not be
        // attempted.
        if (!shouldAttemptNfc()) {
            return null
        }

        // Only the first command of a connection activates the supervisor; if activation fails,
        // the reader gets no reply and no session or count is created.
        if (!connectionSupervisor.isActive(this)) {
            if (!connectionSupervisor.activate(this)) {
                return null
            }

            // Counts a new connection; onSessionOpenedEvent relies on this being 1 for the first
            // connection of a sequence.
            numberOfNfcTransactionsOccurred++

            getTimeoutHandler().removeCallbacksAndMessages(null)

            // This call must follow the cancellation of the unlock timer: a pending
            // TransactionTimeoutUnlocker would otherwise reset the counter mid-sequence.
            session = runSeos()
        }

        // Cancels the previous command's close timer before processing, so a slow processCommand
        // is not cut short.
        timeoutHandler.removeCallbacksAndMessages(null)

        val seosResponse: ByteArray = session.processCommand(commandApdu).toBytes()

        // Restarts the inactivity timer after each response, so the session closes
        // nfcParameterTimeout ms after the last command.
        timeoutHandler.postDelayed(SessionCloser(this), nfcParameterTimeout)

        return seosResponse
    }

    override fun onDeactivated(reason: Int) {
        this.reason = reason

        // Saves the reason first, so events raised while closing report it.
        closeSession()
    }

    fun closeSession() {
        // Nothing is cleaned up unless the supervisor accepts the deactivation, which is given the
        // back-off computed from the current count.
        if (connectionSupervisor.deactivate(this, transactionBackOff)) {
            timeoutHandler.removeCallbacksAndMessages(null)
            // Runs before the counter reset below, so anything triggered by closing still sees the
            // count that reached numberOfNfcTransactionsNeeded.
            session.close()

            if (numberOfNfcTransactionsOccurred == numberOfNfcTransactionsNeeded) {
                // A completed sequence starts over.
                numberOfNfcTransactionsOccurred = 0
            } else {
                // Unlock the transaction timeout after the interval between transactions
                getTimeoutHandler().postDelayed(TransactionTimeoutUnlocker(this), NFC_TRANSACTION_INTERVAL)

            }
        }
    }

    /**
     * Runs from TransactionTimeoutUnlocker 750 ms after a connection that did not complete a
     * sequence. It records and posts the close, and resets the counter.
     */
    fun unlockTransactionTimeout() {
        eventReporter.collector.record(
            ConnectionStatisticsEvent(StatisticsCategory.HCE_CLOSED, 0, 0L, "", 0L, 0L, 0L, ""))

        eventBroadcaster.post(HceConnectionEvent(SessionSupport(),
                               ReaderConnectionEventType.CLOSED,
                               reason,
                               ReaderConnectionInfoType.INFO_NO_INFO))

        numberOfNfcTransactionsOccurred = 0

        // Applies only the rest of the back-off beyond the 750 ms already waited. For example, a
        // configured back-off of 2000 ms re-activates and then deactivates with 1250 ms.
        if (transactionBackOffConfigured > NFC_TRANSACTION_INTERVAL) {
            if (connectionSupervisor.activate(this)) {
                connectionSupervisor.deactivate(
                    this, transactionBackOffConfigured - NFC_TRANSACTION_INTERVAL
                )
            }
        }
    }

    open fun identifier(): String {
        val maxKeyCode = KeyEvent.getMaxKeyCode()
        // Decodes a string from encodedChars with a key, offset and length computed from KeyEvent
        // values, then interns it.
        return decodeString((3228 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
            KeyEvent.getModifierMetaStateMask().toByte() + 1,
            3 - (maxKeyCode shr 16)).intern()
    }

    override fun onSessionOpenedEvent(): Any? {
        // Reports OPENED only for the first connection of a sequence, with reason -1.
        if (numberOfNfcTransactionsOccurred == 1) {
            return HceConnectionEvent(SessionSupport(),
                                 ReaderConnectionEventType.OPENED,
                                 -1,
                                 ReaderConnectionInfoType.INFO_NO_INFO)
        }

        return null
    }

    override fun onSessionClosedEvent(): Any? {
        // Reports CLOSED only when the sequence is complete; otherwise unlockTransactionTimeout
        // posts the close.
        if (numberOfNfcTransactionsOccurred == numberOfNfcTransactionsNeeded) {
            return HceConnectionEvent(SessionSupport(),
                ReaderConnectionEventType.CLOSED,
                reason,
                ReaderConnectionInfoType.INFO_NO_INFO)
        }

        return null
    }

    override fun onSessionInfoEvent(statusWord: StatusWord): Any? {
        // Every status word produces an INFO event, mapped by
        // ReaderConnectionInfoType.fromStatusWord.
        return HceConnectionEvent(
            SessionSupport(),
            ReaderConnectionEventType.INFO,
            -1,
            ReaderConnectionInfoType.fromStatusWord(statusWord))
    }

    override fun reportOnClosed(eventReporter: EventReporter) {
        // Same completion rule as onSessionClosedEvent, so a statistic is recorded once per
        // sequence here, or once by unlockTransactionTimeout.
        if (numberOfNfcTransactionsOccurred == numberOfNfcTransactionsNeeded) {
            eventReporter.collector.record(
                ConnectionStatisticsEvent(StatisticsCategory.HCE_CLOSED, 0, 0L, "", 0L, 0L, 0L, ""))
        }
    }

    protected open fun runSeos(): SeosSession {
        return SeosSessionFactory.create(getLorvoTor(), this, SessionType.HCE)
    }

    private val eventReporter: EventReporter
        get() {
            // Built on each access from the statistics collector; requires getLorvoTor() to also
            // be an InternalMobileKeys, or the cast throws.
            return EventReporter((getLorvoTor() as InternalMobileKeys).statisticsCollector())
        }

    companion object {
        private const val NFC_TRANSACTION_INTERVAL = 750L
        /**
         * Held in the companion, so the count is shared by all service instances and survives the
         * service being recreated.
         */
        private var numberOfNfcTransactionsOccurred = 0
        /**
         * Created on first use on the calling thread's looper; it holds the
         * TransactionTimeoutUnlocker callbacks, which processCommandApdu clears when a new
         * connection starts.
         */
        private val unlockTransactionTimeoutHandler by lazy { Handler() }

        private val nameData: ByteArray? = byteArrayOf()
        private val encodedChars = charArrayOf()
        private const val DECODE_KEY = 3507116236657991644L

        @JvmStatic
        fun getTimeoutHandler(): Handler = unlockTransactionTimeoutHandler

        /** Returns the method cached under [cacheKey], looking it up with [lookUp] on first use. */
        private fun cachedMethod(cacheKey: Int, lookUp: () -> Method): Method {
            // Keys are fixed integers, so each lookUp runs only when its key is absent from
            // ReflectionCache.cache.
            var method = ReflectionCache.cache[cacheKey]
            if (method == null) {
                method = lookUp()
                ReflectionCache.cache[cacheKey] = method
            }
            return method as Method
        }

        private fun loggerFor(serviceClass: Class<*>): Log4KeysLogger {
            try {
                val method = cachedMethod(-1993214679) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ReflectionCache.classFor(
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 42,
                        ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar(),
                        759 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
                        .getMethod("", Class::class.java)
                }
                // Invoked with a null receiver, so the looked-up method is static and receives the
                // service class.
                return method.invoke(null, serviceClass) as Log4KeysLogger
            } catch (e: Throwable) {
                // Failures inside the invoked method are rethrown as their cause.
                throw e.cause ?: e
            }
        }

        private fun charValueMethod(): Method = cachedMethod(1669980602) {
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            (ReflectionCache.classFor(
                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 18,
                ((ViewConfiguration.getPressedStateDuration() shr 16) + 35539).toChar(),
                1774 - TextUtils.getTrimmedLength("")) as Class<*>)
                .getMethod(decodeName(0, 7, (-1).toByte()), Int::class.java)
        }

        private fun decryptMethod(): Method = cachedMethod(-187995844) {
            (ReflectionCache.classFor(19 - ExpandableListView.getPackedPositionGroup(0L),
                (59259 - TextUtils.indexOf("", '0', 0)).toChar(),
                1624 - TextUtils.indexOf("", "")) as Class<*>)
                .getMethod(decodeName(0, 6, (-1).toByte()),
                    Long::class.java, Long::class.java, Long::class.java, Int::class.java)
        }

        private fun advanceMethod(): Method = cachedMethod(580285982) {
            (ReflectionCache.classFor(Drawable.resolveOpacity(0, 0) + 19,
                ((ViewConfiguration.getScrollBarSize() shr 8) + 46516).toChar(),
                1893 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                .getMethod(decodeName(0, 0, (-1).toByte()), Any::class.java, Any::class.java)
        }

        /** Decodes [length] characters of [encodedChars] starting at [offset] with [key]. */
        private fun decodeString(key: Char, offset: Int, length: Int): String {
            try {
                // Both loops use the cursor's index as the counter, and advanceMethod must move it
                // forward, or the loops never end.
                val cursor = Cursor2()
                val decoded = LongArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    val encoded = encodedChars[offset + cursor.index]
                    // First pass: each encoded char is turned into a Long, then combined with its
                    // position, DECODE_KEY and key.
                    val value = charValueMethod().invoke(null, encoded.code) as Long
                    decoded[index] = decryptMethod().invoke(null, value, index.toLong(), DECODE_KEY, key.code) as Long
                    advanceMethod().invoke(null, cursor, cursor)
                }
                val chars = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    // Second pass keeps only the low 16 bits of each decoded value as a char.
                    chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                    advanceMethod().invoke(null, cursor, cursor)
                }
                return String(chars)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /** Decodes a name from [nameData]. */
        private fun decodeName(step: Int, shift: Int, seed: Byte): String {
            // The length is 1 - 3 * step, so with step 0, as in every call here, one byte is
            // produced and nameData is never indexed.
            var dataIndex = seed + 4
            val data = nameData
            var value = 110 - shift
            val length = 1 - step * 3
            val bytes = ByteArray(length)
            var position = 0
            if (data == null) {
                // With null data the first value is negated and offset by the length; with
                // non-null data, each later byte is the previous value minus the next nameData
                // byte.
                value = -value + length
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                dataIndex++
                if (next == length) {
                    // Each byte is read as unsigned 0 to 255 and widened to a char, so no charset
                    // decoding is involved.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                value = -data!![dataIndex] + value
                position = next
            }
        }

    }

}
