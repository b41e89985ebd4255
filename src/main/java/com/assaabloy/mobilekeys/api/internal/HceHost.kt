package com.assaabloy.mobilekeys.api.internal

import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.assaabloy.seos.access.apdu.StatusWord

/**
 * The side that carries a reader session (the HCE service, a network reader link): it names the
 * events the session posts on [eventBroadcaster] when it opens, closes or answers with a status word
 * other than success (null: none), and reports its statistics when it closes.
 */
interface HceHost {
    val logger: Log4KeysLogger

    val eventBroadcaster: EventBus

    fun onSessionOpenedEvent(): Any?

    fun onSessionClosedEvent(): Any?

    fun onSessionInfoEvent(statusWord: StatusWord): Any?

    fun reportOnClosed(eventReporter: EventReporter)
}
