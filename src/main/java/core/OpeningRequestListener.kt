package core

import com.selbevia.origo.api.ble.OrigoOpenRequestedBy

/** Hands a request that waited for the scan to start back to the dispatcher's open. */
class OpeningRequestListener(private val dispatcher: OpeningDispatcher) {
    fun onScanReady(requestedBy: OrigoOpenRequestedBy, mobileKeyId: String?) {
        OpeningDispatcher.dispatch(arrayOf(dispatcher, requestedBy, mobileKeyId), 0, 3,
            System.identityHashCode(dispatcher))
    }
}
