/*
 * Receives wake-up broadcasts and logs each one. When the application object is not
 * MobileAccessApplication, it warns and returns; otherwise it writes a debug message.
 */
package com.assaabloy.lorvotor.android.shared.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import org.slf4j.LoggerFactory

class WakeupReceiver : BroadcastReceiver() {

    val logger = LoggerFactory.getLogger("WakeupReceiver")

    override fun onReceive(context: Context, intent: Intent) {
        logger.debug("onReceive")
        // This check runs before the cast below, so an unexpected application class returns early
        // instead of throwing ClassCastException.
        if (context.applicationContext !is MobileAccessApplication) {
            logger.warn("Unknown parent application")
            return
        }
        val mobileAccessApplication = (context.applicationContext as MobileAccessApplication)

            logger.debug("Starting contactless services")
    }
}
