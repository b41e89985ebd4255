/*
 * Registers a client's callback when run: with a non-null service it registers client.callback
 * under client.name, stores the returned id in clientId and then adds the observer to
 * client.tracker. A RemoteException is logged and the observer is not added.
 */
package app

import android.os.RemoteException
import android.util.Log

class RegisterInvalidationCallbackTask(@JvmField val client: InvalidationClient) : Runnable {
    public override fun run() {
        val client = this.client
        try {
            val service = client.service
            if (service != null) {
                client.clientId =
                    service.registerCallback(client.callback, client.name)
                client.tracker.addListener(client.observer)
            }
        } catch (e: RemoteException) {
            Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
        }
    }
}
