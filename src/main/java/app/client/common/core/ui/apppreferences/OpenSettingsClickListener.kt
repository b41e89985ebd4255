package app.client.common.core.ui.apppreferences

import com.assaabloy.lorvotor.android.presentation.apppreferences.AppPreferencesActivity
import com.lorvotor.app.core.ui.dialog.AcceptCallback
import o.BatteryOptimizationHelper

/**
 * The battery optimisation prompt's button: opens the system's battery optimisation request for
 * the app through the screen's result launcher.
 */
class OpenSettingsClickListener(private val activity: AppPreferencesActivity) : AcceptCallback {
    override fun onAccept() {
        activity.activityResultLauncher.launch(
            BatteryOptimizationHelper.createBatteryOptimizationIntent(activity)
        )
    }
}
