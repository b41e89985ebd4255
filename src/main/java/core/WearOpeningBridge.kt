package core

import android.content.Context
import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus
import com.selbevia.origo.api.ble.OrigoOpeningResult
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoReader
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener
import o.WearSyncListener

/**
 * Sends the outcome of an opening that a watch asked for back to the watch, through the Wearable
 * message API (WearSyncListener): success, or the failure mapped to the watch's status.
 */
class WearOpeningBridge(private val handler: WearTriggerHandler) : OrigoReaderConnectionListener {

    override fun onReaderConnectionOpened(reader: OrigoReader?, openingType: OrigoOpeningType?) {
    }

    override fun onReaderConnectionClosed(reader: OrigoReader?, details: OrigoOpeningResult) {
        val status = details.openingStatus
        if (status == OrigoOpeningStatus.SUCCESS) {
            handler.sendOpenSuccess()
        } else {
            handler.sendOpenFailure(toWearStatus(status))
        }
    }

    override fun onReaderConnectionFailed(reader: OrigoReader?, openingType: OrigoOpeningType?,
                                          openingStatus: OrigoOpeningStatus) {
        handler.sendOpenFailure(toWearStatus(openingStatus))
    }

    companion object {
        @Volatile
        private var instance: WearOpeningBridge? = null

        /** The bridge of this process, linked to the watch on first use. */
        @JvmStatic
        @Synchronized
        fun get(context: Context): WearOpeningBridge =
            instance ?: WearOpeningBridge(WearTriggerHandler(context.applicationContext, WearSyncListener()))
                .also { instance = it }

        /** The watch's status for an SDK opening status; statuses the watch does not know count as rejected. */
        @JvmStatic
        fun toWearStatus(status: OrigoOpeningStatus): WearTriggerOpenStatus = when (status) {
            OrigoOpeningStatus.SUCCESS -> WearTriggerOpenStatus.SUCCESS
            OrigoOpeningStatus.OUT_OF_RANGE -> WearTriggerOpenStatus.OUT_OF_RANGE
            OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED -> WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED
            OrigoOpeningStatus.TIMED_OUT -> WearTriggerOpenStatus.TIMED_OUT
            else -> WearTriggerOpenStatus.ID_REJECTED
        }
    }
}
