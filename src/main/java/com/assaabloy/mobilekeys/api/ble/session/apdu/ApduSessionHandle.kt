package com.assaabloy.mobilekeys.api.ble.session.apdu

import java.io.Closeable

/**
 * The secure element as one BLE session with a reader uses it: opened on the first APDU, each
 * APDU answered, closed at the end.
 */
interface ApduSessionHandle : Closeable {
    /**
     * True while the session is open.
     */
    val isSessionActive: Boolean

    /**
     * True once the session has been used and closed.
     */
    val isConnected: Boolean

    /**
     * Opens the session.
     */
    fun flushSession(): ByteArray?

    /**
     * @return the response to the APDU
     */
    fun sendApdu(apduBytes: ByteArray): ByteArray?
}
