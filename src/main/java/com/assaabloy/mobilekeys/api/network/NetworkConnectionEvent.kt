package com.assaabloy.mobilekeys.api.network

import com.assaabloy.lorvotor.api.ReaderConnectionEventType
import com.assaabloy.lorvotor.api.ReaderConnectionInfoType

/**
 * Posted on the SDK's event bus when a session with a network reader opens, closes or answers with
 * a status word.
 */
class NetworkConnectionEvent private constructor(
    val address: String,
    val eventType: ReaderConnectionEventType,
    val infoType: ReaderConnectionInfoType
) {
    companion object {
        @JvmStatic
        fun connectionOpened(address: String) =
            NetworkConnectionEvent(address, ReaderConnectionEventType.OPENED, ReaderConnectionInfoType.INFO_NO_INFO)

        @JvmStatic
        fun connectionClosed(address: String) =
            NetworkConnectionEvent(address, ReaderConnectionEventType.CLOSED, ReaderConnectionInfoType.INFO_NO_INFO)

        @JvmStatic
        fun connectionInfo(address: String, infoType: ReaderConnectionInfoType) =
            NetworkConnectionEvent(address, ReaderConnectionEventType.INFO, infoType)
    }
}
