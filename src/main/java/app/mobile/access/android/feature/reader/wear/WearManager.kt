package app.mobile.access.android.feature.reader.wear

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.keys.sdk.core.ble.BleStateObserver
import app.mobile.access.android.feature.reader.trigger.ReadersInRangeListener

/**
 * Keeps a paired watch told whether readers are near, and passes the watch's open requests
 * (local broadcast "wearListenerServiceEvent") on as the app's unlock action.
 */
class WearManager(
    val context: Context,
    val bleStateObserver: BleStateObserver,
    val broadcastManager: LocalBroadcastManager,
    val wearConnection: WearConnection
) : ReadersInRangeListener, BleStateObserver.Listener {

    private var readersInRange = false

    val wearEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            context.sendBroadcast(Intent(context.packageName + ".UNLOCK_EXTRA_OPEN_ACTION").setPackage(context.packageName))
        }
    }

    override fun onReadersInRange() {
        readersInRange = true
        wearConnection.send(PATH_READER_NEARBY)
    }

    override fun onNoReadersInRange() {
        readersInRange = false
        wearConnection.send(PATH_READER_NO_LONGER_NEARBY)
    }

    override fun onBleStateChanged(enabled: Boolean) {
        if (!enabled && readersInRange) {
            onNoReadersInRange()
        }
    }

    companion object {
        const val PATH_READER_NEARBY = "/china-reader-nearby"
        const val PATH_READER_NO_LONGER_NEARBY = "/china-reader-no-longer-nearby"
    }
}
