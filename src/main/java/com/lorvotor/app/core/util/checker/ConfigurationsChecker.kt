/*
 * Turns system broadcasts into one boolean for the listener. register subscribes to Bluetooth, NFC
 * and location provider changes, onReceive reads the new on or off state for whichever action
 * arrived, and unregister stops delivery. Calls should come in pairs, because unregistering a
 * receiver that is not registered throws IllegalArgumentException.
 */
package com.lorvotor.app.core.util.checker

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter
import androidx.core.location.LocationManagerCompat

/**
 * Reports Bluetooth, NFC and location switching on or off to its listener while registered.
 */
class ConfigurationsChecker(private val context: Context, private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onFeatureStateChanged(enabled: Boolean)
    }

    /** Whether location services are on. */
    @JvmField
    val locationChecker = LocationChecker(context)

    class LocationChecker(private val context: Context) {
        fun isLocationEnabled(): Boolean =
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The listener learns only whether a feature is now on, not which one changed. Any action
        // other than the two adapter changes, such as the provider change, is answered by querying
        // location directly.
        val enabled = when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON
            NfcAdapter.ACTION_ADAPTER_STATE_CHANGED ->
                intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF) == NfcAdapter.STATE_ON
            else -> locationChecker.isLocationEnabled()
        }
        listener.onFeatureStateChanged(enabled)
    }

    fun register() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        context.registerReceiver(this, filter)
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }
}
