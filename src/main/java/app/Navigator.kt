package app

import android.app.Activity
import common.IntentFactory

/**
 * Moves between the app's screens.
 */
object Navigator {

    /** Opens the main screen, aimed at a pending deep link when one waits, and closes [activity]. */
    @JvmStatic
    fun openMainScreen(activity: Activity) {
        activity.startActivity(IntentFactory.savedTargetIntent(activity) ?: IntentFactory.defaultIntent(activity))
        activity.finish()
    }
}
