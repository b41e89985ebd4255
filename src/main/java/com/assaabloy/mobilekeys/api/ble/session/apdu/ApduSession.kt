package com.assaabloy.mobilekeys.api.ble.session.apdu

/**
 * Gives a fresh handle on the secure element for each BLE session with a reader.
 */
interface ApduSession {
    fun copy(): ApduSessionHandle?
}
