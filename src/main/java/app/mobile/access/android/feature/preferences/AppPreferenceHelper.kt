package app.mobile.access.android.feature.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.lorvotor.app.core.data.preferences.PreferenceStore
import com.lorvotor.shared.android.preferences.PreferenceUtils

/**
 * The app's stored preferences: whether the SDK was set up, how many keys the phone holds and
 * whether a reset waits.
 */
class AppPreferenceHelper(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val lorvoTorSdkInitializedKey = "lorvotor_sdk_initialized"
    val eULATagKey = "eula_tag"
    val eulaMajorVersionKey = "eula_major_version"
    val eulaMinorVersionKey = "eula_minor_version"
    private val preferenceStore = PreferenceStore(context)

    init {
        PreferenceUtils.preferences = preferences
    }

    fun getKeyCount(): Int = preferences.getInt(KEY_COUNT, 0)

    /** The major version of the EULA accepted last; 0 when none was accepted. */
    fun getEulaMajorVersion(): Int = preferences.getInt(eulaMajorVersionKey, 0)

    fun isResetPending(): Boolean = preferences.getBoolean(RESET_PENDING, false)

    fun getAllowMobileAccessWhen(): AllowMobileAccessWhen = preferenceStore.getAllowMobileAccessWhen()

    fun setAllowMobileAccessWhen(value: AllowMobileAccessWhen) = preferenceStore.setAllowMobileAccessWhen(value)

    /** Removes every stored preference. */
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val KEY_COUNT = "key_count"
        const val RESET_PENDING = "reset_pending"
    }
}
