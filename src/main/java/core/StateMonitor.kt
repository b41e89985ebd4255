package core

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import o.NotificationHelper

/**
 * Watches the device states the keyless service depends on (Bluetooth, location services) while the
 * foreground service runs, and reports each change to its listener with the state's key, the one
 * NotificationHelper.showNotification compares (kept hidden there).
 */
class StateMonitor(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun binder_death(enabled: Boolean, title: String)
    }

    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> reportBluetooth()
                LocationManager.PROVIDERS_CHANGED_ACTION -> reportLocation()
            }
        }
    }

    fun start() {
        if (registered) return
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        context.registerReceiver(receiver, filter)
        registered = true
        reportBluetooth()
        reportLocation()
    }

    fun stop() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }

    private fun reportBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        listener.binder_death(adapter != null && adapter.isEnabled, NotificationHelper.bluetoothKey())
    }

    private fun reportLocation() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        listener.binder_death(manager != null && manager.isLocationEnabled, NotificationHelper.locationKey())
    }

    companion object {
        /** Routes the service's calls: 3 starts the monitor, 2 stops it. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            val monitor = args[0] as StateMonitor
            when (first + second) {
                3 -> monitor.start()
                2 -> monitor.stop()
            }
            return null
        }
    }
}
