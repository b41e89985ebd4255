package com.assaabloy.mobilekeys.api.ble.scan.cache

/**
 * Told when the BLE scan starts and stops, and handed each scan result.
 */
interface FeatureHandler {
    fun onScanStarted()

    fun onScanStopped()

    fun registerFeature(advertisement: AdvertisementData)
}
