package com.assaabloy.mobilekeys.api.ble.connection

/**
 * Told by a BLE connection controller when a session starts or ends and when the controller starts or stops.
 */
interface SessionEventListener {
    fun onSessionStart()

    fun onSessionEnd()

    fun onReset()

    fun onRelease()
}
