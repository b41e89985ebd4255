package app.mobile.access.android.feature.contactless

import android.content.Context
import app.keys.sdk.core.LorvoTorSdk
import app.keys.sdk.core.ble.BleStateObserver
import app.keys.sdk.core.nfc.NfcStateReceiver
import app.mobile.access.android.feature.reader.trigger.BurstScanOpeningTrigger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Runs the SDK's contactless services (BLE scan, NFC card emulation) as Bluetooth and NFC come and
 * go, and turns unlock requests into a burst of the burst-scan trigger.
 */
class ContactlessServices(
    val context: Context,
    val burstScanOpeningTrigger: BurstScanOpeningTrigger,
    val lorvoTorSdk: LorvoTorSdk
) : BleStateObserver.Listener, NfcStateReceiver.Listener {
    private val logger: Logger = LoggerFactory.getLogger("ContactlessServices")

    /** Opens the reader with the given address, or the closest one when it is null or empty. */
    fun openReader(targetReader: String?) {
        if (!lorvoTorSdk.isInitialized()) {
            logger.warn("Open requested before the SDK is initialized")
            return
        }
        burstScanOpeningTrigger.burst(targetReader)
        val controller = lorvoTorSdk.lorvoTorApi.readerConnectionController
        if (!controller.isScanning) controller.startScanning()
    }

    override fun onBleStateChanged(enabled: Boolean) {
        if (enabled && lorvoTorSdk.isInitialized()) {
            lorvoTorSdk.lorvoTorApi.readerConnectionController.startScanning()
        }
    }

    override fun onNfcStateChanged(enabled: Boolean) {
        if (enabled && lorvoTorSdk.isInitialized()) {
            lorvoTorSdk.lorvoTorApi.readerConnectionController.enableHce()
        }
    }
}
