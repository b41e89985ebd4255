package app.mobile.access.android.feature.contactless

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the app's unlock action (from the notification, widget or watch) and asks the contactless
 * services to open a reader: the one named in [EXTRA_SPECIFIC_READER], else the closest.
 */
class UnlockActionReceiver(val contactlessServices: ContactlessServices) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        contactlessServices.openReader(intent.getStringExtra(EXTRA_SPECIFIC_READER))
    }

    companion object {
        const val EXTRA_SPECIFIC_READER = "KEY_EXTRA_OPEN_SPECIFIC_READER"
    }
}
