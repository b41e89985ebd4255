package core

import com.assaabloy.lorvotor.android.extensions.ble.BurstScanOpeningTrigger
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.ble.OrigoScanMode

/**
 * Ends the dispatcher's burst: the scan it started for an opening stops, and the scan mode it
 * replaced comes back (as ContactlessService does for the drawer app).
 */
class OpeningRequestListener(private val dispatcher: OpeningDispatcher) :
    BurstScanOpeningTrigger.BurstScanFinishedListener {
    override fun onBurstScanFinished(scanMode: OrigoScanMode) {
        val lorvoTor = OpeningDispatcher.dispatch(arrayOf(dispatcher), 0, 4,
            System.identityHashCode(dispatcher)) as OrigoApiHolder
        val controller = lorvoTor.connectionController
        controller.applyScanState(1)
        controller.scanConfiguration().setScanMode(scanMode)
    }
}
