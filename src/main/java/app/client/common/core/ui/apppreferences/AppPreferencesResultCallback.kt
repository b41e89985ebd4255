package app.client.common.core.ui.apppreferences

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.assaabloy.lorvotor.android.presentation.apppreferences.AppPreferencesActivity

/**
 * Back from a settings screen the preferences screen opened: its rows are read again.
 */
class AppPreferencesResultCallback(private val activity: AppPreferencesActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.refreshPreferenceItems()
    }
}
