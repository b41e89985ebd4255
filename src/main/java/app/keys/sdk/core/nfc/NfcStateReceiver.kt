/*
 * Turns the system NFC adapter state broadcast into an on/off callback for one listener. The
 * receiver does not register itself: a caller passes it to registrar.registerReceiver, which
 * subscribes it on the context given at construction.
 */
package app.keys.sdk.core.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

/**
 * Tells its listener when NFC is switched on or off.
 */
class NfcStateReceiver(context: Context) : BroadcastReceiver() {
    var listener: Listener? = null
    val registrar = Registrar(context)

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as STATE_OFF and is reported as disabled; turning-on and
        // turning-off states are dropped.
        val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
        if (state == NfcAdapter.STATE_ON || state == NfcAdapter.STATE_OFF) {
            listener?.onNfcStateChanged(state == NfcAdapter.STATE_ON)
        }
    }

    class Registrar(private val context: Context) {
        fun registerReceiver(receiver: BroadcastReceiver) {
            context.registerReceiver(receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        }
    }

    interface Listener {
        fun onNfcStateChanged(enabled: Boolean)
    }
}
