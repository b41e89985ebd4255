package o

import android.net.ConnectivityManager
import android.net.Network

internal class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    interface AnimatorListener {
        fun setAnimating(value: Boolean)
    }

    /**
     * Losing any one network stops the animation, even when another network is still connected.
     */
    override fun onLost(network: Network) {
        listener.setAnimating(false)
    }

    override fun onAvailable(network: Network) {
        listener.setAnimating(true)
    }

    companion object {
        // Receives the network availability changes; must be set before any callback arrives.
        lateinit var listener: AnimatorListener
    }
}
