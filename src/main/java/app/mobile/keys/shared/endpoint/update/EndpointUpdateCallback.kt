package app.mobile.keys.shared.endpoint.update

import android.content.Context
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.lorvotor.api.LorvoTorException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Told how the endpoint update that a push message started ended; the reset flag the push set stays
 * for the key list to act on when it next shows.
 */
class EndpointUpdateCallback(
    private val application: MobileAccessApplication,
    private val context: Context
) : LorvoTorCallback {

    private val logger: Logger = LoggerFactory.getLogger(EndpointUpdateCallback::class.java)

    override fun handleLorvoTorTransactionCompleted() {
        logger.debug("Endpoint update after push completed for {}", context.packageName)
    }

    override fun handleLorvoTorTransactionFailed(exception: LorvoTorException) {
        logger.warn("Endpoint update after push failed", exception)
    }
}
