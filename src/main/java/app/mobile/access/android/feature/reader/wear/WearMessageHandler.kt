package app.mobile.access.android.feature.reader.wear

import android.content.Context
import com.google.android.gms.wearable.Wearable

/**
 * Sends messages to the connected watches until it is released.
 */
class WearMessageHandler {
    @Volatile
    var released = false
        private set

    fun send(context: Context, path: String) {
        if (released) return
        Wearable.getNodeClient(context).connectedNodes.addOnSuccessListener { nodes ->
            for (node in nodes) {
                Wearable.getMessageClient(context).sendMessage(node.id, path, null)
            }
        }
    }

    fun release(context: Context) {
        released = true
    }
}
