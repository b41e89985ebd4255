package com.assaabloy.mobilekeys.api.ble.session

import com.assaabloy.lorvotor.api.ReaderConnectionEventType
import com.assaabloy.lorvotor.api.ble.OpeningResult
import com.assaabloy.lorvotor.api.ble.OpeningStatus
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.Reader

/**
 * A BLE connection to a reader opened, closed with a result or failed, as posted on the SDK's
 * event bus.
 */
class ConnectionEvents private constructor(
    val type: ReaderConnectionEventType,
    val reader: Reader?,
    val openingType: OpeningType?,
    val result: OpeningResult?,
    val status: OpeningStatus?
) {
    companion object {
        @JvmStatic
        fun opened(reader: Reader?, openingType: OpeningType?) =
            ConnectionEvents(ReaderConnectionEventType.OPENED, reader, openingType, null, null)

        @JvmStatic
        fun closed(reader: Reader?, result: OpeningResult) =
            ConnectionEvents(ReaderConnectionEventType.CLOSED, reader, result.openingType, result, result.openingStatus)

        @JvmStatic
        fun failed(reader: Reader?, openingType: OpeningType?, status: OpeningStatus) =
            ConnectionEvents(ReaderConnectionEventType.CLOSED, reader, openingType, null, status)
    }
}
