package app

import android.app.Activity
import android.content.Intent
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.termsofuse.EulaUpdateActivity
import com.assaabloy.mobilekeys.android.presentation.onboarding.OnBoardingActivity
import common.IntentFactory

/**
 * Moves between the app's screens.
 */
object Navigator {

    /**
     * Goes on from the EULA screen the splash opened with the page's EULA extras: a fresh install (no
     * EULA accepted yet) to the onboarding, an updated EULA to the update screen, both with those
     * extras; without them to the main screen. Closes [activity].
     */
    @JvmStatic
    fun openMainScreen(activity: Activity) {
        val eula = activity.intent
        if (!eula.hasExtra("_EULA_TAG")) {
            openTabs(activity)
            return
        }
        val preferenceHelper = (activity.application as MobileAccessApplication).preferenceHelper
        val next = if (preferenceHelper.getEulaMajorVersion() == 0) OnBoardingActivity::class.java else EulaUpdateActivity::class.java
        activity.startActivity(Intent(activity, next).putExtras(eula))
        activity.finish()
    }

    /** Opens the main screen, aimed at a pending deep link when one waits, and closes [activity]. */
    @JvmStatic
    fun openTabs(activity: Activity) {
        activity.startActivity(IntentFactory.savedTargetIntent(activity) ?: IntentFactory.defaultIntent(activity))
        activity.finish()
    }
}
