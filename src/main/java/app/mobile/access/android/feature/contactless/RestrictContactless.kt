package app.mobile.access.android.feature.contactless

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.keys.sdk.core.LorvoTorInfo
import app.keys.sdk.core.LorvoTorSdk
import app.keys.sdk.core.settings.SdkSettings
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Keeps the contactless services on or off as the app asks, and applies that again whenever the
 * screen, the user's presence, the app's foreground state, the keys or the SDK settings change.
 */
class RestrictContactless(application: Application, val lorvoTorApi: LorvoTorSdk) :
    LorvoTorInfo.Listener, SdkSettings.Listener {
    val logger: Logger = LoggerFactory.getLogger("RestrictContactless")
    var contactlessEnabled = false
        private set

    val userPresentReceiver = StateReceiver(application)
    val screenStateReceiver = StateReceiver(application)
    val activityLifecycleListener = ForegroundListener(application)

    fun setContactlessEnabled(enabled: Boolean) {
        contactlessEnabled = enabled
        decideContactlessOnOrOff()
    }

    /** Starts the services while contactless is enabled and the SDK is up, else stops the scan. */
    fun decideContactlessOnOrOff() {
        if (!lorvoTorApi.isInitialized()) return
        if (contactlessEnabled) {
            lorvoTorApi.startServices()
        } else {
            lorvoTorApi.lorvoTorApi.readerConnectionController.stopScanning()
        }
    }

    override fun onLorvoTorChanged(resultCode: Int) = decideContactlessOnOrOff()

    override fun onSettingChanged(key: String) = decideContactlessOnOrOff()

    inner class StateReceiver(val context: Context) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logger.debug(intent.action)
            decideContactlessOnOrOff()
        }
    }

    inner class ForegroundListener(val application: Application) : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) = decideContactlessOnOrOff()
        override fun onActivityPaused(activity: Activity) = decideContactlessOnOrOff()
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
