package core

import android.os.Handler
import android.os.Looper
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy
import com.selbevia.origo.api.ble.OrigoScanMode

/**
 * Asks for the opening of the nearest reader, or of a reader with a given key; the callback hears
 * each request. A request made while no scan runs waits (one at a time) until the scan has started
 * and is then handed back to the dispatcher.
 */
class OpeningRequester {

    fun interface Callback {
        fun onOpenRequested(requestedBy: OrigoOpenRequestedBy, mobileKeyId: String?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    private var pending = false

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun request(requestedBy: OrigoOpenRequestedBy) {
        callback?.onOpenRequested(requestedBy, null)
    }

    fun request(mobileKeyId: String, requestedBy: OrigoOpenRequestedBy) {
        callback?.onOpenRequested(requestedBy, mobileKeyId)
    }

    private fun await(listener: OpeningRequestListener, scanMode: OrigoScanMode?,
                      mobileKeyId: String?, requestedBy: OrigoOpenRequestedBy): Boolean {
        if (pending) return false
        pending = true
        handler.post {
            pending = false
            listener.onScanReady(requestedBy, mobileKeyId)
        }
        return true
    }

    companion object {
        /** Queues args[0]'s request (listener, scan mode, key id, requested by); false while one waits. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            return (args[0] as OpeningRequester).await(args[1] as OpeningRequestListener,
                args[2] as OrigoScanMode?, args[3] as String?, args[4] as OrigoOpenRequestedBy)
        }
    }
}
