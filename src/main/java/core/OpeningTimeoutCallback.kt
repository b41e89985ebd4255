package core

import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningType

/** Ends an opening that got no answer in time as a timed-out failure. */
class OpeningTimeoutCallback(private val dispatcher: OpeningDispatcher) : Runnable {
    override fun run() {
        dispatcher.onReaderConnectionFailed(null, OrigoOpeningType.APPLICATION_SPECIFIC, OrigoOpeningStatus.TIMED_OUT)
    }
}
