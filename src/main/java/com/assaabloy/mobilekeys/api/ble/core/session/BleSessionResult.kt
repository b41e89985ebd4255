package com.assaabloy.mobilekeys.api.ble.core.session

import com.assaabloy.lorvotor.api.ble.Device

/**
 * A BLE session with a reader as the GATT layer drives it: the reader connects, its fragments
 * come in, the phone's answer goes out fragment by fragment.
 */
interface BleSessionResult {
    /**
     * @return whether the device was taken on (or its session resumed)
     */
    fun connect(device: Device): Boolean

    fun onDataReceived(data: ByteArray)

    /**
     * @return the next fragment to send, or null when nothing is pending
     */
    fun nextOutgoingBytes(): ByteArray?

    fun hasPendingPackets(): Boolean

    /**
     * Takes in a negotiated MTU.
     */
    fun onSessionEvent(code: Int)

    fun resetSession()

    fun onTimerExpired()
}
