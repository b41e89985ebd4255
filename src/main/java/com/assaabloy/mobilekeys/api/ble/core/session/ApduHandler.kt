package com.assaabloy.mobilekeys.api.ble.core.session

import com.assaabloy.mobilekeys.api.ble.session.task.holder.DataPacket

/**
 * Told of what happens in a BLE session with a reader.
 */
interface ApduHandler {
    fun onFragmentReceived(fragment: ByteArray)

    fun sendFragment(fragment: ByteArray)

    /**
     * The reader ended the transmission; the bytes start with its closing code.
     */
    fun onEotReceived(bleResponse: ByteArray)

    /**
     * A timer of the session ran out.
     */
    fun onDeviceStateChanged(state: DataPacket)
}
