package com.assaabloy.lorvotor.android.shared.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import l.c.c_2

class WakeupReceiver : BroadcastReceiver() {

    val logger = c_2.c("WakeupReceiver")

    override fun onReceive(context: Context, intent: Intent) {
        logger.n("onReceive")
        // Checked first so the cast below cannot throw ClassCastException. Under any other
        // application class, the broadcast is only logged and ignored.
        if (context.applicationContext !is MobileAccessApplication) {
            logger.g("Unknown parent application")
            return
        }
        val mobileAccessApplication = (context.applicationContext as MobileAccessApplication)

            logger.n("Starting contactless services")
    }
}
