/*
 * Handles incoming Firebase push messages by setting a stored boolean preference to true and then
 * taking one of two paths. When contactless mode is on, it broadcasts a pending-push intent;
 * otherwise it asks the SDK facade for an endpoint update.
 */
package com.assaabloy.lorvotor.android.shared.push

import android.content.Intent
import app.mobile.keys.shared.endpoint.update.EndpointUpdateCallback
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.keys.sdk.LorvoTorApiFacade
import com.lorvotor.shared.android.preferences.PreferenceUtils

class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val context = applicationContext

        val application = (context.applicationContext as MobileAccessApplication)
        application.preferenceHelper
        PreferenceUtils.setBoolean("ZCyLGmGlF6dPC4h6", true)

        // In contactless mode, this service does no update itself and leaves the push to whatever
        // receives the push_is_pending broadcast.
        if (application.contactlessEnabled) {
            context.sendBroadcast(Intent("push_is_pending"))
        } else {
            val endpoint = EndpointUpdateCallback(application, context)
            (applicationContext as LorvoTorApiFacade).lorvoTor.endpointUpdate(endpoint)
        }
    }
}
