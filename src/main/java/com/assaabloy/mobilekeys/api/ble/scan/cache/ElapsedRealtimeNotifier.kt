/*
 * Reports the current elapsed-realtime clock to the onExpired listener each time a result is
 * delivered, but only while the watched entry map holds at least one entry.
 */
package com.assaabloy.mobilekeys.api.ble.scan.cache

import android.os.SystemClock
import com.assaabloy.mobilekeys.api.internal.looper.ResultCallback
import functions.UnaryFunction

internal class ElapsedRealtimeNotifier<T>(
    private val entries: Map<String, T>,
    private val onExpired: UnaryFunction<Long, Unit>
) : ResultCallback<Unit> {
    override fun deliver(result: Unit) {
        if (entries.isNotEmpty()) {
            onExpired.invoke(SystemClock.elapsedRealtime())
        }
    }
}
