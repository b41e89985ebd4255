/*
 * Turns screen on and off broadcasts and NFC adapter state changes into calls on one listener.
 * Callbacks arrive only between register() and unRegister(), both of which use the context given
 * at construction, and onReceive routes each action to the matching callback.
 */
package com.assaabloy.mobilekeys.api.ble.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

/**
 * Tells its listener when the screen goes on or off and when NFC is switched on or off, while registered.
 */
class ScreenOnOffReceiver(private val listener: ScreenOnOffListener, private val context: Context) :
    BroadcastReceiver() {

    interface ScreenOnOffListener {
        fun onScreenOff()

        fun onScreenOn()

        fun onNfcAvailable()

        fun onNfcUnavailable()
    }

    fun register() {
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        context.registerReceiver(this, filter)
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this belongs only after register().
     */
    fun unRegister() {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> listener.onScreenOff()
            Intent.ACTION_SCREEN_ON -> listener.onScreenOn()
            // A missing state extra is read as STATE_OFF and reported as NFC unavailable; the
            // turning-on and turning-off states match neither branch and are ignored.
            NfcAdapter.ACTION_ADAPTER_STATE_CHANGED ->
                when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    NfcAdapter.STATE_ON -> listener.onNfcAvailable()
                    NfcAdapter.STATE_OFF -> listener.onNfcUnavailable()
                }
        }
    }
}
