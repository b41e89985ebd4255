package app.mobile.access.android.feature.reader.wear

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The phone's side of the watch link: passes the messages queued for the watch (local broadcasts
 * [ACTION_SEND] with the message path in [EXTRA_PATH]) to the handler.
 */
class WearConnection(val context: Context, val handler: WearMessageHandler) {
    val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val path = intent.getStringExtra(EXTRA_PATH) ?: return
            handler.send(context, path)
        }
    }

    init {
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, IntentFilter(ACTION_SEND))
    }

    fun send(path: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_SEND).putExtra(EXTRA_PATH, path))
    }

    companion object {
        const val ACTION_SEND = "wearConnectionSend"
        const val EXTRA_PATH = "path"
    }
}
