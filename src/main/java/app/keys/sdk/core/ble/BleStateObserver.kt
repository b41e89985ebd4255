/*
 * Turns the system Bluetooth state broadcast into an on/off callback. addListener stores a single
 * listener, replacing any earlier one, and registers the inner receiver on the held context. The
 * receiver reads that field at each broadcast.
 */
package app.keys.sdk.core.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells its listener when Bluetooth is switched on or off.
 */
class BleStateObserver(val context: Context) {
    var listener: Listener? = null
    val receiver = StateReceiver()

    fun addListener(listener: Listener) {
        this.listener = listener
        receiver.registerReceiver()
    }

    inner class StateReceiver : BroadcastReceiver() {
        private var registered = false

        fun registerReceiver() {
            // The flag stops repeated addListener calls from registering the receiver twice. It
            // also stops unregisterReceiver from unregistering a receiver the context does not
            // hold, which Context rejects with an exception.
            if (registered) return
            context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            registered = true
        }

        fun unregisterReceiver() {
            if (!registered) return
            context.unregisterReceiver(this)
            registered = false
        }

        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Turning-on and turning-off states are ignored, and so is ERROR, which an absent
            // extra reads as.
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                listener?.onBleStateChanged(state == BluetoothAdapter.STATE_ON)
            }
        }
    }

    interface Listener {
        fun onBleStateChanged(enabled: Boolean)
    }
}
