package common

import android.content.Context
import android.content.Intent

/**
 * The screens the splash hands over to: the main screen, or the main screen aimed at the key a
 * deep link named.
 */
object IntentFactory {
    /** The main screen of the app (the tabs host). */
    const val MAIN_SCREEN = "com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity"
    const val EXTRA_SERIAL_NUMBER = "serial_number"

    /** The main screen with the serial number of a pending deep link, or null when none waits. */
    @JvmStatic
    fun savedTargetIntent(context: Context): Intent? {
        val serialNumber = SessionStore.takeSerialNumber() ?: return null
        return defaultIntent(context).putExtra(EXTRA_SERIAL_NUMBER, serialNumber)
    }

    @JvmStatic
    fun defaultIntent(context: Context): Intent =
        Intent().setClassName(context, MAIN_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
