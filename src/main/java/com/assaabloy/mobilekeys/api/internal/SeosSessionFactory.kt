package com.assaabloy.mobilekeys.api.internal

import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.mobilekeys.api.internal.reader2.ReaderSessionHandler
import com.assaabloy.mobilekeys.api.internal.reader2.StatusWordException
import com.assaabloy.mobilekeys.api.internal.util.EventReporter
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord

/**
 * Opens a reader's session with the device's Seos for a [HceHost]: the session answers the reader's
 * commands through a [ReaderSessionHandler] and posts the host's events on its event bus (opened,
 * each answer other than success, closed); on close the host reports its statistics.
 */
object SeosSessionFactory {
    @JvmStatic
    @Throws(StatusWordException::class)
    fun create(lorvoTor: LorvoTor, host: HceHost, type: SessionType): SeosSession =
        open(lorvoTor, host, InternalConstants.readerDefaults)

    @JvmStatic
    @Throws(StatusWordException::class)
    fun open(lorvoTor: LorvoTor, host: HceHost, origin: InternalConstants): SeosSession {
        val handler = ReaderSessionHandler(lorvoTor, origin)
        handler.openSession()
        post(host, host.onSessionOpenedEvent())
        return HostSession(lorvoTor, host, handler)
    }

    private fun post(host: HceHost, event: Any?) {
        if (event != null) {
            host.eventBroadcaster.post(event)
        }
    }

    private class HostSession(
        private val lorvoTor: LorvoTor,
        private val host: HceHost,
        private val handler: ReaderSessionHandler
    ) : SeosSession {
        /** A command the device cannot answer is answered with the status word of the failure. */
        override fun processCommand(command: ByteArray): ApduResult {
            val result = try {
                ApduResult(handler.exchangeApdu(command).data)
            } catch (e: StatusWordException) {
                host.logger.warn("Reader command not answered", e)
                ApduResult(ByteArray(0), e.statusWord)
            }
            if (result.status() != StatusWord.NO_ERROR) {
                post(host, host.onSessionInfoEvent(result.status()))
            }
            return result
        }

        override fun close() {
            handler.close()
            post(host, host.onSessionClosedEvent())
            if (lorvoTor is InternalMobileKeys) {
                host.reportOnClosed(EventReporter(lorvoTor.statistics()))
            }
        }
    }
}
