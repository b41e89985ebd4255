/*
 * Maps a network reader's session callbacks to NetworkConnectionEvent values for opened, closed
 * and status-word info. Each event is tagged with the address string given at construction. On
 * close it also sends one network-reader statistics record. Each instance gets its logger once, at
 * construction, by calling a static method that is looked up through reflection and kept in
 * ReflectionCache.
 */
package com.assaabloy.mobilekeys.api.internal.reader

import android.text.TextUtils
import android.view.ViewConfiguration

import com.assaabloy.lorvotor.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.HceHost
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.mobilekeys.api.internal.statistics.ConnectionStatisticsEvent
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCategory
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.assaabloy.mobilekeys.api.network.NetworkConnectionEvent
import com.assaabloy.seos.access.apdu.StatusWord

import java.lang.reflect.Method

class SessionEventReporter(
    private val address: String,
    override val eventBroadcaster: EventBus
) : HceHost {
    // The logger factory is resolved reflectively and its method cached.
    override val logger: Log4KeysLogger = try {
        // The Method is cached under a fixed key in the shared ReflectionCache, so only the first
        // instance resolves the class and method, and later instances reuse it.
        var method = ReflectionCache.methodCache[-1993214679]
        if (method == null) {
            method = (ReflectionCache.resolveClass(
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 43,
                (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 759
            ) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methodCache[-1993214679] = method
        }
        (method as Method).invoke(null, SessionEventReporter::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Reflective calls wrap failures in InvocationTargetException, so rethrowing the cause
        // brings out the real error. If the logger cannot be obtained, construction of the
        // reporter fails.
        throw e.cause ?: e
    }

    override fun onSessionOpenedEvent() = NetworkConnectionEvent.connectionOpened(address)

    override fun onSessionClosedEvent() = NetworkConnectionEvent.connectionClosed(address)

    /**
     * ReaderConnectionInfoType.fromStatusWord chooses the info type from the status word, and the
     * type is sent with this reporter's address.
     */
    override fun onSessionInfoEvent(statusWord: StatusWord) =
        NetworkConnectionEvent.connectionInfo(
            address, ReaderConnectionInfoType.fromStatusWord(statusWord)
        )

    override fun reportOnClosed(eventReporter: EventReporter) {
        // The record carries the NETWORK_READER category. Every other count, time and text field
        // is zero or empty.
        eventReporter.statistics.report(
            ConnectionStatisticsEvent(StatisticsCategory.NETWORK_READER, 0, 0L, "", 0L, 0L, 0L, "")
        )
    }
}
