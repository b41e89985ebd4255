package com.assaabloy.mobilekeys.api.hce

import com.assaabloy.lorvotor.api.ReaderConnectionEventType
import com.assaabloy.lorvotor.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.internal.nfcservice.SessionSupport

/**
 * Posted on the SDK's event bus when an NFC reader opens or closes a session with the HCE service,
 * or is answered with a status word. [reason] is the deactivation reason Android gave on close
 * (HostApduService.DEACTIVATION_*), -1 otherwise.
 */
class HceConnectionEvent(
    val session: SessionSupport,
    val eventType: ReaderConnectionEventType,
    val reason: Int,
    val infoType: ReaderConnectionInfoType
)
