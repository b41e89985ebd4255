package com.assaabloy.mobilekeys.api.ble.scan.cache.listener

/**
 * Told when readers that can be opened come into range or leave it, and when scanning pauses
 * (no reader listed any more) or resumes (the first reader listed).
 */
interface BleModeListener {
    fun onReadersInRange() {}

    fun onNoReadersInRange() {}

    fun onScanningPaused() {}

    fun onScanningResumed() {}
}
