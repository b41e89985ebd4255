package com.assaabloy.mobilekeys.api.internal

import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.SeosResourceException
import com.assaabloy.mobilekeys.api.SeosResource
import com.assaabloy.mobilekeys.api.internal.reader2.StatusWordException

/**
 * Runs a session between a reader outside the phone, reached through a [SeosResource], and the
 * device's Seos: each command the reader sends is answered until the reader ends the link.
 */
object NetworkReaderLauncher {
    /** True when the link was opened and the reader ended it; false when the link or the session failed. */
    @JvmStatic
    fun openSession(lorvoTor: LorvoTor, host: HceHost, resource: SeosResource, origin: InternalConstants): Boolean {
        try {
            resource.open()
        } catch (e: SeosResourceException) {
            host.logger.warn("Reader not reached", e)
            return false
        }
        var session: SeosSession? = null
        try {
            session = SeosSessionFactory.open(lorvoTor, host, origin)
            while (true) {
                val command = resource.read() ?: return true
                resource.write(session.processCommand(command.toBytes()))
            }
        } catch (e: SeosResourceException) {
            host.logger.warn("Reader link failed", e)
            return false
        } catch (e: StatusWordException) {
            host.logger.warn("Reader session not opened", e)
            return false
        } finally {
            session?.close()
            try {
                resource.close()
            } catch (e: SeosResourceException) {
                host.logger.warn("Reader link not closed", e)
            }
        }
    }
}
