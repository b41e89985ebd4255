package com.assaabloy.mobilekeys.api.ble.session.scan.cache.events

/**
 * Told how the list of scanned readers changes: the first reader listed (onActivate), readers
 * that can be opened in range (onDeactivate: the scan may no longer idle), none of those left
 * (onPause) and the list emptied (doIdle).
 */
interface BleModeListener {
    fun onActivate() {}

    fun onDeactivate() {}

    fun onPause() {}

    fun doIdle() {}
}
