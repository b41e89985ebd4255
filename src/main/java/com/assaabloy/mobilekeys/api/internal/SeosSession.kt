package com.assaabloy.mobilekeys.api.internal

import com.assaabloy.seos.access.apdu.ApduResult

/**
 * A reader's session with the device's Seos: each command the reader sends is answered in turn,
 * until the session is closed.
 */
interface SeosSession {
    /** The answer of the device's Seos to one command APDU of the reader. */
    fun processCommand(command: ByteArray): ApduResult

    fun close()
}
